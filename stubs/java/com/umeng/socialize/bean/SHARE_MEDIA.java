// Stand-in for the Umeng social SDK: the platforms one can sign in with; the app uses WeChat only.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
