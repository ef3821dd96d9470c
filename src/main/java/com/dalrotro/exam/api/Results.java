package com.dalrotro.exam.api;

import io.reactivex.functions.Predicate;

import retrofit2.adapter.rxjava2.Result;

public final class Results {

    private Results() {
    }

    /**
     * A result counts as success only when the call itself did not fail and the HTTP status is
     * 2xx; the body's activeCode is judged later by RequestResultUtils.
     */
    public static <T> Predicate<Result<T>> isSuccess() {
        return result -> !result.isError() && result.response().isSuccessful();
    }
}
