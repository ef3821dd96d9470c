/*
 * Wraps a single int examination_id behind a getter and setter; it reads 0 until set.
 */
package com.dalrotro.exam.api.bean;

public class FaceRecognitionVo {

    private int examination_id;

    public int getExamination_id() {
        return examination_id;
    }

    public void setExamination_id(int examination_id) {
        this.examination_id = examination_id;
    }
}
