/*
 * Builds one shared OkHttpClient and Retrofit instance in a static initializer when the class
 * first loads. The client uses 10-second connect and read timeouts and runs HttpInterceptor on
 * each call. getService turns an interface such as HttpApiService into a callable proxy. Because
 * the initializer runs before any static method, retrofit is always set by the time getService
 * runs.
 */
package com.calratra.simpleaudioedit.net;

import com.calratra.simpleaudioedit.net.data.CommonCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {

    /**
     * Used with TimeUnit.MILLISECONDS, so 10000 means 10 seconds.
     */
    private static final int DEFAULT_TIMEOUT = 10000;

    static OkHttpClient httpClient;

    static Retrofit retrofit;

    /**
     * The base URL can be overridden with the simpleaudioedit.baseUrl system property, and
     * otherwise falls back to the default.
     */
    public static final String BASE_URL = System.getProperty("simpleaudioedit.baseUrl", "https://www.appvendor.example:8082");

    public static final String API_PREFIX = "/webapi/";

    /**
     * Each call asks Retrofit for a new proxy, so callers may cache the result.
     */
    public static <T> T  getService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    static {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        // Clearing the list leaves HttpInterceptor as the only application interceptor.
        builder.interceptors().clear();
        builder.addInterceptor(new HttpInterceptor());
        httpClient  = builder.build();

         retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CommonCallAdapterFactory())
                 .build();
    }



}
