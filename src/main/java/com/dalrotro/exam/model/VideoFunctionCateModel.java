package com.dalrotro.exam.model;

import java.util.List;

/**
 * One group of the player's settings panel. type is the group's index: 0 speed, 1 play mode,
 * 2 picture size.
 */
public class VideoFunctionCateModel {
    private String title;
    private List<VideoFunctionModel> list;
    private int type;

    public VideoFunctionCateModel(String title, List<VideoFunctionModel> list, int type) {
        this.title = title;
        this.list = list;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoFunctionModel> getList() {
        return list;
    }

    public int getType() {
        return type;
    }
}
