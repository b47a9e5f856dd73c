/*
 * Presents the IR pointer settings of the touch overlay as a quick settings list with three rows:
 * an always-recenter switch, an IR mode select and a double-tap button select. Listeners write the
 * chosen values into Settings and raise dirty flags. onDismiss then saves once and refreshes the
 * overlay pointer or reinitializes the input pointer, depending on which flags were raised. The
 * double-tap value is stored as an entry of InputOverlayPointer.DOUBLE_TAP_OPTIONS, not as the
 * list index, and is mapped in both directions.
 */
package com.norvinor.dialog

import android.content.DialogInterface

import androidx.annotation.StringRes

import com.norvinor.library.abs.ui.QuickSettingDialog
import com.norvinor.library.bean.setting.BaseCommonSettingBean
import com.norvinor.library.bean.setting.SelectItemPairBean
import com.norvinor.library.bean.setting.SelectSettingBean
import com.norvinor.library.bean.setting.SwitchCommonSettingBean
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter
import com.rekoo.pubgmg.R

import androidx.core.util.Pair

import org.zalrorio.zalrorio.activities.EmulationActivity
import org.zalrorio.zalrorio.features.settings.model.BooleanSetting
import org.zalrorio.zalrorio.features.settings.model.IntSetting
import org.zalrorio.zalrorio.features.settings.model.Settings
import org.zalrorio.zalrorio.overlay.InputOverlay
import org.zalrorio.zalrorio.overlay.InputOverlayPointer

class IrSettingsDialog(
    private val overlayControlsDialog: OverlayControlsDialog,
    private val activity: EmulationActivity,
    private val settings: Settings
) : QuickSettingDialog(activity) {
    /**
     * Overlay and pointer changes are tracked separately because each triggers a different
     * activity refresh on dismiss.
     */
    private var settingsChanged = false
    private var overlayChanged = false
    private var pointerChanged = false

    private fun getStringRes(@StringRes resId: Int): String {
        return activity.getString(resId)
    }

    override fun initAdapter() {
        super.initAdapter()
        titleView.setText(R.string.emulation_ir_group)
        // If the adapter is null, no listeners are attached and the rows do not respond.
        val adapter = adapter ?: return
        // createItems adds only one switch, so every switch event is treated as the recenter
        // toggle.
        adapter.setSwitchListener { position, isChecked ->
            val bean = adapter.getItem(position) as? SwitchCommonSettingBean ?: return@setSwitchListener
            BooleanSetting.MAIN_IR_ALWAYS_RECENTER.setBoolean(settings, isChecked)
            settingsChanged = true
            overlayChanged = true
        }
        adapter.setValueChangeListener { position, newSelectItemIndex ->
            val bean = adapter.getItem(position) as? SelectSettingBean<*> ?: return@setValueChangeListener
            when (bean.title) {
                getStringRes(R.string.emulation_ir_mode) -> {
                    // The select index is stored directly as the IR mode, which works because
                    // createIrModeSelect uses the stored mode as the selected index.
                    IntSetting.MAIN_IR_MODE.setInt(settings, newSelectItemIndex)
                    settingsChanged = true
                    overlayChanged = true
                }

                getStringRes(R.string.emulation_choose_doubletap) -> {
                    // Converts the list index into the actual button value through
                    // DOUBLE_TAP_OPTIONS.
                    IntSetting.MAIN_DOUBLE_TAP_BUTTON.setInt(
                        settings,
                        InputOverlayPointer.DOUBLE_TAP_OPTIONS.get(newSelectItemIndex).toInt()
                    )
                    settingsChanged = true
                    pointerChanged = true
                }
            }
        }
    }

    private fun createDoubleTapSelect(): SelectSettingBean<SelectItemPairBean<Int>> {
        val list = mutableListOf<SelectItemPairBean<Int>>()
        // Stays -1 when no DOUBLE_TAP_OPTIONS entry at a listed index equals the stored button.
        var selectIndex = -1
        val curDoubleTapButton = IntSetting.MAIN_DOUBLE_TAP_BUTTON.int
        val doubleTapEntries =
            if (InputOverlay.getConfiguredControllerType() == 4) {
                context.resources.getStringArray(R.array.doubleTapWithClassic)
            } else {
                context.resources.getStringArray(R.array.doubleTap)
            }
        doubleTapEntries.forEachIndexed { index, value ->
            list.add(SelectItemPairBean(Pair.create(value, index)))
            // Reverse lookup: if the stored button equals DOUBLE_TAP_OPTIONS at index 2, then row
            // 2 is preselected.
            if (InputOverlayPointer.DOUBLE_TAP_OPTIONS.get(index) == curDoubleTapButton) {
                selectIndex = index
            }
        }

        return SelectSettingBean(
            getStringRes(R.string.emulation_choose_doubletap),
            list,
            selectIndex
        )
    }
    private fun createIrModeSelect(): SelectSettingBean<SelectItemPairBean<Int>> {
        val list = mutableListOf<SelectItemPairBean<Int>>()
        val curIrMode = IntSetting.MAIN_IR_MODE.int
        val irModeEntries = context.resources.getStringArray(R.array.irModeEntries)
        irModeEntries.forEachIndexed { index, value ->
            list.add(SelectItemPairBean(Pair.create(value, index)))
        }

        return SelectSettingBean(
            getStringRes(R.string.emulation_ir_mode),
            list,
            curIrMode
        )
    }

    override fun createAdapter(): SettingMultipleTypeAdapter {
        return SettingMultipleTypeAdapter()
    }

    override fun createItems(): MutableList<BaseCommonSettingBean> {
        val list = mutableListOf<BaseCommonSettingBean>()
        list.add(
            SwitchCommonSettingBean(
                getStringRes(R.string.emulation_ir_recenter),
                BooleanSetting.MAIN_IR_ALWAYS_RECENTER.getBoolean()
            )
        )
        list.add(createIrModeSelect())
        list.add(createDoubleTapSelect())

        return list
    }

    override fun shouldToggleSetting(): Boolean = false

    /**
     * Saves once when any value changed. A changed IR mode or recenter setting refreshes the
     * overlay pointer, and a changed double-tap button reinitializes the input pointer.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        if (settingsChanged) {
            settings.saveSettings(null)
        }
        if (overlayChanged) {
            activity.refreshOverlayPointer()
        }
        if (pointerChanged) {
            activity.initInputPointer()
        }
    }
}
