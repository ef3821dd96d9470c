// Stand-in for the Qiniu Android SDK: per-upload options; the app passes none (null), so it has no members.
package com.qiniu.android.storage;

public class UploadOptions {
}
