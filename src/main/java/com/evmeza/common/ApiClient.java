/*
 * Builds a Retrofit implementation of AppDataApi over an OkHttp client with an on-disk response
 * cache. getApi builds a new Retrofit and a new client on each call. The client carries three
 * interceptors: one logs through HttpLogger, one rewrites the cache headers of network responses,
 * and one relaxes the cache rules for requests made while offline. The static block fills the
 * shared strings and numbers that those helpers read.
 */
package com.evmeza.common;

import app.network.AppDataApi;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;

public final class ApiClient {
    public static final ApiClient instance;
    private static String baseUrl;
    private static long cacheSize;
    private static String cacheControlHeader;
    private static String pragmaHeader;
    private static String serviceName;

    private ApiClient() {
    }

    // Gives HttpLogger access to the log tag
    public static final String getServiceName(ApiClient client) {
        return serviceName;
    }

    private final HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLogger logger = HttpLogger.instance;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    private final Interceptor createOnlineCacheInterceptor() {
        return OnlineCacheInterceptor.instance;
    }

    private final Interceptor createOfflineCacheInterceptor() {
        return OfflineCacheInterceptor.instance;
    }

    private final OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        ApplicationGlobal instance = ApplicationGlobal.Companion.getInstance();
        // The cache lives in a folder inside the app's cache directory, with a size limit of
        // cacheSize bytes.
        builder.cache(new Cache(new File(instance.getCacheDir(), "CacheDirectory"), cacheSize));
        // Application interceptors run in the order they are added, so the logger sees each
        // request before the offline interceptor rewrites it.
        builder.addInterceptor(this.createLoggingInterceptor());
        // A network interceptor runs only when a request really goes to the server, so the cache
        // stores the headers it writes.
        builder.addNetworkInterceptor(this.createOnlineCacheInterceptor());
        // As an application interceptor, this one runs before the cache is checked, so its request
        // cache control decides whether a stored response may answer.
        builder.addInterceptor(this.createOfflineCacheInterceptor());
        OkHttpClient client = builder.build();
        return client;
    }

    private final Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(this.createHttpClient());
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        return retrofit;
    }

    /**
     * Each call gives a separate Retrofit and OkHttp client built from the same settings.
     */
    public final AppDataApi getApi() {
        Object api = this.createRetrofit().create(AppDataApi.class);
        return (AppDataApi) api;
    }

    public final String getCacheControlHeader() {
        return cacheControlHeader;
    }

    public final String getPragmaHeader() {
        return pragmaHeader;
    }

    static {
        ApiClient client = new ApiClient();
        instance = client;
        // Used as the Android log tag for HTTP logging.
        serviceName = "ServiceGenerator";
        // The system property points the app at another server, such as a stand-in on this machine
        baseUrl = System.getProperty("evmeza.baseUrl", "http://www.apiserver.example");
        cacheControlHeader = "Cache-Control";
        pragmaHeader = "Pragma";
        // 1073741824 is 1024 × 1024 × 1024 bytes, so the disk cache may grow to 1 GiB.
        cacheSize = (long) 1073741824;
    }
}
