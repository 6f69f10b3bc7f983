/*
 * Builds and caches two Retrofit clients for YaoDXFApi, one for each base URL setting. A getter
 * rebuilds its client only when the cached instance is missing or the URL it was built with
 * differs from the current setting.
 */
package com.soldatra.beiybdoctor.network;

import com.soldatra.beiybdoctor.api.YaoDXFApi;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.constants.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's API: getYaoDXFApi() on Constants.baseUrl with the login token, getYbLiveApi()
 * (the meeting calls) on Constants.liveBaseUrl with the meeting token. Each is rebuilt when its
 * address setting changes.
 */
public class Network {
    private static YaoDXFApi yaoDXFApi;
    /**
     * The base URL the cached client was built with, compared on each call to spot a changed
     * setting.
     */
    private static String yaoDXFUrl;
    private static YaoDXFApi ybLiveApi;
    private static String ybLiveUrl;

    public static synchronized YaoDXFApi getYaoDXFApi() {
        if (yaoDXFApi == null || !Constants.baseUrl.equals(yaoDXFUrl)) {
            yaoDXFUrl = Constants.baseUrl;
            yaoDXFApi = create(yaoDXFUrl, false);
        }
        return yaoDXFApi;
    }

    public static synchronized YaoDXFApi getYbLiveApi() {
        if (ybLiveApi == null || !Constants.liveBaseUrl.equals(ybLiveUrl)) {
            ybLiveUrl = Constants.liveBaseUrl;
            ybLiveApi = create(ybLiveUrl, true);
        }
        return ybLiveApi;
    }

    private static YaoDXFApi create(String baseUrl, final boolean live) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    MainApplication app = MainApplication.getInstance();
                    // The token is read for every request, so a new login token takes effect
                    // without rebuilding the client; live selects token_xinglin instead of token.
                    String token = app == null ? null : live ? app.token_xinglin : app.token;
                    Request.Builder builder = chain.request().newBuilder();
                    // A missing or empty token sends the request without an Authorization header.
                    if (token != null && !token.isEmpty()) {
                        builder.header("Authorization", token);
                    }
                    return chain.proceed(builder.build());
                })
                .addInterceptor(new LoggerInterceptor("Network-->", null, false))
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(YaoDXFApi.class);
    }
}
