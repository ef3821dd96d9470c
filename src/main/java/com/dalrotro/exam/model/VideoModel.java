/*
 * Carries one recording's links (user, exam, record, major), its file paths and its upload status
 * as plain mutable fields. The full constructor takes every column in declared order, and the
 * empty constructor leaves everything at its default for setters to fill.
 */
package com.dalrotro.exam.model;

/**
 * One local recording, stored by VideoModelDao in table VIDEO_MODEL.
 */
public class VideoModel {

    /**
     * A boxed Long, unlike the other numeric fields, so it can hold null. The no-argument
     * constructor leaves it null.
     */
    private Long id;
    private int uid;
    private int examId;
    private int recordId;
    private String name;
    private String major;
    private int majorId;
    private int level;
    // recording time, epoch milliseconds
    private long date;
    private String video_path;
    private String cover_path;
    // seconds
    private int duration;
    // bytes
    private long size;
    // 1 pieces, 2 sight-play
    private int cate;
    // upload percent
    private long progress;
    // 1 uploading, 2 paused, 3 queued, 4 transferred, 5 failed, 6 registered
    private int state;
    private int discard;

    /**
     * Arguments must follow the field order exactly. Many of them share a type, so swapping two
     * ints such as examId and recordId compiles without error.
     */
    public VideoModel(Long id, int uid, int examId, int recordId, String name, String major,
            int majorId, int level, long date, String video_path, String cover_path, int duration,
            long size, int cate, long progress, int state, int discard) {
        this.id = id;
        this.uid = uid;
        this.examId = examId;
        this.recordId = recordId;
        this.name = name;
        this.major = major;
        this.majorId = majorId;
        this.level = level;
        this.date = date;
        this.video_path = video_path;
        this.cover_path = cover_path;
        this.duration = duration;
        this.size = size;
        this.cate = cate;
        this.progress = progress;
        this.state = state;
        this.discard = discard;
    }

    /**
     * Leaves id null, every int and long at 0 and every string null. A state of 0 or a cate of 0
     * matches none of the codes listed on those fields.
     */
    public VideoModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public int getMajorId() {
        return majorId;
    }

    public void setMajorId(int majorId) {
        this.majorId = majorId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    /**
     * Seconds, unlike date, which is in milliseconds. A 90 second recording reads 90 here, so
     * adding it to date needs duration * 1000L.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Bytes, held in a long so that a file of 2147483648 bytes or more, past Integer.MAX_VALUE,
     * still fits.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getCate() {
        return cate;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    /**
     * Accepts any int. Nothing here checks the value against the six codes listed on the field.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getDiscard() {
        return discard;
    }

    public void setDiscard(int discard) {
        this.discard = discard;
    }
}
