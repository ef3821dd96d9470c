/*
 * Describes one record with an id, a name, a jointime string, an idPhoto string, a major name and
 * id, a long surplusTime, and level and count fields. It also holds an uploading flag, an excelUrl
 * string and two status ints, all as mutable properties behind getters and setters. Instances can
 * be written through Java serialization, so every field, including the later-declared excelUrl, is
 * part of the serialized form.
 */
package com.dalrotro.exam.api.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; changing its
 * fields or non-private methods changes that value and makes previously serialized instances fail
 * with InvalidClassException.
 */
public class ExamManagerVo implements Serializable {
    private int id;
    private String realname;
    private String jointime;
    private String idPhoto;
    private String major;
    private int majorId;
    /**
     * surplusTime is the only long field; every other numeric field is an int and defaults to 0.
     */
    private long surplusTime;
    private int level;
    private int songNum;
    private int sightPlay;

    /**
     * These accessors appear ahead of the field they use, which Java allows because declaration
     * order inside a class does not affect access; the flag starts false.
     */
    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    private boolean uploading;
    private int sightPlayNum;
    private int localVideoNum;
    private int songVideoStatus;
    private int sightVideoStatus;

    public int getSightPlay() {
        return sightPlay;
    }

    public void setSightPlay(int sightPlay) {
        this.sightPlay = sightPlay;
    }

    public long getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(long surplusTime) {
        this.surplusTime = surplusTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getJointime() {
        return jointime;
    }

    public void setJointime(String jointime) {
        this.jointime = jointime;
    }

    public String getIdPhoto() {
        return idPhoto;
    }

    public void setIdPhoto(String idPhoto) {
        this.idPhoto = idPhoto;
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

    public int getSongNum() {
        return songNum;
    }

    public void setSongNum(int songNum) {
        this.songNum = songNum;
    }

    public int getSightPlayNum() {
        return sightPlayNum;
    }

    public void setSightPlayNum(int sightPlayNum) {
        this.sightPlayNum = sightPlayNum;
    }

    public int getLocalVideoNum() {
        return localVideoNum;
    }

    public void setLocalVideoNum(int localVideoNum) {
        this.localVideoNum = localVideoNum;
    }

    private String excelUrl;

    public String getExcelUrl() {
        return excelUrl;
    }

    public void setExcelUrl(String excelUrl) {
        this.excelUrl = excelUrl;
    }

    public int getSongVideoStatus() {
        return songVideoStatus;
    }

    public void setSongVideoStatus(int songVideoStatus) {
        this.songVideoStatus = songVideoStatus;
    }

    public int getSightVideoStatus() {
        return sightVideoStatus;
    }

    public void setSightVideoStatus(int sightVideoStatus) {
        this.sightVideoStatus = sightVideoStatus;
    }
}
