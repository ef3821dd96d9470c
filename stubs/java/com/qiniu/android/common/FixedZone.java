// Stand-in for the Qiniu Android SDK: a storage region, named by its upload host.
package com.qiniu.android.common;

public class FixedZone {
    public static final FixedZone zone2 = new FixedZone("up-z2.qiniup.com");

    public final String upHost;

    public FixedZone(String upHost) {
        this.upHost = upHost;
    }
}
