/*
 * Passes each line from OkHttp's logging interceptor to the Android debug log, tagged with
 * ApiClient's service name.
 */
package com.evmeza.common;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

final class HttpLogger implements HttpLoggingInterceptor.Logger {
    public static final HttpLogger instance = new HttpLogger();

    @Override
    public final void log(String str) {
        Log.d(ApiClient.getServiceName(ApiClient.instance), "log: http log: " + str);
    }
}
