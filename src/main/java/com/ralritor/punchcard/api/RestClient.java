/*
 * Builds one Retrofit client for ApiInterface on first use, with Gson conversion and RxJava
 * Observables, and hands that same instance to every later caller.
 */
package com.ralritor.punchcard.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API address comes from the "punchcard.api" system property, without a trailing slash.
 */
public class RestClient {
    public static String baseUrl = System.getProperty("punchcard.api", "http://localhost:8080").replaceAll("/$", "");
    private static ApiInterface apiInterface;

    public static ApiInterface getClient() {
        if (apiInterface == null) {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }
}
