/*
 * Reports Retrofit call errors: every error is printed, and one whose text names a connection or
 * unknown-host exception also shows a network-check toast.
 */
package com.dalrotro.exam.http;

import com.dalrotro.exam.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import retrofit2.adapter.rxjava2.Result;

public class ErrorConsumer implements Consumer<Result> {
    @Override
    public void accept(Result result) {
        if (result.error() != null) {
            String error = result.error().toString();
            System.out.println(error);
            // The match works on toString, which begins with the exception's class name.
            if (error.contains("java.net.ConnectException") || error.contains("java.net.UnknownHostException")) {
                //    连接错误
                ToastUtils.showToast("网络可能没有连接，请检查网络！");
            }
        }
    }
}
