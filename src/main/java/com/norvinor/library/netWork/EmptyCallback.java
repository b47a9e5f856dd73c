/*
 * Provides a do-nothing implementation of the OkGo Callback for requests whose result is ignored.
 * Only failures leave a trace, printed to the stack trace output. convertResponse yields null, so
 * onSuccess would receive no parsed body.
 */
package com.norvinor.library.netWork;

import com.lzy.okgo.callback.Callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * No-op callback. onError only prints the response's exception, and convertResponse always
 * returns null without reading the body.
 */
public class EmptyCallback<T> implements Callback<T> {
    @Override
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        exception.printStackTrace();
    }

    @Override
    public void onSuccess(Response<T> response) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCacheSuccess(Response<T> response) {

    }

    @Override
    public void onStart(com.lzy.okgo.request.base.Request request) {

    }

    @Override
    public void downloadProgress(Progress progress) {

    }

    @Override
    public T convertResponse(okhttp3.Response response) {
        return null;
    }

    @Override
    public void uploadProgress(Progress progress) {

    }
}
