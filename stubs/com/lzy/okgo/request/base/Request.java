// A small stand-in for OkGo 3 (com.lzy.okgo), written from this project's calls; OkGo 3 is not served by any registry.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * A request being built: URL, parameters, headers and tag. It runs on OkGo's OkHttpClient, either
 * on the calling thread (adapt().execute()) or in the background with the callback's methods on
 * the main thread (execute(callback)).
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** The body to send, or null for a request without one. */
    public abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request.Builder generateRequest(RequestBody body);

    private okhttp3.Call rawCall(Callback<T> callback) {
        RequestBody body = generateRequestBody();
        okhttp3.Request.Builder builder = generateRequest(body == null ? null : new ProgressRequestBody(body, callback));
        builder.headers(Headers.of(headers)).tag(tag);
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }

    public Call<T> adapt() {
        return () -> {
            okhttp3.Response raw = null;
            try {
                // Unlike OkGo, whose synchronous call turns a 404 or any status of 500 or more
                // into an error response, this path hands every status to the converter.
                raw = rawCall(null).execute();
                return Response.success(converter.convertResponse(raw), raw);
            } catch (Throwable e) {
                return Response.error(e, raw);
            } finally {
                if (raw != null) raw.close();
            }
        };
    }

    public void execute(Callback<T> callback) {
        OkGo.getInstance().getDelivery().post(() -> {
            callback.onStart(this);
            okhttp3.Call call;
            try {
                call = rawCall(callback);
            } catch (Throwable e) {
                deliver(callback, Response.error(e, null));
                return;
            }
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    if (!call.isCanceled()) deliver(callback, Response.error(e, null));
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response raw) {
                    Response<T> response;
                    try {
                        if (raw.code() == 404 || raw.code() >= 500) {
                            throw new IOException("HTTP " + raw.code() + " " + raw.message());
                        }
                        response = Response.success(callback.convertResponse(raw), raw);
                    } catch (Throwable e) {
                        response = Response.error(e, raw);
                    } finally {
                        raw.close();
                    }
                    if (!call.isCanceled()) deliver(callback, response);
                }
            });
        });
    }

    private static <T> void deliver(Callback<T> callback, Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
