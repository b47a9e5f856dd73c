// A small stand-in for OkGo 3 (com.lzy.okgo), written from this project's calls; OkGo 3 is not served by any registry.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request and response through java.util.logging: NONE logs nothing, BODY adds text bodies. */
public class HttpLoggingInterceptor implements Interceptor {
    /**
     * Only NONE and BODY exist here; OkGo's own Level also has BASIC and HEADERS.
     */
    public enum Level {NONE, BODY}

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        // Unlike OkGo at BODY, the request's own body is never logged here.
        logger.log(colorLevel, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        StringBuilder log = new StringBuilder("<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1_000_000 + "ms)\n" + response.headers());
        MediaType type = response.body() == null ? null : response.body().contentType();
        if (type != null && ("text".equals(type.type()) || type.subtype().contains("json"))) {
            log.append(response.peekBody(64 * 1024).string());
        }
        logger.log(colorLevel, log.toString());
        return response;
    }
}
