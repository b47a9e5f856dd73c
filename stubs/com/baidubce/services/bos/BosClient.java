// A small stand-in for the Android BOS SDK of Baidu Cloud (com.baidubce), written from this project's calls:
// the served server-side bce-java-sdk lacks PutObjectResponse.getHttpResponse() and BLog, and pulls in Apache HttpClient.
package com.baidubce.services.bos;

import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.http.BceHttpResponse;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.baidubce.util.BLog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts objects into a bucket over OkHttp: PUT {endpoint}/{bucket}/{key}, signed with the BCE
 * authorization scheme (bce-auth-v1) and carrying the session token.
 */
public class BosClient {
    private static final int EXPIRATION_SECONDS = 1800;
    private final BosClientConfiguration config;
    private final OkHttpClient client = new OkHttpClient();

    public BosClient(BosClientConfiguration config) {
        this.config = config;
    }

    /** Any HTTP status comes back in the response; a failed connection throws. */
    public PutObjectResponse putObject(String bucketName, String key, File file, ObjectMetadata metadata) {
        String endpoint = config.endpoint.contains("://") ? config.endpoint
                : config.protocol.name().toLowerCase(Locale.ROOT) + "://" + config.endpoint;
        HttpUrl url = HttpUrl.get(endpoint).newBuilder().addPathSegment(bucketName).addPathSegments(key).build();
        String contentType = metadata.getContentType() == null ? "application/octet-stream" : metadata.getContentType();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = iso.format(new Date());

        DefaultBceSessionCredentials credentials = config.credentials;
        TreeMap<String, String> signed = new TreeMap<>();
        signed.put("content-length", String.valueOf(file.length()));
        signed.put("content-type", contentType);
        signed.put("host", url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port());
        signed.put("x-bce-date", date);
        signed.put("x-bce-security-token", credentials.getSessionToken());
        StringBuilder canonicalHeaders = new StringBuilder();
        for (String name : signed.keySet()) {
            if (canonicalHeaders.length() > 0) canonicalHeaders.append('\n');
            canonicalHeaders.append(name).append(':').append(encode(signed.get(name).trim()));
        }
        String canonicalRequest = "PUT\n" + url.encodedPath() + "\n\n" + canonicalHeaders;
        String authPrefix = "bce-auth-v1/" + credentials.getAccessKeyId() + "/" + date + "/" + EXPIRATION_SECONDS;
        String signingKey = hmacHex(credentials.getSecretKey(), authPrefix);
        String authorization = authPrefix + "/" + String.join(";", signed.keySet()) + "/" + hmacHex(signingKey, canonicalRequest);

        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(file, MediaType.parse(contentType)))
                .header("x-bce-date", date)
                .header("x-bce-security-token", credentials.getSessionToken())
                .header("Authorization", authorization)
                .build();
        BLog.debug("PUT " + url);
        // Unlike the BOS SDK, whose putObject throws BceServiceException when the server answers
        // with an error status, this stub wraps whatever status comes back.
        try (Response response = client.newCall(request).execute()) {
            BLog.debug("PUT " + url + " -> " + response.code());
            return new PutObjectResponse(new BceHttpResponse(response.code(), response.message()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Closes the client's pooled connections and stops its threads. */
    public void shutdown() {
        client.dispatcher().executorService().shutdown();
        client.connectionPool().evictAll();
    }

    // RFC 3986: everything but the unreserved characters is percent-encoded
    private static String encode(String value) {
        StringBuilder out = new StringBuilder();
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
                out.append(c);
            } else {
                out.append(String.format("%%%02X", b & 0xff));
            }
        }
        return out.toString();
    }

    private static String hmacHex(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
