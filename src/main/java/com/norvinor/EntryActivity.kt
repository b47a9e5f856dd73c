/*
 * Starts a game from a file path, deletes exported market games, and resets emulator settings.
 * startGameWithPath checks the file, stops any running emulation, parses the game and records its
 * id and revision. It then either finishes after a delay or first fetches init data, whose cheat
 * data it caches and whose config it applies. handleAction defers the base action through a
 * directory-initialization runner. exportMarketGame deletes the game, and optionally its states
 * and memory-card saves, on an IO coroutine. performReset removes settings and config files.
 */
package com.norvinor

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.util.ArchiveHelper
import app.util.AppUtils
import com.norvinor.bean.InitDataBean
import com.norvinor.library.EmulatorSettingsManager
import com.norvinor.library.GameLaunchActivity
import com.norvinor.library.netWork.BaseBean
import com.alibaba.fastjson.JSON
import com.lzy.okgo.model.Response
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m2.ConfigWriter
import m2.DirectoryPaths
import org.zalrorio.zalrorio.NativeLibrary
import org.zalrorio.zalrorio.activities.EmulationActivity
import org.zalrorio.zalrorio.dialogs.GamePropertiesDialog
import org.zalrorio.zalrorio.model.GameFile
import org.zalrorio.zalrorio.ui.platform.Platform
import org.zalrorio.zalrorio.utils.AfterDirectoryInitializationRunner
import org.zalrorio.zalrorio.utils.DirectoryInitialization
import overlay.ResultListener

class EntryActivity: GameLaunchActivity() {

    /**
     * Set by startGameWithPath and read later in fetchInitData's callback to apply config; null
     * when parsing failed.
     */
    private var gameFile: GameFile? = null

    override fun startGameWithPath(path: String?, fromUnity: Boolean) {
        // Null and empty paths both show an error and finish without launching.
        if (path.isNullOrEmpty()) {
            showErrorAndFinish("游戏路径为空")
            return
        }
        val file = File(path)
        if (!file.exists()) {
            showErrorAndFinish("游戏文件不存在,请重新下载")
            return
        }
        // Any emulation already running is stopped before the new game is parsed and recorded.
        NativeLibrary.getEmulationActivity()?.stopEmulationAndFinish()
        gameFile = GameFile.parse(path)
        // If parsing gives null, no id or revision is recorded and config application is skipped
        // later.
        gameFile?.apply {
            MyApp.instance.setCurrentGameId(this.gameId)
            MyApp.instance.setCurrentGameRevision(this.revision)
        }
        // When fromUnity is set, init data isn't fetched, so no cheat data or config is applied.
        if (fromUnity) {
            finishAfterMinimumDelay()
        } else {
            fetchInitData()
        }
    }

    override fun finishLaunch() {
        // Launches the path handleAction chose (packageTag), which startGameWithPath parsed.
        EmulationActivity.launch(this, EmulatorSettingsManager.packageTag, false);
    }

    override fun detectGameType(filePath: String?): Int {
        // Every path reports type 0.
        return 0
    }

    override fun handleAction(action: Int) {
        if (DirectoryInitialization.shouldStart(this)) {
            DirectoryInitialization.start(this)
        }

        val runner = AfterDirectoryInitializationRunner()
        // The base handleAction runs through the runner, tied to this activity by
        // runWithLifecycle.
        runner.runWithLifecycle(this) { super.handleAction(action) }
    }

