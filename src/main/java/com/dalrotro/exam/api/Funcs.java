/*
 * Holds a helper that turns an RxJava Predicate into its opposite, for filters that need the
 * inverted test.
 */
package com.dalrotro.exam.api;

import io.reactivex.functions.Predicate;

public final class Funcs {

    private Funcs() {
    }

    public static <T> Predicate<T> not(Predicate<T> predicate) {
        return t -> !predicate.test(t);
    }
}
