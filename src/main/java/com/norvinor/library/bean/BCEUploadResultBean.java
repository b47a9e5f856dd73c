/*
 * Bundles the outcome of one object upload: the parameters that were used, the SDK's
 * PutObjectResponse and the file's MD5. Callers therefore get the target bucket and key together
 * with the server response. Nothing here computes the MD5; it is taken as given through the
 * constructor or setter.
 */
package com.norvinor.library.bean;

import com.baidubce.services.bos.model.PutObjectResponse;

import java.io.Serializable;

public class BCEUploadResultBean implements Serializable {
    private BCEParamBean bceParam;
    private PutObjectResponse putObjectResponse;
    private String fileMd5;//文件md5

    /**
     * All three values are stored as passed, and none are checked for null.
     */
    public BCEUploadResultBean(BCEParamBean bceParam, PutObjectResponse putObjectResponse, String fileMd5) {
        this.bceParam = bceParam;
        this.putObjectResponse = putObjectResponse;
        this.fileMd5 = fileMd5;
    }

    public BCEParamBean getBceParam() {
        return bceParam;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public PutObjectResponse getPutObjectResponse() {
        return putObjectResponse;
    }

    public void setBceParam(BCEParamBean bceParam) {
        this.bceParam = bceParam;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setPutObjectResponse(PutObjectResponse putObjectResponse) {
        this.putObjectResponse = putObjectResponse;
    }
}
