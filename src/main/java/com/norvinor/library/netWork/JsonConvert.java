/*
 * Converts an OkGo response body into T in one of three ways: it returns the raw string, parses it
 * into a fastjson JSONObject or JSONArray, or binds it to a class or TypeReference. Each
 * constructor sets exactly one of the two targets, and the class target is checked first.
 */
package com.norvinor.library.netWork;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import okhttp3.Response;
import okhttp3.ResponseBody;

import com.lzy.okgo.convert.Converter;

public class JsonConvert<T> implements Converter<T> {

    private TypeReference<T> typeReference;
    private Class<T> responseClass;

    public JsonConvert(TypeReference<T> type) {
        this.typeReference = type;
    }

    public JsonConvert(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        T data = null;
        try {
            if (responseClass != null) {
                // Comparison is by exact class identity, so a subclass of JSONObject falls through
                // to parseObject.
                if (responseClass == String.class) {
                    data = (T) body.string();
                } else if (responseClass == JSONObject.class) {
                    // JSON.parse returns whatever structure the text holds, and it is cast to T
                    // unchecked.
                    data = (T) JSON.parse(body.string());
                } else if (responseClass == JSONArray.class) {
                    data = (T) JSON.parse(body.string());
                } else {
                    data = JSON.parseObject(body.string(), responseClass);
                }
            } else {
                // The TypeReference path keeps full generic information, for example for a List of
                // beans.
                data = JSON.parseObject(body.string(), typeReference);
            }
        } finally {
            body.close();
        }
        return data;
    }
}
