/*
 * Deserializes a JSON response body with fastjson and turns server-side error codes into failures,
 * showing a toast for each failure. When checkCode is on and the result is a SimpleResponseBean, a
 * non-zero code makes convertResponse throw with the server's message. onError then maps the HTTP
 * code to one of three toasts.
 */
package com.norvinor.library.netWork;

import android.text.TextUtils;

import app.util.ToastUtils;
import app.util.TypeUtils;

import com.norvinor.library.bean.SimpleResponseBean;
import com.norvinor.StringResourceIds;
import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import com.lzy.okgo.model.Response;

/**
 * convertResponse deserializes using type first, then clazz, then the first type argument of the generic
 * superclass.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * When set, it takes priority over clazz and over the type argument read from the generic
     * superclass.
     */
    private Type type;
    private Class<T> clazz;
    private final boolean checkCode;

    /**
     * The default constructor enables the server-code check.
     */
    public JsonCallback() {
        checkCode = true;
    }

    public JsonCallback(boolean checkCode) {
        this.checkCode = checkCode;
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        int code = response.code();
        // An HTTP code of -1 is treated as no network. A 200 with an exception shows that
        // exception's message, for example the server message thrown by convertResponse. Every
        // other case shows the generic service toast.
        if (code == -1) {
            ToastUtils.showToast(StringResourceIds.emu_lib_unavailable_network);
        } else if (code == 200) {
            Throwable throwable = response.getException();
            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                ToastUtils.showToast(throwable.getMessage());
                return;
            }
            ToastUtils.showToast(StringResourceIds.emu_lib_service_exception);
        } else {
            ToastUtils.showToast(StringResourceIds.emu_lib_service_exception);
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        T data = null;
        try {
            if (type != null) {
                data = JSON.parseObject(body.string(), type);
            } else if (clazz != null) {
                data = JSON.parseObject(body.string(), clazz);
            } else {
                Type genType = TypeUtils.getFirstTypeArgument(getClass().getGenericSuperclass());
                data = JSON.parseObject(body.string(), genType);
            }
            // A SimpleResponseBean with a non-zero code is turned into an IllegalStateException
            // carrying the server message, so a server-side failure is reported like any other
            // request error.
            if (checkCode && data instanceof SimpleResponseBean) {
                if (((SimpleResponseBean) data).getCode() != 0) {
                    throw new IllegalStateException(((SimpleResponseBean) data).getMessage());
                }
            }
        } finally {
            // The body is closed even when parsing or the code check throws.
            body.close();
        }
        return data;
    }
}
