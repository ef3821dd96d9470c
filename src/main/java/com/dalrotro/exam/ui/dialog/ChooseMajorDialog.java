/*
 * Shows dialog_choose_major as a dialog with a transparent background that back press and outside
 * touches cannot cancel. Two rows report a choice through SelectCameraDialog.SwitchCameraListener:
 * the first passes true and the second false. The OK text closes the dialog. initView looks up the
 * views by id once the view exists, and the listener is read at click time.
 */
package com.dalrotro.exam.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrotro.exam.R;

public class ChooseMajorDialog extends DialogFragment {
    @BindView(R.id.ll_camera_pre)
    LinearLayout llCameraPre;
    @BindView(R.id.ll_camera_rear)
    LinearLayout llCameraRear;
    @BindView(R.id.iv_camera_pre)
    ImageView ivCameraPre;
    @BindView(R.id.iv_camera_rear)
    ImageView ivCamreaRear;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private SelectCameraDialog.SwitchCameraListener switchCameraListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_major, container, false);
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
        // getDialog() returns a dialog only when the fragment is shown as one. The background and
        // non-cancelable flag are applied again on every resume.
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    private void initView(View view) {
        // Fields are assigned here by findViewById, so they are ready once onViewCreated has run.
        llCameraPre = view.findViewById(R.id.ll_camera_pre);
        llCameraRear = view.findViewById(R.id.ll_camera_rear);
        ivCameraPre = view.findViewById(R.id.iv_camera_pre);
        ivCamreaRear = view.findViewById(R.id.iv_camera_rear);
        tvOk = view.findViewById(R.id.tv_ok);

        tvOk.setOnClickListener(v -> dismiss());
        llCameraPre.setOnClickListener(v -> {
            // With no listener set, taps on either row do nothing; this dialog leaves both check
            // icons as laid out.
            if (switchCameraListener != null) {
                switchCameraListener.onCameraSwitch(true);
            }
        });

        llCameraRear.setOnClickListener(v -> {
            if (switchCameraListener != null) {
                switchCameraListener.onCameraSwitch(false);
            }
        });
    }

    /**
     * change camera
     *
     * @param switchCameraListener true : pre false:rear
     */
    public void setSwitchCameraListener(SelectCameraDialog.SwitchCameraListener switchCameraListener) {
        this.switchCameraListener = switchCameraListener;
    }
}
