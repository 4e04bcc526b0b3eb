/*
 * Builds a Retrofit client for the play service, whose base URL comes from a system property read
 * on each newInstance call.
 */
package com.weldemex.esplayersdk.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpUtils {

    private Retrofit retrofit;

    private HttpUtils(String baseUrl) {
        // Scalars precedes Gson so String bodies stay raw and other types go to Gson; the RxJava
        // adapter lets API methods return Observables.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 播放服务地址：系统属性 esplayer.baseUrl
     */
    public static HttpUtils newInstance() {
        return new HttpUtils(System.getProperty("esplayer.baseUrl", "http://media.example/"));
    }

    public <T> T createApi(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
