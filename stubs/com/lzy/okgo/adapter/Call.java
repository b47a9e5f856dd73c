// A small stand-in for OkGo 3 (com.lzy.okgo), written from this project's calls; OkGo 3 is not served by any registry.
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;

/** A request ready to run on the calling thread. */
public interface Call<T> {
    /** Runs the request and converts the body; a failure comes back as an error response. */
    Response<T> execute() throws Exception;
}
