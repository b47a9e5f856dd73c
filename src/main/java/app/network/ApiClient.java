package app.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;

import request.HttpRequest;
import request.HttpRequest2;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import logging.NetworkLogInterceptor;
import ssl.SslUtils;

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

    public static HttpRequest getRequest(String url, Context context) {
        return (HttpRequest)((HttpRequest)(new HttpRequest(url)).tag(context)).putInt("VersionCode", getVersionCode(context));
    }

    public static HttpRequest getRequestWith(String url, Object tag) {
        return (HttpRequest)((HttpRequest)(new HttpRequest(url)).tag(tag)).putInt("VersionCode", getVersionCode(App.getContext()));
    }

    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        NetworkLogInterceptor logging = new NetworkLogInterceptor("ApiLog");
        logging.setPrintLevel(EmulatorSettingsManager.isLogEnabled() ? NetworkLogInterceptor.PrintLevel.BODY : NetworkLogInterceptor.PrintLevel.NONE);
        logging.setColorLevel(Level.INFO);
        SslUtils.SslParams sslParams = SslUtils.createSslParams();
        byte timeout = 15;
        builder.readTimeout((long)timeout, TimeUnit.SECONDS).writeTimeout((long)timeout, TimeUnit.SECONDS).connectTimeout((long)timeout, TimeUnit.SECONDS).addInterceptor(logging).addInterceptor(new ResponseDecryptInterceptor()).sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager).hostnameVerifier(SslUtils.hostnameVerifier);
        return builder.build();
    }

    public static HttpRequest2 postRequest(String url) {
        return new SignedRequest(url);
    }

    public static HttpRequest2 postRequestWith(String url, Object tag) {
        return (HttpRequest2)(new SignedRequest(url)).tag(tag);
    }
}
