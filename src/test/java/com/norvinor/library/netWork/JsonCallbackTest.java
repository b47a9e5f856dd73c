/*
 * Sends a request through ApiClient with an anonymous JsonCallback and waits until either callback
 * has stored the response. The rule's server answers with a nonzero Code, so onError runs. The
 * test then checks the same Message twice: once as the exception's message and once as the latest
 * toast.
 */
package com.norvinor.library.netWork;

import static org.junit.Assert.assertEquals;

import app.network.ApiClient;

import com.lzy.okgo.model.Response;
import com.norvinor.library.App;
import com.norvinor.library.bean.NetArchiveBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.zalrorio.zalrorio.activities.EmulationActivityTest;

import standin.StandInServer;

/** An answer with a Code other than 0 comes to JsonCallback as an error carrying, and showing, its Message. */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void nonZeroCodeIsAnErrorShowingTheMessage() throws Exception {
        // A one-slot array lets the anonymous callback hand its response back to the test. waitFor
        // keeps polling until either callback fills the slot.
        Response<BaseBean<NetArchiveBean>>[] result = new Response[1];
        ApiClient.getRequest("https://service.portal.example/Get.aspx", App.getContext()).params("Act", "getSaveShare").params("Id", 7)
                .execute(new JsonCallback<BaseBean<NetArchiveBean>>() {
                    @Override
                    public void onSuccess(Response<BaseBean<NetArchiveBean>> response) {
                        result[0] = response;
                    }

                    @Override
                    public void onError(Response<BaseBean<NetArchiveBean>> response) {
                        // super.onError is kept so that JsonCallback's own error handling,
                        // including the toast checked below, still runs before the response is
                        // stored.
                        super.onError(response);
                        result[0] = response;
                    }
                });
        // The exception is read from the stored response; for an error answer it carries the
        // Message.
        EmulationActivityTest.waitFor(() -> result[0] != null);
        assertEquals("存档不存在或已被删除", result[0].getException().getMessage());
        assertEquals("存档不存在或已被删除", ShadowToast.getTextOfLatestToast());
    }
}
