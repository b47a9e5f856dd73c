package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util.AppPreferences;

import com.lzy.okgo.OkGo;
import com.norvinor.StringResourceIds;
import com.norvinor.library.App;
import com.norvinor.library.bean.SimpleResponseBean;
import com.norvinor.library.netWork.JsonConvert;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.VendorServer;

/** POSTs to the vendor go signed, come back encrypted and are decrypted; an expired login (Code 110) logs out. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {
    @Rule
    public final StandInServer standIn = new StandInServer();
    /**
     * Raw response bodies in arrival order, so index 0 is the test's first answer; JUnit builds a
     * new instance per test, so the list starts empty each time.
     */
    private final List<String> wire = new ArrayList<>();

    @Before
    public void recordAnswersAsSent() {
        // Built from ApiClient's own client so its settings stay; a network interceptor sits
        // nearest the socket, so what it records is what the server sent.
        OkGo.getInstance().setOkHttpClient(ApiClient.createHttpClient().newBuilder().addNetworkInterceptor(chain -> {
            okhttp3.Response response = chain.proceed(chain.request());
            // peekBody copies the body without consuming it, so the converter still reads the full
            // response; Long.MAX_VALUE puts no cap on the copy.
            wire.add(response.peekBody(Long.MAX_VALUE).string());
            return response;
        }).build());
    }

    @After
    public void plainClient() {
        OkGo.getInstance().setOkHttpClient(ApiClient.createHttpClient());
    }

    private SimpleResponseBean post(String act, String userId, String vipSign) throws Exception {
        AppPreferences.getInstance().setMarketUserId(userId);
        AppPreferences.getInstance().setMarketUserVipSign(vipSign);
        // execute() runs the call on the test thread, so body() is already the converted
        // SimpleResponseBean when post returns.
        return (SimpleResponseBean) ApiClient.postRequest("https://service.emulator.example/EmuHandle.aspx").params("Act", act)
                .converter(new JsonConvert<>(SimpleResponseBean.class)).adapt().execute().body();
    }

    @Test
    public void signedPostIsAnsweredEncryptedAndDecrypted() throws Exception {
        standIn.makeVip("10001");
        SimpleResponseBean answer = post("isVIP", "10001", VendorServer.vipSign("10001"));
        // No brace means the answer did not travel as plain JSON, yet Code and message below are
        // parsed, so it was decrypted on the way in.
        assertFalse(wire.get(0).contains("{"));
        assertEquals(0, answer.getCode());
        assertEquals(VendorServer.vipSign("10001"), answer.getMessage());
    }

    @Test
    public void expiredLoginLogsOutWithATip() throws Exception {
        assertEquals(110, post("CloudSaveList", "99999", null).getCode());
        // Logout and the toast are posted to the main looper; idling runs them before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppPreferences.getInstance().getMarketUserId());
        assertEquals(App.getContext().getString(StringResourceIds.emu_lib_unlogin_or_token_expired), ShadowToast.getTextOfLatestToast());
    }
}
