/*
 * Post-processes responses from vendor URLs. Non-vendor and unsuccessful responses pass through
 * untouched. A readable JSON body is only checked for an expired-token code. A body that looks
 * encrypted is decrypted with a key built from the Sign field of the request's form body, then
 * checked and swapped in as the new body. The Sign value is the one SignedRequest added, so
 * ResponseDecryptInterceptor relies on requests built through that class.
 */
package app.network;

import android.content.Context;
import android.util.Base64;

import app.util.AppPreferences;
import app.util.Logger;
import app.util.ToastUtils;

import com.norvinor.StringResourceIds;
import com.norvinor.library.App;
import com.norvinor.library.NativeLibrary;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.request.base.ProgressRequestBody;

import java.io.IOException;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class ResponseDecryptInterceptor implements Interceptor {
    // Decrypts a Base64 AES payload with the key the native library derives from the request signature
    private static String decrypt(Context context, String sign, String input) {
        try {
            String key = NativeLibrary.getKey(context, sign);
            // The key string's bytes must form a valid AES key length (16, 24 or 32 bytes), or
            // init throws. The catch below then yields an empty string.
            byte[] rawKey = key.getBytes();
            SecretKeySpec k = new SecretKeySpec(rawKey, "AES");
            Cipher c = Cipher.getInstance("AES/ECB/PKCS7Padding");
            c.init(Cipher.DECRYPT_MODE, k);
            byte[] encrypted = Base64.decode(input, Base64.DEFAULT);
            byte[] body = c.doFinal(encrypted);
            return new String(body, Charset.defaultCharset());
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller still replaces the body, so the response ends up with an
            // empty body instead of the encrypted text.
            return "";
        }
    }

    // Encrypted payloads carry no JSON object
    private static boolean isEncrypted(String body) {
        // Base64 output never contains "{", so any JSON object body counts as plain. An empty body
        // counts as encrypted.
        return !body.contains("{");
    }

    private static void checkTokenExpired(String responseBody) {
        // Parse errors and non-JSON text are printed and ignored, so a bad body never breaks the
        // response.
        try {
            JSONObject responseObj = JSON.parseObject(responseBody);
            int code = responseObj.getIntValue("Code");
            // Code 110 shows a toast and clears the stored market user, which also stops
            // SignedRequest from sending UserId and VIPSign afterwards.
            if (code == 110) {
                Logger.debug("token过期，已删除本地token");
                ToastUtils.showToast(StringResourceIds.emu_lib_unlogin_or_token_expired);
                AppPreferences.getInstance().clearMarketUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request is sent first. Its URL here is the one before the host rewrite further down
        // the chain, so the vendor check sees the vendor host.
        Response response = chain.proceed(request);
        String url = request.url().url().toString();
        if (!ApiClient.isVendorUrl(url)) {
            return response;
        } else if (!response.isSuccessful()) {
            return response;
        } else {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                try {
                    BufferedSource source = responseBody.source();
                    // Buffers the whole body. Reading from a clone leaves the original buffer
                    // intact, so an unchanged response can still be read by the caller.
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();
                    MediaType contentType = responseBody.contentType();
                    // Falls back to the platform default when the response declares no content
                    // type or no charset.
                    Charset charset = contentType != null ? contentType.charset(Charset.defaultCharset()) : null;
                    if (charset == null) {
                        charset = Charset.defaultCharset();
                    }

                    String bodyString = buffer.clone().readString(charset);
                    if (!isEncrypted(bodyString)) {
                        checkTokenExpired(bodyString);
                        return response;
                    } else {
                        RequestBody rawRequestBody = request.body();
                        // Decryption happens only for OkGo's ProgressRequestBody wrapping a
                        // FormBody, and only when the response type isn't multipart. Any other
                        // encrypted response is returned still encrypted.
                        if (rawRequestBody instanceof ProgressRequestBody) {
                            rawRequestBody = ((ProgressRequestBody)rawRequestBody).getRequestBody();
                            if (rawRequestBody instanceof FormBody && contentType != null && !contentType.type().equalsIgnoreCase("multipart")) {
                                String sign = "";

                                // Takes the first "Sign" field. If there is none, sign stays
                                // empty.
                                for(int i = 0; i < ((FormBody)rawRequestBody).size(); ++i) {
                                    if (((FormBody)rawRequestBody).name(i).equals("Sign")) {
                                        sign = ((FormBody)rawRequestBody).value(i);
                                        break;
                                    }
                                }

                                // trim removes surrounding whitespace so the token check and the
                                // caller get clean text.
                                bodyString = decrypt(App.getContext(), sign, bodyString).trim();
                                checkTokenExpired(bodyString);
                                // The new body keeps the original content type, and the consumed
                                // body is replaced.
                                ResponseBody newResponseBody = ResponseBody.create(contentType, bodyString);
                                response = response.newBuilder().body(newResponseBody).build();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any error leaves the response as it was before the swap.
                    e.printStackTrace();
                }
            }

            return response;
        }
    }
}
