package com.norvinor.library.netWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.network.ApiClient;

import com.lzy.okgo.model.Response;
import com.norvinor.library.App;
import com.norvinor.library.bean.NetArchiveBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A GET through the OkGo stand-in to a local server, its answer parsed by JsonCallback (Code, Message, Data). */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {
    private HttpServer server;
    private String answer;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Get.aspx", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Response<BaseBean<NetArchiveBean>> get() throws InterruptedException {
        Response<BaseBean<NetArchiveBean>>[] result = new Response[1];
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/Get.aspx";
        ApiClient.getRequest(url, App.getContext()).params("Id", 7).execute(new JsonCallback<BaseBean<NetArchiveBean>>() {
            @Override
            public void onSuccess(Response<BaseBean<NetArchiveBean>> response) {
                result[0] = response;
            }

            @Override
            public void onError(Response<BaseBean<NetArchiveBean>> response) {
                super.onError(response);
                result[0] = response;
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        return result[0];
    }

    @Test
    public void answerIsParsedIntoCodeMessageAndData() throws Exception {
        answer = "{\"Code\":0,\"Message\":\"ok\",\"Data\":{\"Title\":\"Boss\",\"FileLink\":\"http://files/s.zip\",\"MD5\":\"abc\"}}";
        BaseBean<NetArchiveBean> bean = get().body();
        assertEquals(0, bean.getCode());
        assertEquals("ok", bean.getMessage());
        assertEquals("Boss", bean.getData().getName());
        assertEquals("http://files/s.zip", bean.getData().getFileLink());
    }

    @Test
    public void nonZeroCodeIsAnErrorShowingTheMessage() throws Exception {
        answer = "{\"Code\":3,\"Message\":\"存档不存在\"}";
        Response<BaseBean<NetArchiveBean>> response = get();
        assertEquals("存档不存在", response.getException().getMessage());
        assertEquals("存档不存在", ShadowToast.getTextOfLatestToast());
    }
}
