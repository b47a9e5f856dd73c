// A small stand-in for the Android BOS SDK of Baidu Cloud (com.baidubce), written from this project's calls:
// the served server-side bce-java-sdk lacks PutObjectResponse.getHttpResponse() and BLog, and pulls in Apache HttpClient.
package com.baidubce.services.bos;

import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceSessionCredentials;

/** Where a BosClient sends its requests and the credentials it signs them with. */
public class BosClientConfiguration {
    DefaultBceSessionCredentials credentials;
    String endpoint;
    Protocol protocol = Protocol.HTTP;

    public void setCredentials(DefaultBceSessionCredentials credentials) {
        this.credentials = credentials;
    }

    /** A host name, or a URL whose scheme then wins over the protocol. */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public BosClientConfiguration withProtocol(Protocol protocol) {
        this.protocol = protocol;
        return this;
    }
}
