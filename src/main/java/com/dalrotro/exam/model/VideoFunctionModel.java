package com.dalrotro.exam.model;

/**
 * One option of the player's settings panel (a speed, play mode or picture size).
 */
public class VideoFunctionModel {
    private String title;
    private boolean selected;

    public VideoFunctionModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
