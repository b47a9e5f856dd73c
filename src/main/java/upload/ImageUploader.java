package upload;

import callback.ResponseCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import request.TranslateRequest;

/**
 * Sends a TranslateRequest to the picture-translation service: the picture as a multipart upload
 * with the languages and switches, signed as the service asks with md5(app id + md5(picture) +
 * salt + cuid + mac + secret key). The answer goes to the ResponseCallback.
 */
public class ImageUploader {
    private static final String URL = "https://fanyi-api.example/api/trans/sdk/picture";
    private static final String CUID = "APICUID";
    private static final String MAC = "mac";

    private TranslateRequest request;

    public void setRequest(TranslateRequest request) {
        this.request = request;
    }

    public void upload(ResponseCallback callback) {
        File image = new File(request.getImagePath());
        String salt = String.valueOf(System.currentTimeMillis());
        String imageMd5;
        try (BufferedSource source = Okio.buffer(Okio.source(image))) {
            imageMd5 = source.readByteString().md5().hex();
        } catch (IOException e) {
            OkGo.getInstance().getDelivery().post(() -> callback.onError(Response.error(e, null)));
            return;
        }
        String sign = ByteString.encodeUtf8(request.getAppId() + imageMd5 + salt + CUID + MAC + request.getSecretKey()).md5().hex();
        new PostRequest<String>(URL).tag(this)
                .params("from", request.getFrom())
                .params("to", request.getTo())
                .params("appid", request.getAppId())
                .params("salt", salt)
                .params("cuid", CUID)
                .params("mac", MAC)
                .params("version", 3)
                .params("erase", request.getSource())
                .params("paste", request.getFlags())
                .params("sign", sign)
                .params("image", image)
                .execute(callback);
    }

    /** Drops the upload under way, if any; its callback is not called. */
    public void cancel() {
        OkGo.getInstance().cancelTag(this);
    }
}
