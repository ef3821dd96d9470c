package com.dalrotro.exam.api.bean;

/**
 * One recommended video on the home page: cover picture, play URL and title.
 */
public class VideoVo {

    private String picture;
    private String url;
    private String title;

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
