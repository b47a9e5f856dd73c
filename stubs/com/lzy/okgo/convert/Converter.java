// A small stand-in for OkGo 3 (com.lzy.okgo), written from this project's calls; OkGo 3 is not served by any registry.
package com.lzy.okgo.convert;

/** Turns the raw OkHttp response into the value a request delivers; runs on the network thread. */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
