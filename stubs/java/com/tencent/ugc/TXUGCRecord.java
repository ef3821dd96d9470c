// Stand-in for the Tencent UGC SDK: the camera recorder. There is no camera: the preview is whatever the preview
// view draws; a snapshot is a bitmap of it, and a recording is a small MP4-framed file holding one JPEG frame of it,
// written with a JPEG cover beside it.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TXUGCRecord {
    private static TXUGCRecord instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private TXCloudVideoView previewView;
    private String videoPath;
    private String coverPath;

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setHomeOrientation(int orientation) {
        // Without a camera sensor there is nothing to rotate.
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        previewView = view;
        return 0;
    }

    public boolean switchCamera(boolean isFront) {
        // Front and rear both show the one preview view.
        return true;
    }

    public void snapshot(final TXRecordCommon.ITXSnapshotListener snapshotListener) {
        // Drawn on the main thread, where views may be touched.
        handler.post(() -> snapshotListener.onSnapshot(drawPreview()));
    }

    public int startRecord(String videoPath, String coverPath) {
        Bitmap frame = drawPreview();
        try {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            writeCover(coverPath, jpeg.toByteArray());
            writeVideo(videoPath, jpeg.toByteArray());
        } catch (IOException e) {
            return -1;
        }
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        return 0;
    }

    public int stopRecord() {
        if (videoPath == null) {
            return -1;
        }
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.retCode = 0;
        result.descMsg = "record complete";
        result.videoPath = videoPath;
        result.coverPath = coverPath;
        videoPath = null;
        coverPath = null;
        handler.post(() -> listener.onRecordComplete(result));
        return 0;
    }

    public void stopCameraPreview() {
        // The last preview stays readable so that stopRecord, often called just after this, can finish.
    }

    public void release() {
        listener = null;
        previewView = null;
        videoPath = null;
        coverPath = null;
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    private Bitmap drawPreview() {
        int width = previewView != null ? Math.max(1, previewView.getWidth()) : 1;
        int height = previewView != null ? Math.max(1, previewView.getHeight()) : 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (previewView != null) {
            previewView.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    private static void writeCover(String path, byte[] jpeg) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        }
    }

    /**
     * An "ftyp" box naming the MP4 brand, then an "mdat" box holding the frame: a real MP4 framing, no codec.
     */
    private static void writeVideo(String path, byte[] frame) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(20);
            out.writeBytes("ftyp");
            out.writeBytes("isom");
            out.writeInt(0x200);
            out.writeBytes("isom");
            out.writeInt(8 + frame.length);
            out.writeBytes("mdat");
            out.write(frame);
        }
    }
}
