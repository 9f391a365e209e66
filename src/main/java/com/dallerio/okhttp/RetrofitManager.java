/*
 * Builds a new Retrofit client per call that parses JSON with Gson and returns RxJava Observables.
 */
package com.dallerio.okhttp;

import com.dallerio.common.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    public static <T> T createService(Class<T> service) {
        // BASE_URL is read here on each call, so a changed URL reaches only services created
        // afterwards.
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
