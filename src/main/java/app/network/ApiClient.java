/*
 * Builds the OkGo GET and POST requests the app sends and the OkHttp client they go through. GET
 * requests carry the app's version code as a parameter, while POST requests are SignedRequest
 * instances that add their parameters and signature only when the body is generated. The client's
 * interceptors run in the order added: logging, then ResponseDecryptInterceptor, then the host
 * rewrite driven by the vendor.server system property. isVendorUrl is the one test that both
 * signing and decryption use to pick the requests they act on.
 */
package app.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

public abstract class ApiClient {
    /**
     * Reads the installed package's versionCode. Any lookup failure is printed and reported as 0,
     * so requests still carry a VersionCode parameter.
     */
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

    /**
     * The context serves as both the OkGo tag and the source of the version code.
     */
    public static GetRequest getRequest(String url, Context context) {
        return (GetRequest)((GetRequest)(new GetRequest(url)).tag(context)).params("VersionCode", getVersionCode(context));
    }

    /**
     * Takes any tag object and reads the version code through the application context instead.
     */
    public static GetRequest getRequestWith(String url, Object tag) {
        return (GetRequest)((GetRequest)(new GetRequest(url)).tag(tag)).params("VersionCode", getVersionCode(App.getContext()));
    }

    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor("ApiLog");
        // Full request and response bodies are logged only while
        // EmulatorSettingsManager.isSyncEnabled() returns true at client creation; otherwise
        // logging is off for this client's lifetime.
        logging.setPrintLevel(EmulatorSettingsManager.isSyncEnabled() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        logging.setColorLevel(Level.INFO);
        // The same 15-second limit applies to read, write and connect.
        byte timeout = 15;
        builder.readTimeout(timeout, TimeUnit.SECONDS).writeTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS).addInterceptor(logging).addInterceptor(new ResponseDecryptInterceptor()).addInterceptor(ApiClient::toStandIn);
        return builder.build();
    }

    // With -Dvendor.server=http://127.0.0.1:PORT the code's *.example hosts go to the stand-in server on this
    // machine (path and query kept); unset, they stay as written. It runs after ResponseDecryptInterceptor,
    // which still sees the vendor's URL.
    private static Response toStandIn(Interceptor.Chain chain) throws IOException {
        String server = System.getProperty("vendor.server");
        HttpUrl url = chain.request().url();
        if (server == null || !url.host().endsWith(".example")) {
            return chain.proceed(chain.request());
        }
        HttpUrl base = HttpUrl.get(server);
        HttpUrl local = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
                .encodedPath(url.encodedPath().replaceFirst("^/+", "/")).build();
        return chain.proceed(chain.request().newBuilder().url(local).build());
    }

    // The vendor's own services (EmuHandle.aspx, MarketHandle.aspx): SignedRequest signs the POSTs sent
    // there and ResponseDecryptInterceptor decrypts their encrypted answers.
    static boolean isVendorUrl(String url) {
        return url.matches("https://(service\\.(emulator|emuhost|cloudsave)|emufile\\.emuhost)\\.example/.*");
    }

    public static PostRequest postRequest(String url) {
        return new SignedRequest(url);
    }

    /**
     * Same as postRequest, with a tag attached.
     */
    public static PostRequest postRequestWith(String url, Object tag) {
        return (PostRequest)(new SignedRequest(url)).tag(tag);
    }
}
