/*
 * Quick-settings dialog for high-resolution custom textures during emulation, built as two
 * switches and one import item. Switch changes are written into the Settings object at once and
 * only mark a flag, and the settings are saved once when the dialog is dismissed. The import item
 * opens a folder picker, first asking for confirmation when the game already has a texture pack
 * folder. importTextureDir copies a picked folder into that per-game folder on an IO thread, then
 * asks the running emulation activity to re-enable the texture setting.
 */
package com.norvinor.dialog

import android.content.DialogInterface
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.util.ArchiveHelper
import app.util.DialogUtils
import app.util.ToastUtils
import com.norvinor.library.abs.ui.QuickSettingDialog
import com.norvinor.library.bean.setting.BaseCommonSettingBean
import com.norvinor.library.bean.setting.SwitchCommonSettingBean
import com.norvinor.library.bean.setting.TextSettingBean
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter
import com.norvinor.widget.CustomTextureDirPickerActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nononsenseapps.filepicker.Utils
import com.rekoo.pubgmg.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import m2.DirectoryPaths
import org.zalrorio.zalrorio.NativeLibrary
import org.zalrorio.zalrorio.activities.EmulationActivity
import org.zalrorio.zalrorio.features.settings.model.BooleanSetting
import org.zalrorio.zalrorio.features.settings.model.Settings

class CustomTextureDialog(
    private val activity: EmulationActivity,
    private val mSettings: Settings,
    private val mGameId: String
) : QuickSettingDialog(activity) {
    
    companion object {
        // Copies the picked folder into the current game's texture directory, replacing any existing pack
        fun importTextureDir(selectedDirUri: Uri) {
            // GlobalScope keeps the copy going after the dialog has been dismissed, and IO keeps
            // the file work off the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                // The target folder uses the game id the native side reports when the copy runs,
                // not a dialog's mGameId.
                val targetDir = File(DirectoryPaths.getCustomTextureDirectory(), NativeLibrary.GetCurrentGameID())
                // The old folder is deleted first, so files from the old pack are not mixed into
                // the new one.
                if (targetDir.exists()) {
                    ToastUtils.showToast("开始删除已存在的同名纹理包")
                    ArchiveHelper.deleteFile(targetDir)
                }
                ToastUtils.showToast("后台开始复制纹理包...")
                val result = ArchiveHelper.copyDirectory(Utils.getFileForUri(selectedDirUri), targetDir)
                ToastUtils.showToast("导入纹理包" + if (result) "成功" else "失败")
                // Nothing is re-enabled when no emulation activity is returned.
                NativeLibrary.getEmulationActivity()?.enableCustomTextureSetting()
            }
        }
    }

    /**
     * Set only by the switches; onDismiss reads it to decide whether to save.
     */
    private var settingsChanged = false

    private fun onSwitchChanged(position: Int, isChecked: Boolean) {
        val bean = (adapter.getItem(position) as? SwitchCommonSettingBean) ?: return

        // Rows are told apart by their title text, so these resources must match the titles used
        // in createItems.
        when (bean.title) {
            getResString(R.string.load_custom_texture) -> {
                BooleanSetting.GFX_HIRES_TEXTURES.setBoolean(mSettings, isChecked)
                settingsChanged = true
            }
            getResString(R.string.cache_custom_texture) -> {
                BooleanSetting.GFX_CACHE_HIRES_TEXTURES.setBoolean(mSettings, isChecked)
                settingsChanged = true
            }
            else -> {}
        }
    }

    private fun onTextItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from the dialog's own adapter; clicks on rows that are not text items are ignored.
        val bean = (this.adapter.getItem(position) as? TextSettingBean) ?: return
        // currentText is filled only when createItems found an existing pack folder, so a
        // non-empty value means the import would overwrite that pack.
        if (!TextUtils.isEmpty(bean.currentText)) {
            DialogUtils.showConfirmCancelDialog(
                activity,
                "已存在同名的纹理包，继续导入将删除原纹理包，是否继续？",
                { onOverwriteConfirmed(it) },
                null
            )
        } else {
            // The dialog closes before the picker opens, in both this path and after confirmation.
            dismiss()
            CustomTextureDirPickerActivity.start(activity, mGameId)
        }
    }

    private fun onOverwriteConfirmed(confirmView: View) {
        dismiss()
        CustomTextureDirPickerActivity.start(activity, mGameId)
    }

    private fun getResString(id: Int): String = context.getString(id)

    override fun createAdapter(): SettingMultipleTypeAdapter = SettingMultipleTypeAdapter()

    override fun createItems(): List<BaseCommonSettingBean?> = ArrayList<BaseCommonSettingBean>().apply {
        add(SwitchCommonSettingBean(getResString(R.string.load_custom_texture),
                getResString(R.string.load_custom_texture_description),
                BooleanSetting.GFX_HIRES_TEXTURES.getBoolean()))

        add(SwitchCommonSettingBean(getResString(R.string.cache_custom_texture),
                getResString(R.string.cache_custom_texture_description),
                BooleanSetting.GFX_CACHE_HIRES_TEXTURES.getBoolean()))

        // Whether the folder for this game exists picks the constructor: the one with a current
        // text marks an existing pack and triggers the overwrite prompt.
        add(if (File(DirectoryPaths.getCustomTextureDirectory(), mGameId).exists()) TextSettingBean(getResString(R.string.import_custom_texture_file),
                        getResString(R.string.import_custom_texture_file_description),
                        "已存在纹理包", null, true)
        else TextSettingBean(getResString(R.string.import_custom_texture_file),
                getResString(R.string.import_custom_texture_file_description), true))
    }

    override fun initAdapter() {
        super.initAdapter()
        titleView.setText(R.string.custom_texture);
        adapter.setSwitchListener { position, isChecked -> onSwitchChanged(position, isChecked) }
        adapter.setOnItemClickListener { adapter, view, position -> onTextItemClicked(adapter, view, position) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Saving only happens after a switch change, so opening and closing the dialog writes
        // nothing.
        if (settingsChanged) {
            mSettings.saveSettings(null)
        }
    }
}
