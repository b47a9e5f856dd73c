package app.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

public abstract class ApiClient {
    public static int getVersionCode(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static GetRequest getRequest(String url, Context context) {
        return (GetRequest)((GetRequest)(new GetRequest(url)).tag(context)).params("VersionCode", getVersionCode(context));
    }

    public static GetRequest getRequestWith(String url, Object tag) {
        return (GetRequest)((GetRequest)(new GetRequest(url)).tag(tag)).params("VersionCode", getVersionCode(App.getContext()));
    }

    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor("ApiLog");
        logging.setPrintLevel(EmulatorSettingsManager.isSyncEnabled() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        logging.setColorLevel(Level.INFO);
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        byte timeout = 15;
        builder.readTimeout((long)timeout, TimeUnit.SECONDS).writeTimeout((long)timeout, TimeUnit.SECONDS).connectTimeout((long)timeout, TimeUnit.SECONDS).addInterceptor(logging).addInterceptor(new ResponseDecryptInterceptor()).sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager).hostnameVerifier(HttpsUtils.UnSafeHostnameVerifier);
        return builder.build();
    }

    public static PostRequest postRequest(String url) {
        return new SignedRequest(url);
    }

    public static PostRequest postRequestWith(String url, Object tag) {
        return (PostRequest)(new SignedRequest(url)).tag(tag);
    }
}
