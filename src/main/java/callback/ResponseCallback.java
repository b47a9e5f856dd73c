package callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import okhttp3.ResponseBody;

/**
 * The callback of an ImageUploader upload. OkGo runs it, and it hands on the service's answer as
 * raw JSON text to onSuccess, or what went wrong to onFailure, both on the main thread.
 */
public abstract class ResponseCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }

    @Override
    public void onSuccess(Response<String> response) {
        onSuccess((Object) response.body());
    }

    @Override
    public void onError(Response<String> response) {
        onFailure(response.getException());
    }

    /** content is the answer's JSON text. */
    protected void onSuccess(Object content) {
    }

    protected void onFailure(Throwable t) {
        if (t != null) {
            t.printStackTrace();
        }
    }
}
