package com.norvinor.library.netWork;

import com.lzy.okgo.callback.Callback;

import okhttp3.Response;

import app.net.HttpResponse;
import app.net.TransferProgress;

/**
 * No-op callback. a only prints the response's exception, and g always returns null without
 * reading the body.
 */
public class EmptyCallback<T> implements Callback<T> {
    @Override
    public void a(HttpResponse response) {
        Throwable exception = response.getException();
        exception.printStackTrace();
    }

    @Override
    public void b(HttpResponse response) {

    }

    @Override
    public void c() {

    }

    @Override
    public void d(HttpResponse response) {

    }

    @Override
    public void e(com.lzy.okgo.request.base.Request request) {

    }

    @Override
    public void f(TransferProgress progress) {

    }

    @Override
    public T g(Response response) {
        return null;
    }

    @Override
    public void h(TransferProgress progress) {

    }
}
