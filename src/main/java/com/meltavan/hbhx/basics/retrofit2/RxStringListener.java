/*
 * Observer<String> that leaves onNext and onError to subclasses and keeps the current
 * subscription's Disposable; a new subscription disposes the previous one, and cancel() calls
 * onCancel only when it disposed a live subscription.
 */
package com.meltavan.hbhx.basics.retrofit2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RxStringListener implements Observer<String> {

    private Disposable disposable;

    public RxStringListener() {
    }

    public void onStart() {
    }

    @Override
    public void onComplete(){}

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
        dispose(this.disposable);
        this.disposable = disposable;
        onStart();
    }
}
