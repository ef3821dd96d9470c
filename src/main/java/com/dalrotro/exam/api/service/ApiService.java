/*
 * Declares two Retrofit calls against a caller-chosen path, each emitting an Observable of Result
 * holding a Gson LinkedTreeMap, so failures arrive as Result values rather than as stream errors.
 */
package com.dalrotro.exam.api.service;

import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * encoded = true leaves the path unescaped, so slashes in it form extra URL segments.
     */
    @GET("/{path}")
    Observable<Result<LinkedTreeMap>> requestByGet(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> params);

    @POST("/{path}")
    Observable<Result<LinkedTreeMap>> requestByPost(@Path(value = "path", encoded = true) String path,
                                                    @Body MultipartBody multipartBody);

}
