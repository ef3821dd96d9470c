package com.dalrotro.exam.api.bean;

/**
 * The signed-in account as getMember and weixinLogin return it, also cached in preferences. type 1
 * is an exam site; any other value is shown as a candidate.
 */
public class UserInfoVo {

    private int uid;
    private String name;
    private String avatar;
    private int type;
    /**
     * URL of the exam site's QR poster; empty for accounts without one.
     */
    private String poster;
    private int examManagementNum;
    private int videoManagementNum;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    public String getPoster() {
        return poster;
    }

    public int getExamManagementNum() {
        return examManagementNum;
    }

    public int getVideoManagementNum() {
        return videoManagementNum;
    }
}
