package com.dallerio.okhttp;

import rx.Observable;
import rx.functions.Func1;

/** Hands a request's error on to the subscriber. */
public class HttpResultFunc<T> implements Func1<Throwable, Observable<T>> {
    @Override
    public Observable<T> call(Throwable throwable) {
        return Observable.error(throwable);
    }
}
