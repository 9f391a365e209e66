/*
 * RxJava calls onStart before any item, then onNext for each item, then exactly one of onCompleted
 * or onError. The dialog therefore opens once and closes once per subscription.
 */
package com.dallerio.okhttp;

import android.app.ProgressDialog;
import android.content.Context;

import rx.Subscriber;

/** Shows a progress dialog while the request runs, then hands its result or error to the listener. */
public class ProgressSubscriber<T> extends Subscriber<T> {
    private final SubscriberOnNextListener<T> listener;
    private final ProgressDialog dialog;

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context, String message) {
        this.listener = listener;
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    /**
     * Success ends quietly: the listener learns of results only through onNext.
     */
    @Override
    public void onCompleted() {
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
        listener.onError(e);
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }
}
