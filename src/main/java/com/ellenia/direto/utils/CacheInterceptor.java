package com.ellenia.direto.utils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the server's GET answers in the HTTP cache for use without a network. As a network
 * interceptor it marks an answer without caching headers "max-age=0": stored, but asked again next
 * time. As an application interceptor it answers a GET that fails to reach the server from the
 * cache, however old; without a stored answer the network error stands.
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean isGet = "GET".equals(request.method());
        if (chain.connection() != null) {
            Response response = chain.proceed(request);
            if (isGet && response.header("Cache-Control") == null) {
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=0")
                        .build();
            }
            return response;
        }
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            if (!isGet) {
                throw e;
            }
            Response cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            if (!cached.isSuccessful()) {
                cached.close();
                throw e;
            }
            return cached;
        }
    }
}
