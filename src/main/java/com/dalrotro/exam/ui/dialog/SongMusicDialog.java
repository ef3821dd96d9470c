/*
 * Shows a non-cancelable dialog with tips from the stored config, a QR code of a URL, and a
 * tap-to-copy line holding that URL. The URL can arrive before or after the view exists.
 * setSightUrl stores it and draws it at once if the views are ready; otherwise initView draws it
 * from the stored field. Confirming calls OnDialogClickListener.onConfirm and then dismisses.
 */
package com.dalrotro.exam.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotro.exam.R;
import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.utils.SDViewUtils;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class SongMusicDialog extends DialogFragment {
    ImageView ivQrcode;
    TextView tvSong;
    TextView tvOk;
    TextView tvCopy;
    private OnDialogClickListener onDialogClickListener;

    /**
     * Set through setSightUrl and read by initView and by the copy action.
     */
    private String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_song_music, container, false);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    private void initView(View view) {
        ivQrcode = view.findViewById(R.id.iv_qrcode);
        tvSong = view.findViewById(R.id.tv_song);
        tvCopy = view.findViewById(R.id.tv_copy);
        tvOk = view.findViewById(R.id.tv_ok);

        tvOk.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onConfirm();
            }
            // Dismisses whether or not a listener is set, after onConfirm has run.
            dismiss();
        });
        tvCopy.setOnClickListener(v -> {
            // Copies the url held at tap time, so a later setSightUrl changes what is copied.
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", url);
            cm.setPrimaryClip(mClipData);
            ToastUtils.showToast("已复制到剪切板");
        });
        // The tips text comes from the config stored by XPreferencesUtils.
        ConfigVo configVo = XPreferencesUtils.getConfig();
        tvSong.setText(configVo.getSightPlayTips());
        // The 120dp-square QR code and the copy line are drawn here only when a non-empty url was
        // set before the view was created.
        if (!TextUtils.isEmpty(url)) {
            ivQrcode.setImageBitmap(CodeUtils.createImage(url, SDViewUtils.dp2px(120), SDViewUtils.dp2px(120), null));
            tvCopy.setText("如需用pc端浏览器，请复制以下网址： " + url + "(点击复制)。");
        }
    }

    public void setSightUrl(String url) {
        this.url = url;
        // ivQrcode stays null until initView runs, so an earlier call only stores the url for
        // initView to draw.
        if (ivQrcode != null) {
            ivQrcode.setImageBitmap(CodeUtils.createImage(url, SDViewUtils.dp2px(120), SDViewUtils.dp2px(120), null));
            tvCopy.setText("如需用pc端浏览器，请复制以下网址： " + url + "(点击复制)。");
        }
    }


    public interface OnDialogClickListener {
        void onConfirm();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
