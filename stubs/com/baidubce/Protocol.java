// A small stand-in for the Android BOS SDK of Baidu Cloud (com.baidubce), written from this project's calls:
// the served server-side bce-java-sdk lacks PutObjectResponse.getHttpResponse() and BLog, and pulls in Apache HttpClient.
package com.baidubce;

/** The scheme used for an endpoint given without one. */
public enum Protocol {
    HTTP, HTTPS
}
