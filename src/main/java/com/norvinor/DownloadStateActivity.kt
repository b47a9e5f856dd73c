/*
 * Continues the base download-state flow once a permission is granted, first starting directory
 * initialization when needed. It builds texture paths in the state directory and names
 * EntryActivity as the target. The runner made on permission grant is kept so that finish and
 * onDestroy can cancel it.
 */
package com.norvinor

import android.app.Activity
import com.norvinor.library.abs.ui.AbsDownloadStateActivity
import m2.DirectoryPaths
import org.zalrorio.zalrorio.utils.AfterDirectoryInitializationRunner
import org.zalrorio.zalrorio.utils.DirectoryInitialization

class DownloadStateActivity : AbsDownloadStateActivity() {

    /**
     * Set in onPermissionGranted and cleared in onDestroy; it stays null until a permission is
     * granted.
     */
    private var initRunner: AfterDirectoryInitializationRunner? = null

    override fun onPermissionGranted() {
        if (DirectoryInitialization.shouldStart(this)) {
            DirectoryInitialization.start(this)
        }

        val runner = AfterDirectoryInitializationRunner()
        // Nothing binds this runner to a lifecycle, so it is kept here and cancelled in finish
        // or onDestroy.
        runner.runWithoutLifecycle { super.onPermissionGranted() }
        initRunner = runner
    }

    override fun getCustomTexturePath(
        romName: String,
        gameFilePath: String,
        serialNumber: Int
    ): String {
        // Both texture paths are the state directory followed by a name built from romName and
        // serialNumber.
        return DirectoryPaths.getStateDirectory() + CustomTextureNames.formatSequenceName(
            romName,
            serialNumber
        )
    }

    override fun getTexturePath(
        romName: String,
        gameFilePath: String,
        serialNumber: Int
    ): String {
        return DirectoryPaths.getStateDirectory() + CustomTextureNames.formatPngName(
            romName,
            serialNumber
        )
    }

    override fun getTargetActivityClass(): Class<out Activity> {
        return EntryActivity::class.java
    }

    override fun finish() {
        super.finish()
        // The runner is cancelled after super.finish, and again in onDestroy.
        initRunner?.cancel()
    }

    override fun onDestroy() {
        // Drops a still-pending deferred call when the activity is destroyed without finish.
        initRunner?.cancel()
        initRunner = null
        super.onDestroy()
    }
}
