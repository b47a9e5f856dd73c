/*
 * Builds and drives the in-game quick settings menu for an emulation session. createItems
 * assembles a list of text, switch, seek bar and select beans from the current settings and
 * preferences, and initAdapter routes taps and value changes back into those settings by matching
 * each bean's localized title. Listeners only write values and raise flags. onDismiss then saves
 * settings, updates the sound stream or refreshes the quick switch once, depending on which flags
 * were raised. Some entries leave the session entirely, stopping emulation and reopening
 * LoadingActivity on a settings screen.
 */
package com.norvinor.dialog

import android.content.DialogInterface

import androidx.annotation.StringRes

import app.util.ClipboardUtils
import app.util.DialogUtils
import app.util.ToastUtils

import com.norvinor.LoadingActivity
import com.norvinor.PrefsStore
import com.norvinor.library.abs.ui.QuickSettingDialog
import com.norvinor.library.bean.setting.BaseCommonSettingBean
import com.norvinor.library.bean.setting.SeekBarSettingBean
import com.norvinor.library.bean.setting.SelectItemPairBean
import com.norvinor.library.bean.setting.SelectSettingBean
import com.norvinor.library.bean.setting.SwitchCommonSettingBean
import com.norvinor.library.bean.setting.TextSettingBean
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter
import com.norvinor.widget.FloatingLayout
import com.rekoo.pubgmg.R

import androidx.core.util.Pair

import java.util.Locale

import org.zalrorio.zalrorio.NativeLibrary
import org.zalrorio.zalrorio.activities.EmulationActivity
import org.zalrorio.zalrorio.features.settings.model.BooleanSetting
import org.zalrorio.zalrorio.features.settings.model.IntSetting
import org.zalrorio.zalrorio.features.settings.model.Settings
import org.zalrorio.zalrorio.features.settings.ui.MenuTag
import org.zalrorio.zalrorio.features.settings.ui.SettingsActivity

class EmulationMenuDialog(private val activity: EmulationActivity, private val mSettings: Settings, private val mGameId: String, private val gameIndex: Int, private val isWii: Boolean) : QuickSettingDialog(activity) {
    /**
     * Both launchers open LoadingActivity on the given settings menu and then stop emulation, so
     * the current game session ends. The whole-library variant passes a null game id and index 0.
     */
    companion object MenuLauncher {
        fun launchSettings(activity: EmulationActivity, menuTag: MenuTag, isWii: Boolean) {
            LoadingActivity.startWithSettings(activity, menuTag, null, 0, isWii)
            activity.stopEmulationAndFinish()
        }

        fun launchGameSettingsFor(activity: EmulationActivity, menuTag: MenuTag, gameId: String, gameIndex: Int, isWii: Boolean) {
            LoadingActivity.startWithSettings(activity, menuTag, gameId, gameIndex, isWii)
            activity.stopEmulationAndFinish()
        }
    }

    /**
     * Dirty flags set by the listeners and read only in onDismiss, so several changes lead to a
     * single save or refresh.
     */
    private var settingsChanged = false
    private var soundChanged = false
    private var quickSwitchChanged = false

