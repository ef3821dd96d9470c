/*
 * Holds the server root address, the name and value used for request signing, and the endpoint
 * path segments that request code joins to that root.
 */
package com.dalrotro.exam.constant;

public class ApiConstant {


    public static final String BASE_URL =  "https://api.exam-host.example/";
    /**
     * Name of the query parameter that carries the signature; PermissionsInterceptor writes the
     * same name as a literal, not through this constant.
     */
    public static final String SIGN =  "sign";
    /**
     * Appended after the parameter names before MD5 hashing in PermissionsInterceptor, so changing
     * it changes every computed sign.
     */
    public static final String SIGN_CODE =  "YOUR_SIGN_CODE" ;
    public static final String TOKEN =  "token" ;
    public static final String LOGIN_WECHAT =  "weixinLogin" ;
    public static final String USER_INFO =  "getMember" ;
    public static final String CONFIG = "getConfig" ;
    public static final String FACE_RECOGNITION =  "faceRecognition" ;
    public static final String BANNER =  "rotation" ;
    public static final String EXAM_INFO =  "recordData" ;
    public static final String EXAM_FINISH =  "recordEndExam" ;
    public static final String EXAM_TEST_INFO =  "recordTestData" ;
    public static final String RECORD_UPLOAD_VIDEO =  "recordUploadVideo" ;
    public static final String EXAM_MANAGER =  "records" ;
    public static final String EXAM_VIDEO_LIST =  "video" ;
    public static final String EXAM_RECOMMEND_VIDEO =  "recommend" ;

}
