/*
 * Screen that shows a poster image and lets the user save it as a JPEG in the DCIM folder; the
 * image location arrives as the QRCODE intent extra. initData starts an asynchronous Glide load,
 * and when the bitmap is ready it is displayed, kept in the bitmap field and the save button is
 * revealed. The tv_save click reads that shared field, so saving works only after the load has
 * finished. saveToImage writes a timestamped file, asks the media scanner to index it and shows a
 * confirmation toast.
 */
package com.dalrotro.exam.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrotro.exam.R;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.utils.RxViewUtils;
import com.dalrotro.exam.utils.ToastUtils;

import java.io.File;

public class QrcodeActivity extends BaseActivity {

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;

    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Stays null until Glide delivers the resource; the save click checks it, so an early tap does
     * nothing.
     */
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.act_qrcode;
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();

        loadBitmap(getIntent().getStringExtra(QRCODE));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar("我的考点报名海报");

        RxViewUtils.clicks(v -> {
            switch (v.getId()) {
                case R.id.tv_save:
                    if(bitmap != null)
                        saveToImage(bitmap);
                    break;
            }
        }, tvSave);
    }

    private void loadBitmap(String qrcode){
        // A SimpleTarget receives the decoded Bitmap itself rather than loading straight into the
        // view, which lets the same bitmap be both displayed and later saved.
        Glide.with(this).asBitmap().load(qrcode).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ivQrcode.setImageBitmap(resource);
                bitmap = resource;
                // This is the only place in this class that makes the save button visible.
                tvSave.setVisibility(View.VISIBLE);
            }
        });
    }

    private void saveToImage(Bitmap bitmap){
        // The target directory is DCIM at the root of external storage, and it is created if it
        // does not exist yet.
        File saveFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator);
        if(!saveFile.exists()){
            saveFile.mkdir();
        }
        // Naming the file with the current time in milliseconds gives each save its own name,
        // unless two saves land in the same millisecond.
        File file = new File(saveFile, System.currentTimeMillis() + ".jpg");

        // A failed write (no storage, no permission) is not reported as saved.
        if (!ImageUtils.save(bitmap, file.getAbsolutePath(), Bitmap.CompressFormat.JPEG)) {
            return;
        }

        // Broadcasting the file URI asks the media scanner to index the new image so gallery apps
        // can list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));

        ToastUtils.showToast("保存成功");
    }

    /**
     * Intent-extra key under which callers pass the image location that initData hands to Glide.
     */
    public static final String QRCODE = "qrcode";
}
