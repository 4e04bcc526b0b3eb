/*
 * Retrofit declarations: a GET on js/v1/play with resNo and token as query parameters, and a GET
 * to an absolute URL whose body comes back as a String.
 */
package com.weldemex.esplayersdk.data;

import com.weldemex.esplayersdk.entity.ResourceEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ResourceApi {

    @GET("js/v1/play")
    Observable<ResourceEntity> getResource(@Query("resNo") String resNo, @Query("token") String token);


    @GET
    Observable<String> requestUrlToString(@Url String url);

}
