// A small stand-in for the Android BOS SDK of Baidu Cloud (com.baidubce), written from this project's calls:
// the served server-side bce-java-sdk lacks PutObjectResponse.getHttpResponse() and BLog, and pulls in Apache HttpClient.
package com.baidubce.auth;

/** Temporary (STS) credentials: access key, secret key and the session token that goes with them. */
public class DefaultBceSessionCredentials {
    final String accessKeyId;
    final String secretKey;
    final String sessionToken;

    public DefaultBceSessionCredentials(String accessKeyId, String secretKey, String sessionToken) {
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
