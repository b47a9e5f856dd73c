// A small stand-in for the Android BOS SDK of Baidu Cloud (com.baidubce), written from this project's calls:
// the served server-side bce-java-sdk lacks PutObjectResponse.getHttpResponse() and BLog, and pulls in Apache HttpClient.
package com.baidubce.services.bos.model;

import com.baidubce.http.BceHttpResponse;

/** The answer to a putObject: the HTTP response of the upload. */
public class PutObjectResponse {
    private final BceHttpResponse httpResponse;

    public PutObjectResponse(BceHttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }

    public BceHttpResponse getHttpResponse() {
        return httpResponse;
    }
}
