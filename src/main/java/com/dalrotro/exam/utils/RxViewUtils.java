/*
 * Attaches throttled click handling to one or more views, so rapid repeat taps call the listener
 * only once.
 */
package com.dalrotro.exam.utils;

import android.support.annotation.NonNull;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * desc : rxBinding操作类
 * </pre>
 */
public class RxViewUtils {

    /**
     * 双击安全 点击事件
     * @param onClickListener
     * @param view
     */
    public static void clicks(View.OnClickListener onClickListener, @NonNull View... view) {

        //每x毫秒只响应第一次 的点击操作。
        final int rate = 500;

        // Each view gets its own stream, so throttling on one view does not block clicks on
        // another. The listener receives the view that was tapped.
        Observable.fromArray(view)
        .subscribe(v -> {
            // throttleFirst passes the first click and drops any further clicks in the next 500
            // ms.
            RxView.clicks(v)
                    .throttleFirst(rate, TimeUnit.MILLISECONDS)
                    .subscribe(event -> {
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    });
        });
    }

}
