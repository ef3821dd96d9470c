/*
 * Bundles the values describing one exam: an id, two separate int time values, a major name, and
 * four subject strings. It also carries an extra subject_1_mp3 string, a sightPlayTipsUrl, a
 * status int for the first subject and a list of image strings. Every member is a plain field
 * behind a getter and setter with no checks or derived values.
 */
package com.dalrotro.exam.api.bean;

import java.util.List;

public class ExamInfoVo {
    /**
     * The int fields default to 0, so an unset id, time or status is indistinguishable from an
     * explicit 0.
     */
    private int examination_id;
    private int testTime;
    private int examTime;
    private String major;

    private String subject_1;
    private String subject_1_mp3;
    private String subject_2;
    private String subject_3;
    private String subject_4;
    private String sightPlayTipsUrl;

    private int subject_1_status;
    /**
     * The list is stored and returned by reference, so mutating the list passed in or handed back
     * changes what this object holds; it is null until set.
     */
    private List<String> majorImages;


    public int getExamination_id() {
        return examination_id;
    }

    public void setExamination_id(int examination_id) {
        this.examination_id = examination_id;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public int getExamTime() {
        return examTime;
    }

    public void setExamTime(int examTime) {
        this.examTime = examTime;
    }

    public String getSubject_1() {
        return subject_1;
    }

    public void setSubject_1(String subject_1) {
        this.subject_1 = subject_1;
    }

    public String getSubject_2() {
        return subject_2;
    }

    public void setSubject_2(String subject_2) {
        this.subject_2 = subject_2;
    }

    public String getSubject_3() {
        return subject_3;
    }

    public void setSubject_3(String subject_3) {
        this.subject_3 = subject_3;
    }

    public int getSubject_1_status() {
        return subject_1_status;
    }

    public void setSubject_1_status(int subject_1_status) {
        this.subject_1_status = subject_1_status;
    }

    public String getSubject_1_mp3() {
        return subject_1_mp3;
    }

    public void setSubject_1_mp3(String subject_1_mp3) {
        this.subject_1_mp3 = subject_1_mp3;
    }

    public String getSubject_4() {
        return subject_4;
    }

    public void setSubject_4(String subject_4) {
        this.subject_4 = subject_4;
    }

    public List<String> getMajorImages() {
        return majorImages;
    }

    public void setMajorImages(List<String> majorImages) {
        this.majorImages = majorImages;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getSightPlayTipsUrl() {
        return sightPlayTipsUrl;
    }

    public void setSightPlayTipsUrl(String sightPlayTipsUrl) {
        this.sightPlayTipsUrl = sightPlayTipsUrl;
    }
}
