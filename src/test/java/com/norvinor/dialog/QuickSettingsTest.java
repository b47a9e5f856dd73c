/*
 * Exercises the in-game quick settings on a landscape device, with a game started by
 * EmulationActivityTest.startGame. open goes through the floating menu's setting item to the
 * EmulationMenuDialog. row scrolls a dialog's list to the row whose title matches a string, and
 * close presses the close button and idles. The first test changes sound, resolution, the quick
 * switch and the overlay controller, then checks the engine, the config files and the game screen,
 * and puts every value back. The second imports a texture folder through the picker and waits for
 * the hi-res flag.
 */
package com.norvinor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvinor.IdResources;
import com.norvinor.PrefsStore;
import com.norvinor.StringResourceIds;
import com.norvinor.library.bean.setting.BaseCommonSettingBean;
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter;
import com.norvinor.widget.CustomTextureDirPickerActivity;
import com.rekoo.pubgmg.R;

import app.util.ArchiveHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import m2.DirectoryPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.activities.EmulationActivity;
import org.zalrorio.zalrorio.activities.EmulationActivityTest;
import org.zalrorio.zalrorio.features.settings.model.BooleanSetting;
import org.zalrorio.zalrorio.features.settings.model.IntSetting;
import org.zalrorio.zalrorio.features.settings.model.Settings;

