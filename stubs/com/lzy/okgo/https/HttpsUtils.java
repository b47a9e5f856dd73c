// A small stand-in for OkGo 3 (com.lzy.okgo), written from this project's calls; OkGo 3 is not served by any registry.
package com.lzy.okgo.https;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** The SSL settings the app's client is built with: every certificate and host name is accepted. */
public class HttpsUtils {
    public static final HostnameVerifier UnSafeHostnameVerifier = (hostname, session) -> true;

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory() {
        X509TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustAll}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = context.getSocketFactory();
            params.trustManager = trustAll;
            return params;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
