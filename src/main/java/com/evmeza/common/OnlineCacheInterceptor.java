/*
 * Rewrites every response that comes back from the network so it is cacheable for two seconds,
 * whatever directives the server sent. The cache can then answer a repeat request within two
 * seconds without the network. Older entries stay available for the offline interceptor's stale
 * reads.
 */
package com.evmeza.common;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import okhttp3.CacheControl;

// Replaces the Pragma and Cache-Control headers of network responses with a 2-second cache control
final class OnlineCacheInterceptor implements Interceptor {
    public static final OnlineCacheInterceptor instance = new OnlineCacheInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The request is sent first because only the response headers are changed.
        Response response = chain.proceed(chain.request());
        CacheControl.Builder builder = new CacheControl.Builder();
        builder.maxAge(2, TimeUnit.SECONDS);
        CacheControl cacheControl = builder.build();
        Response.Builder responseBuilder = response.newBuilder();
        responseBuilder.removeHeader(ApiClient.instance.getPragmaHeader());
        responseBuilder.removeHeader(ApiClient.instance.getCacheControlHeader());
        // The value written is "max-age=2".
        responseBuilder.header(ApiClient.instance.getCacheControlHeader(), cacheControl.toString());
        return responseBuilder.build();
    }
}
