/*
 * Serializable holder for the access key pair, session token, expiry, bucket, object key and
 * endpoint used to reach an object store. fastjson fills the fields from capitalised JSON keys:
 * AccessKeyId, SecretAccessKey, SessionToken, Expiration, Bucket, Key and EndPoint. After an
 * upload, the same instance is carried inside BCEUploadResultBean next to the SDK response.
 */
package com.norvinor.library.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BCEParamBean implements Serializable {
    @JSONField(name = "AccessKeyId")
    private String accessKeyId;
    @JSONField(name = "SecretAccessKey")
    private String secretAccessKey;
    @JSONField(name = "SessionToken")
    private String sessionToken;
    @JSONField(name = "Expiration")
    private String expiration;
    /**
     * The JSON key "Bucket" differs from the field name, so renaming the field leaves the JSON
     * format unchanged, but editing the annotation breaks parsing of existing data.
     */
    @JSONField(name = "Bucket")
    private String bucketName;
    /**
     * Read from the JSON key "Key". It names the object inside the bucket.
     */
    @JSONField(name = "Key")
    private String objectKey;
    @JSONField(name = "EndPoint")
    private String endPoint;


    /**
     * Lists all seven fields in declaration order, and the secret access key and session token are
     * printed as plain text.
     */
    @Override
    public String toString() {
        return "BCEParamBean{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", secretAccessKey='" + secretAccessKey + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                ", expiration='" + expiration + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", objectKey='" + objectKey + '\'' +
                ", endPoint='" + endPoint + '\'' +
                '}';
    }

    /**
     * Gives fastjson an empty instance that it then fills through the setters.
     */
    public BCEParamBean() {
    }

    /**
     * Arguments are stored as given, with no null or format checks. Expiration stays an unparsed
     * string.
     */
    public BCEParamBean(String accessKeyId, String secretAccessKey, String sessionToken, String expiration, String bucketName, String objectKey, String endPoint) {
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.sessionToken = sessionToken;
        this.expiration = expiration;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.endPoint = endPoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