/**
 * The quick settings over a running game, opened from the floating menu's QUICK_SETTING as the
 * program does: what they set is saved where the front end and the engine read it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class QuickSettingsTest {

    private static EmulationMenuDialog open(EmulationActivity activity) {
        View floating = EmulationActivityTest.openFloatingMenu(activity);
        TextView item = EmulationActivityTest.find(floating, TextView.class, activity.getString(StringResourceIds.emu_lib_setting));
        ((View) item.getParent()).performClick();
        EmulationActivityTest.idle(Duration.ofSeconds(1));
        return (EmulationMenuDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog's row titled title, scrolled into view. */
    private static View row(Dialog dialog, int title) {
        RecyclerView list = dialog.findViewById(IdResources.rv);
        SettingMultipleTypeAdapter adapter = (SettingMultipleTypeAdapter) list.getAdapter();
        int position = 0;
        // The search starts at position 0 and has no upper bound, so the title has to be among the
        // dialog's rows.
        while (!dialog.getContext().getString(title).equals(((BaseCommonSettingBean) adapter.getItem(position)).getTitle())) {
            position++;
        }
        // Scrolling and idling first make sure a view holder exists for that position; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        EmulationActivityTest.idle(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void close(Dialog dialog) {
        dialog.findViewById(IdResources.btn_close).performClick();
        EmulationActivityTest.idle(Duration.ofSeconds(1));
    }

    /** Sound off, resolution 2x and the screenshot quick switch (put back after). */
    @Test
    public void quickSettingsAreSavedAndReadBackByTheFrontEndAndEngine() throws Exception {
        // The controller is closed by try-with-resources, so the game ends even when an assertion
        // fails.
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            EmulationActivity activity = controller.get();
            EmulationMenuDialog dialog = open(activity);
            row(dialog, R.string.audio_output).findViewById(IdResources.switch_button).performClick();
            SeekBar resolution = row(dialog, R.string.internal_resolution).findViewById(IdResources.seek_bar);
            // A DPAD_RIGHT key press moves the seek bar one step to the right; the graphics file
            // must then hold InternalResolution = 2.
            resolution.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            // None, then the controls toggle, then the screenshot.
            row(dialog, R.string.quick_switch).performClick();
            row(dialog, R.string.quick_switch).performClick();
            close(dialog);

            // The engine must report sound muted after the switch row is turned.
            assertTrue(NativeLibrary.IsAudioMute());
            String gfx = new String(Files.readAllBytes(new File(DirectoryPaths.getConfigFile(Settings.FILE_GFX)).toPath()));
            assertTrue(gfx, gfx.contains("InternalResolution = 2"));
            View quickSwitch = activity.findViewById(com.norvinor.R.id.iv_quick_switch);
            assertEquals(View.VISIBLE, quickSwitch.getVisibility());
            // After two presses of the quick switch row, the game screen's quick switch is shown
            // and described as the screenshot action.
            assertEquals(activity.getString(StringResourceIds.emu_lib_menu_screenshot), quickSwitch.getContentDescription());

            // The overlay's controller, chosen alone (None, then controller 1), is kept.
            row(open(activity), R.string.emulation_overlay_controls).performClick();
            EmulationActivityTest.idle(Duration.ofSeconds(1));
            Dialog overlayControls = ShadowDialog.getLatestDialog();
            row(overlayControls, R.string.emulation_choose_controller).performClick();
            close(overlayControls);
            String main = new String(Files.readAllBytes(new File(DirectoryPaths.getConfigFile(Settings.FILE_MAIN)).toPath()));
            assertTrue(main, main.contains("OverlayGCController = 0"));

            // Each value changed here is put back, saved and pushed to the sound stream again,
            // because the prefs and config files outlive this test; GFX_EFB_SCALE goes back to 1
            // and MAIN_OVERLAY_GC_CONTROLLER to -1.
            PrefsStore.getInstance().clearQuickSwitch();
            BooleanSetting.MAIN_AUDIO_MUTED.setBoolean(new Settings(), false);
            IntSetting.GFX_EFB_SCALE.setInt(new Settings(), 1);
            IntSetting.MAIN_OVERLAY_GC_CONTROLLER.setInt(new Settings(), -1);
            new Settings().saveSettings(null);
            NativeLibrary.UpdateSoundStream();
        }
    }

    /** The custom texture dialog's import: a folder picked in CustomTextureDirPickerActivity is copied as the game's pack. */
    @Test
    public void importedTextureFolderIsCopiedAsTheGamesPack() throws Exception {
        // The source folder pack/sub/tex1_64x64.png holds three bytes under external storage.
        File pack = new File(Environment.getExternalStorageDirectory(), "pack");
        new File(pack, "sub").mkdirs();
        Files.write(new File(pack, "sub/tex1_64x64.png").toPath(), new byte[]{1, 2, 3});
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            EmulationActivity activity = controller.get();
            row(open(activity), R.string.custom_texture).performClick();
            Dialog textures = ShadowDialog.getLatestDialog();
            row(textures, R.string.import_custom_texture_file).performClick();
            // The import row starts the picker for a result; its intent is taken from the game
            // activity's shadow.
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;

            CustomTextureDirPickerActivity picker = Robolectric.buildActivity(CustomTextureDirPickerActivity.class, pick).setup().get();
            ListView folders = EmulationActivityTest.find(picker.getWindow().getDecorView(), ListView.class, null);
            // The picker lists folder names; the position of "pack" is clicked to choose it, and
            // then the first Button confirms the choice.
            int packRow = ((ArrayAdapter<String>) folders.getAdapter()).getPosition("pack");
            folders.performItemClick(null, packRow, packRow);
            EmulationActivityTest.find(picker.getWindow().getDecorView(), Button.class, null).performClick();
            // The picker's result is handed back to the game activity as if the picker had
            // returned to it.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

            // The copy must keep the sub folder under the GALE01 folder of the custom texture
            // directory.
            File copied = new File(DirectoryPaths.getCustomTextureDirectory(), "GALE01/sub/tex1_64x64.png");
            // The copy runs in the background, so the hi-res flag is polled for up to 100 rounds
            // of 20 ms before the assertions.
            for (int i = 0; i < 100 && !BooleanSetting.GFX_HIRES_TEXTURES.getBoolean(); i++) {
                Thread.sleep(20);
            }
            assertTrue(copied.isFile());
            assertTrue(BooleanSetting.GFX_HIRES_TEXTURES.getBoolean());

            BooleanSetting.GFX_HIRES_TEXTURES.setBoolean(new Settings(), false);
            new Settings().saveSettings(null);
            // The flag is turned off and the whole GALE01 folder, the copied file's grandparent,
            // is deleted so later runs start without a pack.
            ArchiveHelper.deleteFile(copied.getParentFile().getParentFile());
        }
    }
}
