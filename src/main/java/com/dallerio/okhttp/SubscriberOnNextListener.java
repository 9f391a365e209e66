package com.dallerio.okhttp;

/**
 * Receives each result and the error that ProgressSubscriber forwards.
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
