/*
 * Decides how requests are sent while the app reports no network. Offline, it lets the OkHttp
 * cache answer with stored responses that are up to fifteen days past their freshness. Online,
 * requests pass through unchanged.
 */
package com.evmeza.common;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import okhttp3.CacheControl;

// Without a network connection, replaces the request's cache headers with a 15-day cache control
final class OfflineCacheInterceptor implements Interceptor {
    public static final OfflineCacheInterceptor instance = new OfflineCacheInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!ApplicationGlobal.Companion.getInstance().isNetworkAvailable()) {
            CacheControl.Builder builder = new CacheControl.Builder();
            // Stale means past max-age. A response stored with max-age=2 ten days ago is still
            // served, while one stored sixteen days ago is not.
            builder.maxStale(15, TimeUnit.DAYS);
            CacheControl cacheControl = builder.build();
            Request.Builder requestBuilder = request.newBuilder();
            // Both headers are cleared so that no earlier directive stays next to the new cache
            // control.
            requestBuilder.removeHeader(ApiClient.instance.getPragmaHeader());
            requestBuilder.removeHeader(ApiClient.instance.getCacheControlHeader());
            requestBuilder.cacheControl(cacheControl);
            request = requestBuilder.build();
        }

        return chain.proceed(request);
    }
}
