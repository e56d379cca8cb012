package com.meltavan.hbhx.basics.retrofit2.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltavan.hbhx.basics.retrofit2.exception.HttpResultFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Description:过滤及取出结果
 */

public final class HttpEmitter {

    /**
     * 不自己实现subscribe处理回调，可以传入Observer时，使用此方法
     * 会自动调用 {@link #ASYNC_TRANSFORMER} 来处理异步并且调用HttpResultFunction 来取出结果。
     *
     * @param observable the {@link Observable}
     * @param observer   the call-back
     */
    public static void subscribe(
            @NonNull Observable<String> observable,
            @Nullable Observer<String> observer
    ) {
        // Always takes the asynchronous path. Use subscribeWith with async set to false to skip
        // ASYNC_TRANSFORMER.
        subscribeWith(observable, observer, true);
    }

    /**
     * 根据自己的实现决定是否异步  并且调用HttpResultFunction 来取出结果。
     *
     * @param observable the {@link Observable}
     * @param observer   the call-back
     * @param async      if the schedulers is async
     */
    public static void subscribeWith(
            @NonNull Observable<String> observable,
            @Nullable Observer<String> observer,
            boolean async
    ) {
        // ASYNC_TRANSFORMER is composed before HttpResultFunction is applied, so the result
        // function runs on the stream after the scheduler steps.
        if (async) {
            Observable result = observable
                    .compose(ASYNC_TRANSFORMER)
                    .onErrorResumeNext(new HttpResultFunction<>());
            if (observer != null) {
                result.subscribe(observer);
            } else {
                // setErrorHandler is process-wide for RxJava. Here it is set only when
                // RxJavaPlugins.getErrorHandler() yields null, and it then affects every stream, not just this
                // one.
                if (RxJavaPlugins.getErrorHandler() == null)
                    RxJavaPlugins.setErrorHandler(ERROR_HANDLER);
                result.subscribe();
            }
        } else {
            // No ASYNC_TRANSFORMER on this path, so this class switches no schedulers.
            if (observer != null) {
                Observable result = observable.onErrorResumeNext(new HttpResultFunction<>());
                result.blockingSubscribe(observer);
            } else {
                // Without an observer, failures on the synchronous path are printed and swallowed.
                // HttpResultFunction is not applied here.
                try {
                    observable.ignoreElements().blockingAwait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * if subscribe(Observable, Observer) find observer is null,then this ERROR_HANDLER will be callback.
     */
    private static final Consumer<Throwable> ERROR_HANDLER = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable t) throws Exception {
            // Prints only and rethrows nothing, so errors from streams without an observer end
            // here.
            t.printStackTrace();
        }
    };

    /**
     * these codes are used to {@link Observable#compose(ObservableTransformer)}
     */
    private static final ObservableTransformer<String, String> ASYNC_TRANSFORMER
            = new ObservableTransformer<String, String>() {
        @Override
        public ObservableSource<String> apply(Observable<String> stringObservable) {
            // The AndroidSchedulers.mainThread() step comes last, after both Schedulers.io() steps.
            // Keep that order when editing.
            return stringObservable
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };
}
