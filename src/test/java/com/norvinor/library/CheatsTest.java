/*
 * Tests the pause menu's cheat tab against the provider that EmulatorSettingsManager returns, with
 * StandInServer answering the network calls. setUp and tearDown both clear the cached cheat data,
 * so each test starts from the files alone. openCheatTab shows PauseDialog on its CHEAT menu over
 * a plain Activity and keeps the tab's page, and all later lookups search inside that page. The
 * tests add, batch-add, refuse, delete, filter, vote on and share cheats. They check the list, the
 * kept files, the database, the server's counts and the codes NativeLibrary holds.
 */
package com.norvinor.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.zalrorio.zalrorio.activities.EmulationActivityTest.row;
import static org.zalrorio.zalrorio.activities.EmulationActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.norvinor.R;
import com.norvinor.ToShareCheatBean;
import com.norvinor.library.bean.CheatDataBean;
import com.norvinor.library.bean.CheatGroupBean;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.netWork.BaseBean;
import com.norvinor.library.netWork.CheatCallback;
import com.norvinor.library.ui.pop.PauseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.activities.EmulationActivityTest;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.network.ApiClient;
import app.storage.GameDatabase;
import app.util.ArchiveHelper;
import overlay.CheatManager;
import standin.StandInServer;

/**
 * The pause menu's cheat tab with MyApp's cheat provider, for market game 1: each cheat job from
 * the tab down to the files it keeps and the codes the engine gets. (In this package to clear the
 * cached cheat data between tests, as each launch does.)
 */
@RunWith(RobolectricTestRunner.class)
public class CheatsTest {
    /**
     * The provider is fetched again in each setUp, after the cache is cleared.
     */
    private CheatManager cheats;
    private Activity activity;
    /**
     * This is the view directly inside the pause dialog's ViewPager that holds the cheat tab; each
     * openCheatTab replaces it.
     */
    private View page;
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Before
    public void setUp() {
        EmulatorSettingsManager.setCloudFlags(1);
        EmulatorSettingsManager.clearCheatData();
        cheats = EmulatorSettingsManager.getCheatProvider();
    }

    @After
    public void tearDown() {
        EmulatorSettingsManager.clearCloudFlags();
        EmulatorSettingsManager.clearCheatData();
        // The context provider is reset because the sharing test points it at that test's own
        // activity.
        EmulatorSettingsManager.setContextProvider(null);
    }

