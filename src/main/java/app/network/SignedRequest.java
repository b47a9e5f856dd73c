/*
 * A POST request that fills in its own parameters when OkGo builds its body. It first adds version
 * code and any stored user ID, VIP sign and device serial. Then, for vendor URLs only, it adds a
 * Unix-seconds timestamp and a signature computed natively over all parameters sorted by key. The
 * Sign parameter it adds is what ResponseDecryptInterceptor later reads back to decrypt the
 * answer.
 */
package app.network;

import android.text.TextUtils;

import app.util.AppPreferences;

import com.norvinor.library.App;
import com.norvinor.library.NativeLibrary;

import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.TreeMap;

import okhttp3.RequestBody;

import com.lzy.okgo.request.PostRequest;

public class SignedRequest extends PostRequest {
    public SignedRequest(String url) {
        super(url);
    }

    private void addCommonParams() {
        // UserId, VIPSign and Serial are each sent only when the stored value is non-empty.
        this.params("VersionCode", ApiClient.getVersionCode(App.getContext()));
        String userId = AppPreferences.getInstance().getMarketUserId();
        if (!TextUtils.isEmpty(userId)) {
            this.params("UserId", userId);
        }

        String vipSign = AppPreferences.getInstance().getMarketUserVipSign();
        if (!TextUtils.isEmpty(vipSign)) {
            this.params("VIPSign", vipSign);
        }

        String serial = AppPreferences.getInstance().getMarketDeviceId();
        if (!TextUtils.isEmpty(serial)) {
            this.params("Serial", serial);
        }

    }

    // Adds a timestamp and a native signature over the key-sorted parameters
    private void addSignature() {
        // Non-vendor POSTs get the common parameters but no Time or Sign.
        if (ApiClient.isVendorUrl(this.url)) {
            long time = System.currentTimeMillis() / 1000L;
            this.params("Time", time + "");
            // TreeMap sorts keys by string order. If a key has several values, only the last one
            // is kept and signed.
            TreeMap<String, String> treeMap = new TreeMap();
            Iterator paramIterator = this.params.urlParamsMap.entrySet().iterator();

            while(paramIterator.hasNext()) {
                Entry<String, List<String>> entry = (Entry)paramIterator.next();
                Iterator valueIterator = ((List)entry.getValue()).iterator();

                while(valueIterator.hasNext()) {
                    String value = (String)valueIterator.next();
                    treeMap.put((String)entry.getKey(), value);
                }
            }

            // For example, Time=100 and VersionCode=7 give "Time=100&VersionCode=7&", trailing
            // ampersand included. Sign is added afterwards, so it is not part of its own input.
            StringBuilder sb = new StringBuilder();
            Iterator sortedIterator = treeMap.entrySet().iterator();

            while(sortedIterator.hasNext()) {
                Entry<String, String> entry = (Entry)sortedIterator.next();
                sb.append((String)entry.getKey());
                sb.append("=");
                sb.append((String)entry.getValue());
                sb.append("&");
            }

            String sign = NativeLibrary.wlbHt(sb.toString(), time);
            this.params("Sign", sign);
        }

    }

    @Override
    public RequestBody generateRequestBody() {
        // Common parameters must be added before the signature so that they are covered by it.
        this.addCommonParams();
        this.addSignature();
        return super.generateRequestBody();
    }
}
