/*
 * Error-resuming function for RxJava: it swaps any upstream error for an error holding the
 * ApiFailedException that ConsumerError maps it to.
 */
package com.meltavan.hbhx.basics.retrofit2.exception;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class HttpResultFunction<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(@NonNull Throwable throwable) throws Exception {
        return Observable.error(ConsumerError.fromThrowable(throwable));
    }
}