    /** EmuInit.aspx's cheats, parsed by CheatCallback and cached through the provider as the launch does. */
    private void fetchInitCheats() throws Exception {
        // A one-element array lets the anonymous callback set the flag; waitFor polls it until the
        // response has been handled.
        boolean[] done = {false};
        ApiClient.getRequest("https://service.emuhub.example/EmuInit.aspx", App.getContext()).params("Id", 1).params("ApiVersionCode", 1)
                .execute(new CheatCallback<CheatDataBean>() {
                    @Override
                    public void onSuccess(Response<BaseBean<CheatDataBean>> response) {
                        CheatDataBean data = response.body().getData();
                        // The parsed data is stored under the key buildCheatKey derives from it,
                        // which is where the tab later reads it.
                        cheats.saveCheatData(cheats.buildCheatKey(data), data);
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void openCheatTab() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PauseDialog dialog = new PauseDialog(activity);
        // The menu is chosen before show, so the dialog opens on the cheat tab.
        dialog.selectMenu(Menu.CHEAT, null);
        dialog.show();
        idle();
        page = dialog.findViewById(R.id.et_filter_keyword);
        // The climb starts at the keyword field and stops at the view whose parent is the
        // ViewPager, which is the cheat tab's page.
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static View find(View view, String text) {
        return EmulationActivityTest.find(view, TextView.class, text);
    }

    private void clickInRow(String text, int id) {
        click(row(page, text), id);
    }

    /** Picks an item of the drop-down list the anchor opens. */
    private void pick(int anchorId, int itemText) {
        click(page, anchorId);
        // The drop-down is a popup window, not a dialog, so its content comes from the
        // application's latest popup, and the item is found by its text.
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), activity.getString(itemText)).performClick();
        idle();
    }

    private static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Fills in the tab's add dialog and confirms it; returns the dialog. */
    private View addCheat(String desc, String code) {
        click(page, R.id.btn_insert);
        View edit = latestDialog();
        ((EditText) edit.findViewById(R.id.et_desc)).setText(desc);
        ((EditText) edit.findViewById(R.id.et_code)).setText(code);
        click(edit, R.id.btn_confirm);
        // The dialog is returned so a test can edit it again after the input is refused.
        return edit;
    }

    @Test
    public void anArCodeAddedFromTheTabIsStoredListedAndWhenEnabledSentToTheEngine() throws Exception {
        openCheatTab();
        addCheat("Infinite HP", "1208b334 27c\n2208B324 3");
        assertNotNull(find(page, "Infinite HP"));
        // The code is kept in upper case, each value padded to 8 hex digits, address and value
        // joined with '-', and lines joined with ','; for example "27c" becomes "0000027C".
        assertEquals("1208B334-0000027C,2208B324-00000003", cheats.getCheatData().getCustomCheatList().get(0).getCheatCode());
        clickInRow("Infinite HP", R.id.cb);
        // Checking the box sends the code to the engine with a space between address and value and
        // a newline between lines.
        assertArrayEquals(new String[]{"1208B334 0000027C\n2208B324 00000003"}, NativeLibrary.GetCheatCodes());
        // Opened again, the tab shows the game's cheats as they are kept, this one on.
        openCheatTab();
        assertTrue(((CheckBox) row(page, "Infinite HP").findViewById(R.id.cb)).isChecked());
        clickInRow("Infinite HP", R.id.cb);
        // With no cheat on, the engine returns null rather than an empty array.
        assertNull(NativeLibrary.GetCheatCodes());

        // The next launch lists the user's own cheats (custom_cheat.json) with EmuInit.aspx's.
        EmulatorSettingsManager.clearCheatData();
        // With the cache cleared, fetching the init cheats and reopening the tab must list the
        // user's cheat kept on file next to the server's "Moon jump".
        fetchInitCheats();
        openCheatTab();
        assertNotNull(find(page, "Infinite HP"));
        assertNotNull(find(page, "Moon jump"));
    }

    @Test
    public void aGeckoGroupIsAddedInABatchAndItsChildrenSwitchedOneAtATime() {
        openCheatTab();
        click(page, R.id.btn_insert);
        click(latestDialog(), R.id.btn_insert_multiple_items);
        View batch = latestDialog();
        ((EditText) batch.findViewById(R.id.et_content)).setText("#Fly\n0401A000 1\nD#Moon\n#Low\nc2001000:1\n#High\nC2001000:2\nE");
        click(batch, R.id.btn_confirm);

        assertNotNull(find(page, "Fly"));
        CheatGroupBean moon = cheats.getCheatData().getCustomCheatList().get(1);
        assertEquals("Moon", moon.getDesc());
        assertEquals("C2001000:00000001", moon.getChildren().get(0).getCheatCode());
        assertEquals("C2001000:00000002", moon.getChildren().get(1).getCheatCode());

        // The arrow expands the group so its children's rows exist before they are clicked.
        clickInRow("Moon", R.id.iv_arrow);
        clickInRow("Low", R.id.cb);
        assertArrayEquals(new String[]{"C2001000:00000001"}, NativeLibrary.GetCheatCodes());
        // One choice only: turning on the second child turns the first off.
        clickInRow("High", R.id.cb);
        assertArrayEquals(new String[]{"C2001000:00000002"}, NativeLibrary.GetCheatCodes());
    }

    @Test
    public void aWrongOrMissingCodeIsRefusedWithTheDialogsMessage() {
        openCheatTab();
        // An AR line then a Gecko line: one cheat takes one kind of code.
        View edit = addCheat("Broken", "1208B334 0000027C\n1208B338:1");
        assertEquals(activity.getString(R.string.emu_lib_insert_cheat_error), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_code)).setText("");
        click(edit, R.id.btn_confirm);
        assertEquals(activity.getString(R.string.emu_lib_insert_cheat_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShown());
        assertNull(cheats.getCheatData());
    }

    @Test
    public void selectedCustomCheatsAreDeletedFromTheListTheFilesAndTheEngine() {
        CheatDataBean data = new CheatDataBean();
        data.getCustomCheatList().add(new CheatGroupBean("Keep", "00001234-00000001"));
        data.getCustomCheatList().add(new CheatGroupBean("Drop", "00001238-00000002"));
        // The two cheats are written directly to the provider's data path, so the tab lists them
        // without any network call.
        cheats.saveCheatData(cheats.getCheatDataPath(), data);
        openCheatTab();
        clickInRow("Drop", R.id.cb);
        assertEquals(1, NativeLibrary.GetCheatCodes().length);

        // Deletion takes two presses of delete, with Drop's box checked between them, and then the
        // dialog's confirm.
        click(page, R.id.btn_delete);
        clickInRow("Drop", R.id.cb);
        click(page, R.id.btn_delete);
        click(latestDialog(), R.id.btn_confirm);

        assertNull(find(page, "Drop"));
        assertNotNull(find(page, "Keep"));
        assertNull(NativeLibrary.GetCheatCodes());
        // Clearing the cache forces the data to be read back from the files, where only "Keep"
        // remains, in both the cheat data and custom_cheat.json.
        EmulatorSettingsManager.clearCheatData();
        assertEquals(1, cheats.getCheatData().getCustomCheatList().size());
        assertEquals(1, JSON.parseArray(ArchiveHelper.readText(cheats.getCustomCheatJsonFile())).size());
    }

    @Test
    public void theListIsFilteredByTypeStatusAndKeyword() throws Exception {
        // The text file has one line ending in \n and one ending in \r\n; both titles must be
        // listed exactly, so the \r is not part of the second title.
        ArchiveHelper.writeText(cheats.getCustomCheatTextFile(), "C Own#00001234-00000001\nC Windows line#00005678-00000002\r\n");
        fetchInitCheats();
        openCheatTab();
        assertNotNull(find(page, "Own"));
        assertNotNull(find(page, "Windows line"));
        assertNotNull(find(page, "Moon jump"));
        assertNotNull(find(page, "无限生命"));

        // The share type filter hides the user's own cheat but keeps the server's cheat; the list
        // is reset to all before the next filter.
        pick(R.id.tv_show_type, R.string.emu_lib_cheat_share);
        assertNull(find(page, "Own"));
        assertNotNull(find(page, "Moon jump"));
        pick(R.id.tv_show_type, R.string.emu_lib_all);
        // The unknown-status filter likewise hides the user's own cheat and keeps the server's
        // cheat.
        pick(R.id.tv_filter_status, R.string.emu_lib_cheat_unknown);
        assertNull(find(page, "Own"));
        assertNotNull(find(page, "Moon jump"));
        pick(R.id.tv_filter_status, R.string.emu_lib_all);
        ((EditText) page.findViewById(R.id.et_filter_keyword)).setText("经验");
        idle();
        assertNotNull(find(page, "金钱与经验"));
        assertNull(find(page, "Own"));
    }

    @Test
    public void aVoteIsKeptInTheDatabaseAndCountedByTheServer() throws Exception {
        fetchInitCheats();
        openCheatTab();
        clickInRow("无限生命", R.id.cb);
        assertArrayEquals(new String[]{"04123456 00000063"}, NativeLibrary.GetCheatCodes());
        // The tv_status_ok button casts a vote, which must be stored as status 1 for cheat 101 and
        // sent to the server.
        clickInRow("无限生命", R.id.tv_status_ok);

        assertEquals(1, GameDatabase.getInstance().getCheatStatus(101));
        String counts = new File(standIn.data, "state/counts.json").getPath();
        // String.valueOf turns a missing file's null into "null", so polling continues until the
        // server's file is complete and ends with "}".
        waitFor(() -> String.valueOf(ArchiveHelper.readText(counts)).trim().endsWith("}"));
        // The server's counts file must hold 1 as the first entry of votes["101"].
        assertEquals(1, JSON.parseObject(ArchiveHelper.readText(counts)).getJSONObject("votes").getJSONArray("101").getIntValue(0));
    }

    @Test
    public void sharingBuildsTheMarketsPayloadAndWithoutTheMarketShowsTheFailure() throws Exception {
        CheatDataBean data = new CheatDataBean();
        data.getCustomCheatList().add(new CheatGroupBean("Own", "00001234-00000001"));
        cheats.saveCheatData(cheats.getCheatDataPath(), data);
        openCheatTab();
        // The provider gives the share code this test's activity to start the market's screen
        // from.
        EmulatorSettingsManager.setContextProvider(() -> activity);

        // Share is pressed, "Own" is checked, and share is pressed again; only then is the payload
        // sent, with the cheat in "cheat_codes" and the game id 1 in "id".
        click(page, R.id.btn_share);
        clickInRow("Own", R.id.cb);
        click(page, R.id.btn_share);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<ToShareCheatBean> payload = (ArrayList<ToShareCheatBean>) intent.getSerializableExtra("cheat_codes");
        assertEquals("Own", payload.get(0).getTitle());
        assertEquals("00001234-00000001", payload.get(0).getCode());
        assertEquals(1L, intent.getLongExtra("id", 0));

        // No market app here: the launch fails and the page says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(page, R.id.btn_share);
        waitFor(() -> find(latestDialog(), activity.getString(R.string.emu_lib_share_cheat_error)) != null);
    }
}
