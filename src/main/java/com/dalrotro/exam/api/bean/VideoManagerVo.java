package com.dalrotro.exam.api.bean;

/**
 * One published exam video as the server lists it. Sizes and durations arrive as display text,
 * and start_time as "yyyy-MM-dd HH:mm" (the list splits it at the space).
 */
public class VideoManagerVo {

    private String video_url;
    private String video_image;
    private String realname;
    private String major;
    private int level;
    private String start_time;
    private String video_size_txt;
    /**
     * 1 pieces (曲目), 2 sight-play (视奏).
     */
    private int type;
    private String video_time_txt;

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_image() {
        return video_image;
    }

    public String getRealname() {
        return realname;
    }

    public String getMajor() {
        return major;
    }

    public int getLevel() {
        return level;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getVideo_size_txt() {
        return video_size_txt;
    }

    public int getType() {
        return type;
    }

    public String getVideo_time_txt() {
        return video_time_txt;
    }
}
