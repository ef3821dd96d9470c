package com.dalrotro.exam.model;

/**
 * One major from the config's majorIdData, as offered in ChooseMajorActivity's picker.
 */
public class MajorModel {
    private int majorId;
    private String name;

    public MajorModel(int majorId, String name) {
        this.majorId = majorId;
        this.name = name;
    }

    public int getMajorId() {
        return majorId;
    }

    public String getName() {
        return name;
    }

    // The picker shows each item's text form, so this is the major's name.
    @Override
    public String toString() {
        return name;
    }
}
