/*
 * Uploads a file to Baidu Cloud BOS in two steps. First it posts the file's MD5 and extension to
 * the service to get upload parameters. Then it uses the returned temporary session credentials,
 * endpoint, bucket and object key to put the file over HTTPS. The result bean bundles those
 * parameters, the put response and the MD5, so callers can tell a refused token request (null
 * response) from a finished upload. The class is abstract and has only static methods.
 */
package com.norvinor.library.feature.cloudstate;

import app.network.ApiClient;
import app.util.AppUtils;
import app.util.ArchiveHelper;

import com.norvinor.library.bean.BCEParamBean;
import com.norvinor.library.bean.BCEUploadResultBean;
import com.norvinor.library.netWork.BaseBean;
import com.norvinor.library.netWork.JsonConvert;
import com.alibaba.fastjson.TypeReference;
import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.bos.model.PutObjectResponse;

import java.io.File;

abstract class BCEUtil {
    /**
     * Three outcomes: null after any exception, a bean with a null put response when the service
     * returns a non-zero code, or a bean with the BOS response. Callers must check both nulls.
     */
    public static BCEUploadResultBean uploadArchiveToBce(File file) {
        try {
            String md5 = ArchiveHelper.getFileMd5(file);
            // execute() is a blocking network call, so this must run off Android's main thread;
            // CloudStateManager calls it from its executor.
            BaseBean<BCEParamBean> bean = (BaseBean<BCEParamBean>) ApiClient.postRequest("https://service.emuhost.example/EmuHandle.aspx")
                    .params("Act", "getUpCloudSaveToken_BCE")
                    .params("MD5", md5)
                    .params("fileType", AppUtils.getExtension(file))
                    .converter(new JsonConvert<BaseBean<BCEParamBean>>(new TypeReference<BaseBean<BCEParamBean>>() {
                    }))
                    .adapt()
                    .execute()
                    .body();
            // No upload is tried here; the service's data, possibly null, is passed through with
            // the MD5 so the caller sees a missing put response.
            if (bean.getCode() != 0) {
                return new BCEUploadResultBean(bean.getData(), null, md5);
            }
            BCEParamBean bceParamBean = bean.getData();
            PutObjectResponse result = putToBos(file, bceParamBean);
            return new BCEUploadResultBean(bceParamBean, result, md5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a new client from the session credentials on every call. Exceptions from putObject
     * propagate to uploadArchiveToBce, which turns them into null.
     */
    public static PutObjectResponse putToBos(File file, BCEParamBean bceParamBean) {
        // 初始化一个BosClient
        BosClientConfiguration config = new BosClientConfiguration();
        DefaultBceSessionCredentials credentials = new DefaultBceSessionCredentials(bceParamBean.getAccessKeyId(), bceParamBean.getSecretAccessKey(), bceParamBean.getSessionToken());
        config.setCredentials(credentials);
        config.setEndpoint(bceParamBean.getEndPoint());
        config.withProtocol(Protocol.HTTPS);
        BosClient client = new BosClient(config);

        // putObject
        ObjectMetadata meta = new ObjectMetadata();
        // The content type is always zip, whatever the file is; CloudStateManager only passes the
        // zip it creates in the cache directory.
        meta.setContentType("application/x-zip-compressed");
        try {
            return client.putObject(bceParamBean.getBucketName(), bceParamBean.getObjectKey(), file, meta);
        } finally {
            // Runs whether or not putObject throws, so the per-call client is always released.
            client.shutdown();
        }
    }
}