    override fun initAdapter() {
        super.initAdapter()
        // Taps are dispatched by comparing the bean title with localized strings, so every title
        // must be unique and match the text used in createItems exactly. A text bean with no
        // branch here, such as the title path row, does nothing when tapped. Most branches call
        // dismiss() before opening the next screen so this dialog closes first.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.getItem(position) as? TextSettingBean ?: return@setOnItemClickListener
            when (bean.title) {
                getStringRes(R.string.game_id) -> {
                    // Copies the displayed text, which is the upper-cased game id from
                    // createItems.
                    ClipboardUtils.copyText(bean.currentText, true)
                }

                getStringRes(R.string.emulation_refresh_wiimotes) -> {
                    dismiss()
                    NativeLibrary.RefreshWiimotes()
                    ToastUtils.showToast(R.string.emulation_refresh_wiimotes)
                }

                getStringRes(R.string.emulation_overlay_controls) -> {
                    dismiss()
                    OverlayControlsDialog(activity, mSettings).show()
                }

                getStringRes(R.string.custom_texture) -> {
                    dismiss()
                    CustomTextureDialog(activity, mSettings, mGameId).show()
                }

                getStringRes(R.string.emulate_skylander_portal) -> {
                    dismiss()
                    activity.showSkylanderPortalSettings()
                }

                getStringRes(R.string.emulate_infinity_base) -> {
                    dismiss()
                    activity.showInfinityBaseSettings()
                }

                // Opens SettingsActivity without stopping emulation, unlike the two
                // confirm-guarded entries below.
                getStringRes(R.string.all_game_running_settings) -> {
                    dismiss()
                    SettingsActivity.launch(activity, MenuTag.SETTINGS)
                }

                // Asks for confirmation first because the launcher stops emulation and finishes
                // the activity.
                getStringRes(R.string.all_game_settings) -> {
                    DialogUtils.showConfirmCancelDialog(activity, getStringRes(R.string.go_setting_tip), { _ ->
                        dismiss()
                        MenuLauncher.launchSettings(activity, MenuTag.SETTINGS, isWii)
                    }, null)
                }

                getStringRes(R.string.current_game_settings) -> {
                    DialogUtils.showConfirmResDialog(activity, R.string.go_setting_tip, { _ ->
                        dismiss()
                        MenuLauncher.launchGameSettingsFor(activity, MenuTag.SETTINGS, mGameId, gameIndex, isWii)
                    }, null)
                }
            }
        }
        // Several switches are inverted, so checked means the underlying flag is false: audio
        // output checked means not muted, and the two EFB hack switches checked mean that access
        // or format-change emulation is disabled. createItems applies the same inversion when it
        // builds the initial state, so both sides stay consistent.
        adapter.setSwitchListener { position, isChecked ->
            val bean = adapter.getItem(position) as? SwitchCommonSettingBean ?: return@setSwitchListener
            when (bean.title) {
                // One switch drives both the FPS and speed overlays, and createItems shows it as
                // on only when both are true.
                getStringRes(R.string.show_fps) -> {
                    BooleanSetting.GFX_SHOW_FPS.setBoolean(mSettings, isChecked)
                    BooleanSetting.GFX_SHOW_SPEED.setBoolean(mSettings, isChecked)
                    settingsChanged = true
                }

                getStringRes(R.string.audio_output) -> {
                    BooleanSetting.MAIN_AUDIO_MUTED.setBoolean(mSettings, !isChecked)
                    settingsChanged = true
                    soundChanged = true
                }

                getStringRes(R.string.skip_efb_access) -> {
                    BooleanSetting.GFX_HACK_EFB_ACCESS_ENABLE.setBoolean(mSettings, !isChecked)
                    settingsChanged = true
                }

                getStringRes(R.string.ignore_format_changes) -> {
                    BooleanSetting.GFX_HACK_EFB_EMULATE_FORMAT_CHANGES.setBoolean(mSettings, !isChecked)
                    settingsChanged = true
                }

                getStringRes(R.string.efb_copy_method) -> {
                    BooleanSetting.GFX_HACK_SKIP_EFB_COPY_TO_RAM.setBoolean(mSettings, isChecked)
                    settingsChanged = true
                }

                getStringRes(R.string.defer_efb_copies) -> {
                    BooleanSetting.GFX_HACK_DEFER_EFB_COPIES.setBoolean(mSettings, isChecked)
                    settingsChanged = true
                }

                getStringRes(R.string.xfb_copy_method) -> {
                    BooleanSetting.GFX_HACK_SKIP_XFB_COPY_TO_RAM.setBoolean(mSettings, isChecked)
                    settingsChanged = true
                }
            }
        }
        // The seek bar value is written straight to the EFB scale setting, within the 1 to 6 range
        // set in createItems.
        adapter.setOptionListener { position, value ->
            val bean = adapter.getItem(position) as? SeekBarSettingBean ?: return@setOptionListener
            if (bean.title == getStringRes(R.string.internal_resolution)) {
                IntSetting.GFX_EFB_SCALE.setInt(mSettings, value)
                settingsChanged = true
            }
        }
        // Saves the selection shifted down by one, so picking item 3 stores 2. createItems adds
        // one back when it reads the value, so the same item is selected again next time.
        adapter.setValueChangeListener { _, newSelectItemIndex ->
            // Index 0 is the "none" entry; the rest map onto FloatingLayout.funList
            if (newSelectItemIndex == 0) {
                PrefsStore.getInstance().clearQuickSwitch()
            } else {
                PrefsStore.getInstance().saveQuickSwitch(newSelectItemIndex - 1)
            }
            quickSwitchChanged = true
        }
    }

    /**
     * Loaded lazily because context resources are only read when the seek bar first asks for its
     * max label.
     */
    private val internalResolutionEntries: Array<String> by lazy {
        context.resources.getStringArray(R.array.internalResolutionEntries)
    }

    override fun createAdapter(): SettingMultipleTypeAdapter {
        return SettingMultipleTypeAdapter().apply {
            // The title and value both read as the number with an x, so 3 becomes "3x". The min
            // label is empty, and the max label is taken from the resolution entries at position
            // minus one, so 6 gives the entry at index 5. An index out of range gives an empty
            // string.
            setSeekBarTextProvider(object : SettingMultipleTypeAdapter.SeekBarTextProvider {
                override fun formatTitle(
                    position: Int,
                    item: SeekBarSettingBean
                ): String {
                    return "${position}x"
                }

                override fun formatValue(
                    position: Int,
                    item: SeekBarSettingBean
                ): String {
                    return "${position}x"
                }

                override fun formatMin(
                    position: Int,
                    item: SeekBarSettingBean
                ): String {
                    return ""
                }

                override fun formatMax(
                    position: Int,
                    item: SeekBarSettingBean
                ): String {
                    val max = position - 1
                    return internalResolutionEntries.getOrNull(max) ?: ""
                }
            })
        }
    }

    override fun createItems(): MutableList<BaseCommonSettingBean> {
        val list = mutableListOf<BaseCommonSettingBean>()
        list.add(TextSettingBean(getStringRes(R.string.game_id), mGameId.uppercase(Locale.getDefault())))
        if (isWii) {
            // Wii-only rows show the current title path and a wiimote refresh action.
            list.add(TextSettingBean("本体存档路径", NativeLibrary.GetCurrentGameTitlePath()))
            list.add(TextSettingBean(getStringRes(R.string.emulation_refresh_wiimotes), true))
        }
        list.add(TextSettingBean(getStringRes(R.string.emulation_overlay_controls), true))

        val efbScale = IntSetting.GFX_EFB_SCALE.int
        list.add(SeekBarSettingBean(getStringRes(R.string.internal_resolution), efbScale, 1, 6))

        list.add(SwitchCommonSettingBean(getStringRes(R.string.show_fps), BooleanSetting.GFX_SHOW_FPS.boolean && BooleanSetting.GFX_SHOW_SPEED.boolean))
        // Audio state is read from the native library's live mute state rather than from the
        // MAIN_AUDIO_MUTED setting that the switch writes.
        list.add(SwitchCommonSettingBean(getStringRes(R.string.audio_output), !NativeLibrary.IsAudioMute()))
        list.add(SwitchCommonSettingBean(getStringRes(R.string.skip_efb_access), getStringRes(R.string.skip_efb_access_description), !BooleanSetting.GFX_HACK_EFB_ACCESS_ENABLE.boolean))
        list.add(SwitchCommonSettingBean(getStringRes(R.string.ignore_format_changes), getStringRes(R.string.ignore_format_changes_description), !BooleanSetting.GFX_HACK_EFB_EMULATE_FORMAT_CHANGES.boolean))
        list.add(SwitchCommonSettingBean(getStringRes(R.string.efb_copy_method), getStringRes(R.string.efb_copy_method_description), BooleanSetting.GFX_HACK_SKIP_EFB_COPY_TO_RAM.boolean))
        list.add(SwitchCommonSettingBean(getStringRes(R.string.defer_efb_copies), getStringRes(R.string.defer_efb_copies_description), BooleanSetting.GFX_HACK_DEFER_EFB_COPIES.boolean))
        list.add(SwitchCommonSettingBean(getStringRes(R.string.xfb_copy_method), getStringRes(R.string.xfb_copy_method_description), BooleanSetting.GFX_HACK_SKIP_XFB_COPY_TO_RAM.boolean))
        list.add(TextSettingBean(getStringRes(R.string.custom_texture), true))

        // The "none" entry at index 0 pushes each FloatingLayout.funList item up by one, matching
        // the minus one in the value-change listener.
        val quickSwitchOptions = mutableListOf<SelectItemPairBean<Int>>()
        quickSwitchOptions.add(SelectItemPairBean(Pair.create("无", 0)))
        FloatingLayout.funList.forEachIndexed { index, item ->
            quickSwitchOptions.add(SelectItemPairBean(Pair.create(getStringRes(item), index + 1)))
        }
        val currentQuickSwitch = PrefsStore.getInstance().quickSwitch + 1
        list.add(SelectSettingBean(getStringRes(R.string.quick_switch), quickSwitchOptions, currentQuickSwitch))

        // The Skylander and Infinity entries only appear for Wii games whose corresponding
        // emulation setting is already enabled.
        if (isWii) {
            if (BooleanSetting.MAIN_EMULATE_SKYLANDER_PORTAL.boolean) {
                list.add(TextSettingBean(getStringRes(R.string.emulate_skylander_portal), true))
            }
            if (BooleanSetting.MAIN_EMULATE_INFINITY_BASE.boolean) {
                list.add(TextSettingBean(getStringRes(R.string.emulate_infinity_base), true))
            }
        }
        list.add(
            TextSettingBean(
                getStringRes(R.string.all_game_running_settings),
                getStringRes(R.string.all_game_running_settings_description),
                true
            )
        )
        list.add(
            TextSettingBean(
                getStringRes(R.string.current_game_settings),
                getStringRes(R.string.current_game_settings_description),
                true
            )
        )
        list.add(
            TextSettingBean(
                getStringRes(R.string.all_game_settings),
                getStringRes(R.string.all_game_settings_description),
                true
            )
        )
        return list
    }

    private fun getStringRes(@StringRes resId: Int) : String {
        return activity.getString(resId)
    }

    /**
     * Side effects run only for the flags raised during this showing, after the base dismissal.
     * Settings are saved before the sound stream is updated, so the native side sees the stored
     * mute value.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (settingsChanged) {
            mSettings.saveSettings(activity)
        }
        if (soundChanged) {
            NativeLibrary.UpdateSoundStream()
        }
        if (quickSwitchChanged) {
            activity.refreshFloatingQuickSwitch()
        }
    }
}
