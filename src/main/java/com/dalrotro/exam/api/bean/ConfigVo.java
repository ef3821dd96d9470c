/*
 * Holds a flat set of configuration values as mutable properties: twenty-four String fields, one
 * Integer-keyed map and one int. Each is reached through a plain getter and setter pair with no
 * validation, copying or derived values. Nothing ties the fields together, so setters can be
 * called in any order and any subset may stay unset. An instance only stores what it is given, so
 * whatever fills it decides what each value means.
 */
package com.dalrotro.exam.api.bean;

import java.util.Map;

public class ConfigVo {

    /**
     * All reference fields start as null and stay null until their setter runs, so readers must
     * handle an unset value for any of them.
     */
    private String examinationConsultation;
    private String logo;
    private String ossDomain;
    private String ossToken;
    private String registrationPoint;
    private String versionAndroid;
    /**
     * Keys are Integer objects, so lookups use boxed int keys; the setter stores the map exactly
     * as handed in, without copying it.
     */
    private Map<Integer, String> majorIdData;
    private String aboutUs;
    private String gradingTest;
    private String loginIssues;
    private String privacyServicePolicy;
    private String userServiceAgreement;
    private String videoCapture;
    private String videoUpload;
    private String sightPlayTips;
    private String signature;
    private String mailbox;
    private String level_tips_1;
    private String level_tips_2;
    private String video_tips_1;
    private String video_tips_2;
    private String video_tips_3;
    private String video_tips_4;
    private String video_tips_5;
    private String video_tips_6;

    /**
     * A primitive int, so it reads 0 both when never set and when set to 0; callers cannot tell
     * the two apart.
     */
    private int is_face;


    /**
     * Accessor names keep the field's underscore spelling, getIs_face rather than a camel-case
     * form, so callers must use these exact names.
     */
    public int getIs_face() {
        return is_face;
    }

    public void setIs_face(int is_face) {
        this.is_face = is_face;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getExaminationConsultation() {
        return examinationConsultation;
    }

    public void setExaminationConsultation(String examinationConsultation) {
        this.examinationConsultation = examinationConsultation;
    }

    public String getGradingTest() {
        return gradingTest;
    }

    public void setGradingTest(String gradingTest) {
        this.gradingTest = gradingTest;
    }

    public String getLoginIssues() {
        return loginIssues;
    }

    public void setLoginIssues(String loginIssues) {
        this.loginIssues = loginIssues;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPrivacyServicePolicy() {
        return privacyServicePolicy;
    }

    public void setPrivacyServicePolicy(String privacyServicePolicy) {
        this.privacyServicePolicy = privacyServicePolicy;
    }

    public String getRegistrationPoint() {
        return registrationPoint;
    }

    public void setRegistrationPoint(String registrationPoint) {
        this.registrationPoint = registrationPoint;
    }

    public String getUserServiceAgreement() {
        return userServiceAgreement;
    }

    public void setUserServiceAgreement(String userServiceAgreement) {
        this.userServiceAgreement = userServiceAgreement;
    }

    public String getVersionAndroid() {
        return versionAndroid;
    }

    public void setVersionAndroid(String versionAndroid) {
        this.versionAndroid = versionAndroid;
    }

    public String getVideoCapture() {
        return videoCapture;
    }

    public void setVideoCapture(String videoCapture) {
        this.videoCapture = videoCapture;
    }

    public String getVideoUpload() {
        return videoUpload;
    }

    public void setVideoUpload(String videoUpload) {
        this.videoUpload = videoUpload;
    }

    public String getSightPlayTips() {
        return sightPlayTips;
    }

    public void setSightPlayTips(String sightPlayTips) {
        this.sightPlayTips = sightPlayTips;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOssDomain() {
        return ossDomain;
    }

    public void setOssDomain(String ossDomain) {
        this.ossDomain = ossDomain;
    }

    public String getOssToken() {
        return ossToken;
    }

    public void setOssToken(String ossToken) {
        this.ossToken = ossToken;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in this object and for
     * anyone else holding the same map.
     */
    public Map<Integer, String> getMajorIdData() {
        return majorIdData;
    }

    /**
     * Keeps the caller's reference; passing null clears the value, and later getMajorIdData calls
     * then return null.
     */
    public void setMajorIdData(Map<Integer, String> majorIdData) {
        this.majorIdData = majorIdData;
    }

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    /**
     * The numbered tip fields are independent strings, each with its own accessor pair; there is
     * no list form, so adding another numbered tip means adding a field and a new pair.
     */
    public String getLevel_tips_1() {
        return level_tips_1;
    }

    public void setLevel_tips_1(String level_tips_1) {
        this.level_tips_1 = level_tips_1;
    }

    public String getLevel_tips_2() {
        return level_tips_2;
    }

    public void setLevel_tips_2(String level_tips_2) {
        this.level_tips_2 = level_tips_2;
    }

    /**
     * The six video tip fields follow the same pattern; a caller wanting all of them must read
     * each getter in turn, and unset ones come back null.
     */
    public String getVideo_tips_1() {
        return video_tips_1;
    }

    public void setVideo_tips_1(String video_tips_1) {
        this.video_tips_1 = video_tips_1;
    }

    public String getVideo_tips_2() {
        return video_tips_2;
    }

    public void setVideo_tips_2(String video_tips_2) {
        this.video_tips_2 = video_tips_2;
    }

    public String getVideo_tips_3() {
        return video_tips_3;
    }

    public void setVideo_tips_3(String video_tips_3) {
        this.video_tips_3 = video_tips_3;
    }

    public String getVideo_tips_4() {
        return video_tips_4;
    }

    public void setVideo_tips_4(String video_tips_4) {
        this.video_tips_4 = video_tips_4;
    }

    public String getVideo_tips_5() {
        return video_tips_5;
    }

    public void setVideo_tips_5(String video_tips_5) {
        this.video_tips_5 = video_tips_5;
    }

    public String getVideo_tips_6() {
        return video_tips_6;
    }

    public void setVideo_tips_6(String video_tips_6) {
        this.video_tips_6 = video_tips_6;
    }
}
