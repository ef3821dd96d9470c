/*
 * Shows centered toasts with a custom layout. A single static Toast is kept, so each new message
 * cancels the one on screen instead of queuing behind it. The overloads funnel into
 * showToast(Context, String, int); the others use the application context and LENGTH_SHORT.
 */
package com.dalrotro.exam.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrotro.exam.MyApplication;
import com.dalrotro.exam.R;

public class ToastUtils {

    private static Toast mToast = null;
    private static TextView tvText = null;

    public static void showToast(int resId) {
        showToast(ResourcesUtils.getString(resId));
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int duration) {
        showToast(MyApplication.getContext(), text, duration);
    }

    public static void showToast(Context context, String text, int duration) {
        AppUtils.runOnUIThread(() -> {
            // Null or empty text is ignored, and the toast already on screen is left as it is.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
                tvText = null;
            }
            mToast = new Toast(context);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(duration);
            View toastView = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
            tvText = toastView.findViewById(R.id.tv_text);
            mToast.setView(toastView);
            tvText.setText(text);
            mToast.show();
        });
    }

    /**
     * showTime is in milliseconds. The message is re-shown about once a second until it elapses,
     * which keeps it up longer than a standard toast duration, for example about three seconds for
     * 3000.
     */
    public static void showTostTime(int showTime, String msg) {
        showToast(msg);
        new CountDownTimer(showTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showToast(msg);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }
}
