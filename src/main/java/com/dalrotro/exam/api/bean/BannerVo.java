package com.dalrotro.exam.api.bean;

/**
 * One home page banner: the picture shown and the page a tap opens under its title.
 */
public class BannerVo {

    private String picture;
    private String title;
    private String url;

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
