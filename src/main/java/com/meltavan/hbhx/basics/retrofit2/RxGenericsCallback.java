/*
 * Base Observer<String> for typed responses: subclasses parse each string in onNext, fill the
 * public code, msg, dataJson and data fields, and call onSuccess or onFail. It keeps the current
 * subscription's Disposable so cancel() can dispose it, firing onCancel only when something was
 * actually disposed.
 */
package com.meltavan.hbhx.basics.retrofit2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RxGenericsCallback<T> implements Observer<String> {

    private Disposable disposable;

    // 业务数据
    public T data = null;
    public  String code = "";
    public  String msg = "";
    public  String dataJson = "";

    public abstract void onSuccess(String code, String message, T data);

    public abstract void onFail(String code, String message);

    public void onStart() {
    }

    @Override
    public void onComplete(){
    }

    public void onCancel() {
    }

    private static boolean dispose(Disposable disposable) {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    public void cancel(){
        if (dispose(disposable)) {
            onCancel();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Disposing the previous subscription first means reusing one callback for a new request
        // cancels the old one.
        dispose(this.disposable);
        this.disposable = disposable;
        onStart();
    }
}
