package com.dalrotro.exam.utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Countdown ticker that emits on the main thread once per second.
 */
public class RxCountDown {
    public static Flowable<Long> countdown(int time) {
        if (time < 0)  time = 0;

        // It emits 0 up to time inclusive, the first value immediately. For time 3 that is 0,1,2,3
        // over three seconds; a negative time becomes 0 and gives a single 0.
        return Flowable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