    override fun exportMarketGame(
        outputUri: Uri?,
        folderUri: Uri?,
        gameFilePath: String?,
        isKeepSaves: Boolean,
        callback: ResultListener
    ) {
        // Runs on the IO dispatcher inside lifecycleScope, so callback.onResult is called from
        // that background thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // 0 when the path is missing or game deletion failed, 1 when it succeeded, 3 once save
            // cleanup ran after a successful deletion. A thrown error keeps the value reached so far.
            var result = 0
            try {
                // A null path becomes an empty File, which doesn't exist, so result 0 is reported.
                val gameFileDirOrFile = File(gameFilePath.orEmpty())
                if (!gameFileDirOrFile.exists()) {
                    callback.onResult(result)
                    return@launch
                }
                // Read before the file goes: its id and save path name the saves to remove.
                val gameFile = GameFile.parse(gameFilePath)

                // A directory path is deleted whole; for a file its parent goes, so
                // /games/x/game.iso removes /games/x.
                result = if (ArchiveHelper.deleteFile(if (gameFileDirOrFile.isDirectory) gameFileDirOrFile else gameFileDirOrFile.parentFile)) 1 else 0

                // Saves are removed only when isKeepSaves is false and the game parsed.
                if (!isKeepSaves) {
                    if (gameFile != null) {
                        val gameId = gameFile.gameId
                        val isNotGameCubeGame = (gameFile.platform) != Platform.GAMECUBE.toInt()
                        val savePath = gameFile.savePath

                        // For id ABC this matches ABC.s02 and ABCx_5.png, with anything between
                        // the id and the suffix, but not ABC.sav.
                        val fileNamePattern = Pattern.compile(
                            "${gameId}(.)*((\\.s([0-9]+))|(_([0-9]+)\\.png))"
                        )
                        for (file in ArchiveHelper.listFilesInDirWithFilter(
                            DirectoryPaths.getStateDirectory()
                        ) { file ->
                            fileNamePattern.matcher(file.name).matches()
                        }) {
                            ArchiveHelper.deleteFile(file)
                        }

                        if (!TextUtils.isEmpty(savePath)) {
                            val memoryCardDir = DirectoryPaths.getMemoryCardDirectory()
                            // Non-GameCube saves are the single entry at savePath, which is
                            // deleted directly; GameCube saves are .gci files beside it whose
                            // names are savePath's base name, a dash and more.
                            if (isNotGameCubeGame) {
                                ArchiveHelper.deleteFile(File(memoryCardDir, savePath))
                            } else {
                                val memoryCardDirName =
                                    File(memoryCardDir, savePath).parent

                                val memoryCardFileNamePattern = Pattern.compile(
                                    "${AppUtils.getFileNameWithoutExtension(savePath)}-(.)*\\.gci"
                                )
                                for (file in ArchiveHelper.listFilesInDirWithFilter(
                                    memoryCardDirName
                                ) { file ->
                                    memoryCardFileNamePattern.matcher(file.name).matches()
                                }) {
                                    ArchiveHelper.deleteFile(file)
                                }
                            }
                        }
                        // A failed deletion stays 0 even though the saves were still cleaned.
                        if (result == 1) result = 3
                    }
                }
            } catch (throwable: Throwable) {
                // Errors are only logged, and the callback below still gets the last result.
                throwable.printStackTrace()
            }

            callback.onResult(result)
        }
    }

    override fun performReset(): Boolean {
        val romFilePath = marketGamePath
        val profiles = DirectoryInitialization.getUserDirectory() + "/Config/Profiles/"
        // With no market game path, all profiles and game settings go; otherwise only this game's
        // .ini and the profiles matching its id.
        if (TextUtils.isEmpty(romFilePath)) {
            ArchiveHelper.deleteFile(profiles)
            ArchiveHelper.deleteFile(DirectoryInitialization.getUserDirectory() + "/GameSettings/")
        } else {
            val gameFile = GameFile.parse(romFilePath)
            if (gameFile != null) {
                val gameId = gameFile.gameId
                ArchiveHelper.deleteFile(DirectoryInitialization.getUserDirectory() + "/GameSettings/" + gameId + ".ini")
                GamePropertiesDialog.recursivelyDeleteGameProfiles(File(profiles), gameId)
            }
        }
        // The shared config files are deleted in both branches.
        ArchiveHelper.deleteFile(DirectoryPaths.getConfigFile("Dolphin"))
        ArchiveHelper.deleteFile(DirectoryPaths.getConfigFile("SYSCONF"))
        ArchiveHelper.deleteFile(DirectoryPaths.getConfigFile("GFX"))
        ArchiveHelper.deleteFile(DirectoryPaths.getConfigFile("Logger"))
        ArchiveHelper.deleteFile(DirectoryPaths.getConfigFile("WiimoteNew"))
        // Reports false whatever was deleted.
        return false
    }

    private fun fetchInitData() {
        requestInitConfig(object : InitCallback<InitDataBean>() {
            override fun onError(response: Response<BaseBean<InitDataBean>>) {
                super.onError(response)
                // Errors still finish the launch, just without cheat data or config.
                finishAfterMinimumDelay()
            }

            override fun onSuccess(response: Response<BaseBean<InitDataBean>>) {
                val baseBean = response.body()
                // Only code 0 with data is cached; any other code skips caching but still
                // finishes.
                if (baseBean != null && baseBean.code == 0) {
                    val initData = baseBean.data as InitDataBean?
                    initData?.apply {
                        val cacheKey =
                            EmulatorSettingsManager.getCheatProvider().buildCheatKey(this)
                        EmulatorSettingsManager.getCheatProvider()
                            .saveCheatData(cacheKey, this)

                        // The same data is cached a second time as JSON, under getCheatDataPath()
                        // instead of the built key.
                        val cacheKey1 =
                            EmulatorSettingsManager.getCheatProvider().getCheatDataPath()
                        EmulatorSettingsManager.getCheatProvider()
                            .saveCheatData(cacheKey1, JSON.toJSONString(this))

                        // Config applies only when startGameWithPath parsed a game and the
                        // response carries a config.
                        if (gameFile != null && config != null) {
                            ConfigWriter.applyConfig(gameFile!!, config);
                        }
                    }
                }
                // Runs for every onSuccess outcome, whether or not anything was cached.
                finishAfterMinimumDelay()
            }

        })
    }
}
