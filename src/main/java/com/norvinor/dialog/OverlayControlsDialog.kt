/*
 * Builds a quick-settings dialog for the emulation overlay controls and routes its row clicks,
 * switch flips and selection changes to the activity and the Settings object. createItems builds
 * the rows from the current IntSetting and BooleanSetting values. initAdapter dispatches on each
 * row's title string, so a row and its handler stay linked only while both use the same string
 * resource. Handlers that write settings set settingsChanged, and onDismiss saves once if that
 * flag is set. Picking a quick_switch_wiimote_1_type entry opens a device picker; a pick loads a
 * profile and a device, and cancel puts the row back to the current attachment.
 */
package com.norvinor.dialog

import android.content.DialogInterface
import android.view.View
import androidx.core.util.Pair
import com.norvinor.library.abs.ui.QuickSettingDialog
import com.norvinor.library.bean.setting.SelectItemPairBean
import com.norvinor.library.bean.setting.SelectSettingBean
import com.norvinor.library.bean.setting.SwitchCommonSettingBean
import com.norvinor.library.bean.setting.TextSettingBean
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.rekoo.pubgmg.R
import org.zalrorio.zalrorio.NativeLibrary
import org.zalrorio.zalrorio.activities.EmulationActivity
import org.zalrorio.zalrorio.features.input.model.ControllerInterface
import org.zalrorio.zalrorio.features.input.model.InputMappingBooleanSetting
import org.zalrorio.zalrorio.features.input.model.controlleremu.EmulatedController
import org.zalrorio.zalrorio.features.settings.model.BooleanSetting
import org.zalrorio.zalrorio.features.settings.model.IntSetting
import org.zalrorio.zalrorio.features.settings.model.Settings
import org.zalrorio.zalrorio.features.settings.ui.MenuTag
import org.zalrorio.zalrorio.features.settings.ui.SettingsActivity
import app.util.DialogUtils
import app.util.ToastUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class OverlayControlsDialog(
    private val activity: EmulationActivity,
    private val settings: Settings
) : QuickSettingDialog(activity) {

    /**
     * Set by every handler that writes to settings. onDismiss reads it to decide whether to save,
     * so a new handler that writes settings without setting it is not saved by this dialog.
     */
    private var settingsChanged = false

    private fun getResStringFor(resId: Int): String = activity.getString(resId)

    override fun initAdapter() {
        super.initAdapter()
        titleView.setText(R.string.emulation_overlay_controls)
        // Rows are matched by title text, not by position, because the row list changes with
        // IsEmulatingWii and WIIMOTE_1_SOURCE. Rows that are not TextSettingBean are ignored here.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as? TextSettingBean ?: return@setOnItemClickListener
            val title = item.title
            when (title) {
                getResStringFor(R.string.emulation_ir_group) -> {
                    // Opens a nested dialog. The early return skips the shared dismiss at the end,
                    // so this dialog stays open behind it.
                    IrSettingsDialog(this@OverlayControlsDialog, activity, settings).show()
                    return@setOnItemClickListener
                }
                getResStringFor(R.string.emulation_edit_layout) -> activity.editControlsPlacement()
                getResStringFor(R.string.emulation_toggle_controls) -> activity.toggleControls()
                getResStringFor(R.string.emulation_latching_controls) -> activity.latchingControls()
                getResStringFor(R.string.emulation_control_adjustments) -> activity.adjustScale()
                getResStringFor(R.string.emulation_touch_overlay_reset) -> {
                    // The reset runs only after the user confirms. The early return keeps this
                    // dialog open while the confirmation shows.
                    DialogUtils.showConfirmResDialog(
                        activity,
                        R.string.emulation_touch_overlay_reset,
                        { handleResetOverlay(it) },
                        null
                    )
                    return@setOnItemClickListener
                }
                getResStringFor(R.string.emulation_more_controller_settings) -> {
                    // Dismissed before the launch. The early return stops the trailing dismiss
                    // from running a second time.
                    dismiss()
                    SettingsActivity.launch(activity, MenuTag.SETTINGS)
                    return@setOnItemClickListener
                }
            }
            // Reached after the edit, toggle, latching and adjust actions, and by any unmatched
            // title, so all of these close the dialog.
            dismiss()
        }
        // Only the joystick relative-center switch is handled. Flipping any other switch row
        // writes nothing.
        adapter.setSwitchListener { position, isOn ->
            val item = adapter.getItem(position) as? SwitchCommonSettingBean ?: return@setSwitchListener
            when (item.title) {
                getResStringFor(R.string.emulation_control_joystick_rel_center) -> {
                    BooleanSetting.MAIN_JOYSTICK_REL_CENTER.setBoolean(settings, isOn)
                    settingsChanged = true
                }
            }
        }
        adapter.setValueChangeListener { position, selectIndex ->
            val settingItem = adapter.getItem(position) as? SelectSettingBean<*> ?: return@setValueChangeListener
            when (settingItem.title) {
                getResStringFor(R.string.emulation_choose_controller) -> {
                    // data is the list from buildControllerSetting, so pair.second holds an Int:
                    // -1 for none or a slot number from 0 to 7.
                    val item = settingItem.data[selectIndex] as? SelectItemPairBean<*>
                    if (item != null) {
                        // Writes to the same setting that buildControllerSetting reads for the
                        // initial selection, so the next build shows this choice.
                        val setting = if (NativeLibrary.IsEmulatingWii()) {
                            IntSetting.MAIN_OVERLAY_WII_CONTROLLER
                        } else {
                            IntSetting.MAIN_OVERLAY_GC_CONTROLLER
                        }
                        setting.setInt(settings, item.pair.second as Int)
                        settingsChanged = true
                        activity.refreshInputOverlay()
                    }
                }
                getResStringFor(R.string.quick_switch_wiimote_1_type) -> {
                    val item = settingItem.data[selectIndex] as? SelectItemPairBean<*>
                    if (item != null) {
                        // Nothing is written at this point. The device picker callbacks later
                        // apply the choice or restore the previous one.
                        showDevicePicker(position, settingItem, item.pair)
                    }
                }
            }
        }
    }

    override fun createAdapter(): SettingMultipleTypeAdapter {
        return SettingMultipleTypeAdapter()
    }

    override fun createItems(): MutableList<Any> {
        val items = mutableListOf<Any>()
        items.add(buildControllerSetting())
        if (NativeLibrary.IsEmulatingWii()) {
            // The attachment row appears only when WIIMOTE_1_SOURCE is nonzero. Without that row,
            // the quick_switch_wiimote_1_type branch in initAdapter cannot fire.
            if (IntSetting.WIIMOTE_1_SOURCE.int != 0) {
                items.add(buildWiimoteSwitchSetting())
            }
            items.add(TextSettingBean(getResStringFor(R.string.emulation_ir_group), true))
        }
        items.add(TextSettingBean(getResStringFor(R.string.emulation_edit_layout), true))
        items.add(TextSettingBean(getResStringFor(R.string.emulation_toggle_controls), true))
        items.add(TextSettingBean(getResStringFor(R.string.emulation_latching_controls), true))
        items.add(TextSettingBean(getResStringFor(R.string.emulation_control_adjustments), true))
        items.add(
            SwitchCommonSettingBean(
                getResStringFor(R.string.emulation_control_joystick_rel_center),
                getResStringFor(R.string.emulation_control_joystick_rel_center_description),
                BooleanSetting.MAIN_JOYSTICK_REL_CENTER.boolean
            )
        )
        items.add(TextSettingBean(getResStringFor(R.string.emulation_touch_overlay_reset), true))
        items.add(TextSettingBean(getResStringFor(R.string.emulation_more_controller_settings), true))
        return items
    }

    /**
     * Saves at most once per dialog, however many changes were made. If nothing changed, nothing
     * is written.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (settingsChanged) {
            settings.saveSettings(null)
        }
    }

    private fun buildControllerSetting(): SelectSettingBean<*> {
        val isNintendoWii = NativeLibrary.IsEmulatingWii()
        // Starts with a none entry valued -1, so that choice is always offered even when every
        // slot is off.
        val controllerPairs = mutableListOf<SelectItemPairBean<*>>(
            SelectItemPairBean<Int>(Pair(getResStringFor(R.string.none), -1))
        )
        // Adds a controller entry only when that controller slot is enabled
        val entryAdder = { pairList: MutableList<SelectItemPairBean<*>>, setting: IntSetting, resId: Int, value: Int ->
            if (setting.int != 0) {
                pairList.add(SelectItemPairBean<Int>(Pair(getResStringFor(resId), value)))
            }
        }
        // Values 0–3 come from MAIN_SI_DEVICE_0..3 and values 4–7 from WIIMOTE_1..4_SOURCE, each
        // added only when its slot is nonzero. Example: under IsEmulatingWii, with only SI device
        // 0 and WIIMOTE_2_SOURCE on, the list is none(-1), controller_0(0), wiimote_1(5).
        entryAdder(controllerPairs, IntSetting.MAIN_SI_DEVICE_0, R.string.controller_0, 0)
        entryAdder(controllerPairs, IntSetting.MAIN_SI_DEVICE_1, R.string.controller_1, 1)
        entryAdder(controllerPairs, IntSetting.MAIN_SI_DEVICE_2, R.string.controller_2, 2)
        entryAdder(controllerPairs, IntSetting.MAIN_SI_DEVICE_3, R.string.controller_3, 3)
        if (isNintendoWii) {
            entryAdder(controllerPairs, IntSetting.WIIMOTE_1_SOURCE, R.string.wiimote_0, 4)
            entryAdder(controllerPairs, IntSetting.WIIMOTE_2_SOURCE, R.string.wiimote_1, 5)
            entryAdder(controllerPairs, IntSetting.WIIMOTE_3_SOURCE, R.string.wiimote_2, 6)
            entryAdder(controllerPairs, IntSetting.WIIMOTE_4_SOURCE, R.string.wiimote_3, 7)
        }
        val activeSetting = if (isNintendoWii) {
            IntSetting.MAIN_OVERLAY_WII_CONTROLLER
        } else {
            IntSetting.MAIN_OVERLAY_GC_CONTROLLER
        }
        val activeValue = activeSetting.int
        // Stays -1 when the stored value is not in the list, for example when it names a slot that
        // is now off. In that case -1 is passed to SelectSettingBean as the selected index.
        var initialIndex = -1
        for (idx in controllerPairs.indices) {
            val value = controllerPairs[idx].pair.second
            if (value == activeValue) {
                initialIndex = idx
                break
            }
        }
        return SelectSettingBean(
            getResStringFor(R.string.emulation_choose_controller),
            controllerPairs,
            initialIndex
        )
    }

    // Maps the attachment of Wii Remote 1 to an index of quickSwitchWiimoteEntries
    private fun getWiimoteAttachmentIndex(): Int {
        // Attachment 1 maps to entry 2 and attachment 2 to entry 3. Any other attachment maps to 1
        // if the sideways setting of controller 0 is on, otherwise to 0. Example: no attachment
        // with sideways on gives 1.
        return when (EmulatedController.getSelectedWiimoteAttachment(0)) {
            1 -> 2
            2 -> 3
            else -> if (InputMappingBooleanSetting(EmulatedController.getSidewaysWiimoteSetting(0)).boolean) 1 else 0
        }
    }

    private fun buildWiimoteSwitchSetting(): SelectSettingBean<*> {
        val pairs = mutableListOf<SelectItemPairBean<*>>()
        val entries = context.resources.getStringArray(R.array.quickSwitchWiimoteEntries)
        // Profile names loaded for each entry
        val config = arrayOf(
            "内置：Wii控制器(通用手柄需手动选择手柄设备)",
            "内置：横置Wii控制器(通用手柄需手动选择手柄设备)",
            "内置：Wii控制器+Nunchuk(通用手柄需手动选择手柄设备)",
            "内置：经典控制器(通用手柄需手动选择手柄设备)"
        )
        // Pairs each entry's text with a profile name by the same index, so
        // quickSwitchWiimoteEntries must hold at most four items for config[index] to stay in
        // range.
        entries.forEachIndexed { index, entry ->
            pairs.add(SelectItemPairBean<String>(Pair(entry, config[index])))
        }
        val selectedIndex = getWiimoteAttachmentIndex()
        return SelectSettingBean(
            getResStringFor(R.string.quick_switch_wiimote_1_type),
            getResStringFor(R.string.quick_switch_wiimote_1_type_description),
            pairs,
            selectedIndex
        )
    }

    private fun showDevicePicker(position: Int, settingItem: SelectSettingBean<*>, item: Pair<*, *>) {
        val devices = ControllerInterface.getAllDeviceStrings()
        // setCancelable(false) means back and outside taps do nothing, so the dialog ends only by
        // picking a device or pressing cancel. The -1 starts it with no device checked.
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.choose_device)
            .setCancelable(false)
            .setSingleChoiceItems(devices, -1, { dialog, deviceIndex ->
                onDeviceSelected(devices, item, dialog, deviceIndex)
            })
            .setNegativeButton(R.string.cancel, { dialog, which ->
                onDeviceCancelled(position, settingItem, dialog, which)
            })
            .show()
    }

    private fun onDeviceSelected(devices: Array<String>, item: Pair<*, *>, dialog: DialogInterface?, deviceIndex: Int) {
        dialog?.dismiss()
        // deviceIndex comes from the single-choice click on this same array, so it is always in
        // range.
        val device = devices[deviceIndex]
        val profileDir = EmulatedController.getWiimote(0).sysProfileDirectoryPath
        // Path is the directory path joined directly to the name stored in the pair's second
        // value, then ".ini".
        val profilePath = "$profileDir${item.second}.ini"
        val wiimote = EmulatedController.getWiimote(0)
        wiimote.loadProfile(profilePath)
        wiimote.setDefaultDevice(device)
        // Marks the change for the save in onDismiss, then redraws the overlay and refreshes the
        // device list.
        settingsChanged = true
        activity.refreshInputOverlay()
        ControllerInterface.refreshDevices()
        ToastUtils.showToast("已切换Wii控制器1为\"${item.first}\"")
    }

    private fun onDeviceCancelled(position: Int, settingItem: SelectSettingBean<*>, dialog: DialogInterface?, _unused: Int) {
        dialog?.dismiss()
        // Stops if the row at position is no longer a MultiItemEntity. The cast result is not used
        // beyond this check.
        adapter.getItem(position) as? MultiItemEntity ?: return
        // Sets the row back to the attachment actually in effect, because the row may still show
        // the choice that opened the picker.
        settingItem.setSelectItemIndex(getWiimoteAttachmentIndex())
        adapter.notifyItemChanged(position)
    }

    /**
     * Called from the confirmation dialog. The View it receives is not used.
     */
    private fun handleResetOverlay(view: View) {
        activity.resetInputOverlay()
    }
}
