/*
 * Offers a dialog for choosing between two cameras, with a transparent background and no
 * cancelling by back press or outside touch. Tapping the first row checks its icon, unchecks the
 * other and reports true through SwitchCameraListener. The second row does the reverse and reports
 * false, and the OK text dismisses. ChooseMajorDialog also uses the listener interface declared
 * here.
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

public class SelectCameraDialog extends DialogFragment {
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

    /**
     * Null until setSwitchCameraListener is called; it is read on each tap.
     */
    private SwitchCameraListener switchCameraListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_camera, container, false);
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
        // Runs on every resume, so the transparent background and the non-cancelable flag are
        // reapplied whenever the dialog returns to the foreground.
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    private void initView(View view) {
        llCameraPre = view.findViewById(R.id.ll_camera_pre);
        llCameraRear = view.findViewById(R.id.ll_camera_rear);
        ivCameraPre = view.findViewById(R.id.iv_camera_pre);
        ivCamreaRear = view.findViewById(R.id.iv_camera_rear);
        tvOk = view.findViewById(R.id.tv_ok);

        tvOk.setOnClickListener(v -> dismiss());
        llCameraPre.setOnClickListener(v -> {
            // Icons change only when a listener is set, so without one the checkboxes stay as laid
            // out.
            if (switchCameraListener != null) {
                ivCameraPre.setImageResource(R.mipmap.ic_check_box_checked);
                ivCamreaRear.setImageResource(R.mipmap.ic_check_box_unchecked);
                switchCameraListener.onCameraSwitch(true);
            }
        });

        llCameraRear.setOnClickListener(v -> {
            if (switchCameraListener != null) {
                ivCameraPre.setImageResource(R.mipmap.ic_check_box_unchecked);
                ivCamreaRear.setImageResource(R.mipmap.ic_check_box_checked);
                switchCameraListener.onCameraSwitch(false);
            }
        });
    }

    /**
     * change camera
     *
     * @param switchCameraListener true : pre false:rear
     */
    public void setSwitchCameraListener(SwitchCameraListener switchCameraListener) {
        this.switchCameraListener = switchCameraListener;
    }

    public interface SwitchCameraListener {
        /**
         * isPre is true for the first row and false for the second.
         */
        void onCameraSwitch(boolean isPre);
    }
}
