package com.dallerio.okhttp;

import com.dallerio.basic.bean.DocDetailBean;
import com.dallerio.basic.bean.PublicBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Declares three backend calls: a doctor's detail as a GET query, and collecting or cancelling as
 * form POSTs.
 */
public interface UserApiService {
    @GET("doctor/detail")
    Observable<DocDetailBean> getDocdetail(@Query("docId") String docId, @Query("userId") String userId);

    @FormUrlEncoded
    @POST("collection/add")
    Observable<PublicBean> collectionHspordoc(@Field("userId") String userId, @Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("collection/cancel")
    Observable<PublicBean> cancelcollectionHspordoc(@Field("collectionId") String collectionId);
}
