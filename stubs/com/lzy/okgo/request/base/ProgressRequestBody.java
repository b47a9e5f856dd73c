// A small stand-in for OkGo 3 (com.lzy.okgo), written from this project's calls; OkGo 3 is not served by any registry.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** Wraps the body a request generated and reports the upload's progress to the callback, if any. */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final Callback<?> callback;

    ProgressRequestBody(RequestBody requestBody, Callback<?> callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    /** The wrapped body, as the request generated it. */
    public RequestBody getRequestBody() {
        return requestBody;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (callback == null) {
            requestBody.writeTo(sink);
            return;
        }
        long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                Progress progress = new Progress();
                progress.fraction = total > 0 ? (float) written / total : 0;
                OkGo.getInstance().getDelivery().post(() -> callback.uploadProgress(progress));
            }
        });
        requestBody.writeTo(counting);
        counting.flush();
    }
}
