/*
 * Configures the emulator front end at application start: it registers the overlay menu, an FPS
 * and speed readout, a translate-screenshot callback and a cheat-code provider with
 * EmulatorSettingsManager, and adds game folders to the cache. Typed cheat text is validated and
 * stored as comma-separated AR "address-value" or Gecko "address:value" entries. updateCheatCodes
 * later re-checks each enabled entry and sends it to NativeLibrary as newline and space text. The
 * screenshot flow spans two calls: the callback stores the path, listener and rectangle, and
 * onScreenshotSaved matches the saved path and notifies the listener. Game ID and revision are
 * read lazily from NativeLibrary, cached, and cleared by onSwitchedDisc.
 */
package com.norvinor

import android.app.Activity
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cheat.CheatDialogListener
import com.norvinor.library.App
import com.norvinor.library.EmulatorSettingsManager
import com.norvinor.library.bean.CheatAddResult
import com.norvinor.library.bean.CheatDataBean
import com.norvinor.library.bean.CheatGroupBean
import com.norvinor.library.bean.Menu
import com.norvinor.library.bean.SystemInfoItem
import com.norvinor.library.bean.SystemInfoItemBean
import com.rekoo.pubgmg.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.network.ApiClient
import org.zalrorio.zalrorio.NativeLibrary
import org.zalrorio.zalrorio.activities.EmulationActivity
import org.zalrorio.zalrorio.model.GameFileCache
import org.zalrorio.zalrorio.overlay.InputOverlay
import org.zalrorio.zalrorio.ui.main.MainActivity
import org.zalrorio.zalrorio.utils.AfterDirectoryInitializationRunner
import overlay.ImageLoader
import capture.ScreenshotCallback
import span.InfoTextSpan
import storage.GameFolders
import util.FileUtils
import app.util.ImageLoaderImpl
import app.util.ToastUtils
import java.io.File
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * 应用配置：
 * - 金手指输入和验证
 * - 翻译截图触发
 * - 覆盖菜单配置
 * - 游戏启动检测
 */
class MyApp : App<EmulationActivity>() {

    // 翻译截图状态
    private var mTranslateScreenshotFilePath: String? = null
    /**
     * Holds the path and listener of the pending translate request; both are overwritten by each
     * new request, so only the latest one can be notified.
     */
    private var mTranslateScreenshotListener: ScreenshotCallback? = null
    /**
     * A single Rect is reused for every request and handed to the listener as is, so a later
     * request changes the values that an earlier listener received.
     */
    private val translateScreenshotRect: Rect by lazy { Rect() }

    override fun getImageLoader(): ImageLoader = ImageLoaderImpl()

    /**
     * instance is assigned before anything else, because the companion helpers read it and a
     * lateinit property throws if it is read before it is set.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        setupOverlayMenu()
        initGameFolderCache()
        initOverlaySettings()
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        if (isEmulationActivity(activity)) {
            // When the emulation activity is destroyed, any LoadingActivity still in the list is
            // finished after 500 ms. The coroutine runs in that activity's own lifecycleScope, so
            // it is cancelled if that activity is destroyed first.
            val loadingActivity = allActivityList.find { it is LoadingActivity }
            loadingActivity?.let { activity ->
                (activity as FragmentActivity).lifecycleScope.launch {
                    delay(500L)
                    activity.finish()
                }
            }
        }
    }

    /**
     * 将游戏目录加入游戏文件缓存
     */
    private fun initGameFolderCache() {
        // The folders are added only after directory initialization has run, since the GameFolders
        // paths depend on it.
        AfterDirectoryInitializationRunner().runWithoutLifecycle {
            val fileUtil = GameFolders
            GameFileCache.addGameFolder(fileUtil.primaryGameFolder())
            GameFileCache.addGameFolder(fileUtil.secondaryGameFolder())
        }
    }

    /**
     * 上次记录的版本号低于1700时重置覆盖控制初始化标志，并记录当前版本号。
     */
    private fun initOverlaySettings() {
        // This reads the version code stored on the previous run, so it must come before
        // saveLastVersionCode. When that stored value is below 1700, both overlay init flags are
        // cleared.
        if (PrefsStore.getInstance().lastVersionCode < 1700) {
            PrefsStore.getInstance().editor
                .putBoolean("OverlayInitV2", false)
                .putBoolean("OverlayInitV3", false)
                .apply()
        }
        // The current version code is stored on every start, so the reset above happens at most
        // once per upgrade.
        PrefsStore.getInstance().saveLastVersionCode(ApiClient.getVersionCode(this))
    }

    /**
     * 配置金手指/作弊码功能
     */
    private fun setupCheatInput() {
        // AR and Gecko codes are stored as comma-joined entries using "-" or ":" (see addCheat),
        // and filterCheatCode turns them back into native text.
        EmulatorSettingsManager.setCheatProvider(object : CheatDialogListener {
            override fun getCheatCodePatterns(): Array<String> = arrayOf(
                REGEX_NET_CHEAT_CODE_AR,
                REGEX_NET_CHEAT_CODE_GECKO
            )

            // isSave is ignored; any toggle resends every enabled code to the emulator.
            override fun setCheatEnabled(isSave: Boolean) {
                updateCheatCodes()
            }

            // Turns stored text back into editable form. Example:
            // "1208B334-0000027C,2208B324-00000003" becomes two lines, "1208B334 0000027C" and
            // "2208B324 00000003".
            override fun formatCode(cheatCode: String): String {
                return cheatCode.replace(",", "\n")
                    .replace("-", " ")
                    .uppercase()
            }

            // The first line fixes the format, AR or Gecko, and every later line must match that
            // same format; otherwise the result is a failure. isSave is not used.
            override fun addCheat(
                cheatDesc: String,
                cheatCode: String,
                isSave: Boolean
            ): CheatAddResult {
                val modifiedCode = cheatCode.uppercase()
                // The whole text is trimmed before splitting, but each line is only stripped of
                // carriage returns and tabs. An empty or blank line in the middle matches neither
                // pattern and rejects the whole code.
                val codeLines = modifiedCode.trim().split("\n")
                var firstLine = stripControlChars(codeLines[0])
                var isArCode = false
                var isGeckoCode = false

                if (patternAR.matcher(firstLine).matches()) {
                    isArCode = true
                } else if (patternGecko.matcher(firstLine).matches()) {
                    isGeckoCode = true
                }
                if (!isArCode && !isGeckoCode) {
                    return CheatAddResult(false)
                }

                // Builds the stored form. Example: "1208b334 27c\n2208B324 3" becomes
                // "1208B334-0000027C,2208B324-00000003".
                val finalCode = StringBuilder()
                for (line in codeLines) {
                    firstLine = stripControlChars(line)
                    val matcher = if (isArCode) patternAR.matcher(firstLine) else patternGecko.matcher(firstLine)
                    if (!matcher.matches()) {
                        return CheatAddResult(false)
                    }
                    if (finalCode.isNotEmpty()) {
                        finalCode.append(",")
                    }
                    val addr = matcher.group(1) ?: ""
                    var value = matcher.group(2) ?: ""
                    // Values may have 1 to 8 characters; they are left-padded to exactly 8, which
                    // the strict net patterns in filterCheatCode require.
                    while (value.length < 8) {
                        value = "0$value"
                    }
                    finalCode.append(addr).append(if (isArCode) "-" else ":").append(value)
                }

                return CheatAddResult(true, cheatDesc, finalCode.toString(), null)
            }

            // Editing re-runs addCheat on the new text; groupType and group are not used.
            override fun modifyCheat(
                cheatDesc: String,
                cheatCode: String,
                groupType: Int,
                group: CheatGroupBean?
            ): CheatAddResult {
                return addCheat(cheatDesc, cheatCode, true)
            }

            override fun parseCheats(allCode: String?): List<CheatGroupBean> {
                // Uses the space-tolerant regexes rather than the strict ones from
                // getCheatCodePatterns, and compiles them on each call.
                val patterns = getCheatCodeRegexes().map { Pattern.compile(it) }
                return CheatDialogListener.parseCheatLines(allCode, CheatLineMatcher(patterns))
            }

            override fun isMultipleInsertSupported(): Boolean = true
            override fun isAllowEmptyInput(): Boolean = true
            override fun getDefaultHint(): String = """
                输入作弊码内容,格式：
                普通金手指：
                #金手指描述
                xxxxxxxx xxxxxxxx(AR)或者xxxxxxxx:xxxxxxxx(Gecko)
                分组金手指："D"(单选)或者"F"(多选)分组开始，"E"分组结束
                D#组描述
                #子描述
                xxxxxxxx xxxxxxxx
                #子描述
                xxxxxxxx xxxxxxxx
                E
                
                例如：
                #无敌
                1208B334 0000027C
                D#选关
                #第一关
                12345678 00000001
                #第二关
                12345678 00000002
                E
            """.trimIndent()
            override fun getCodeHint(): String = """
                输入作弊码内容,格式：xxxxxxxx xxxxxxxx(AR)或者xxxxxxxx:xxxxxxxx(Gecko)
                多条换行显示例如：
                1208B334 0000027C
                2208B324 00000003
            """.trimIndent()
            // Both formats allow surrounding spaces and values of 1 to 8 characters, unlike the
            // strict patterns.
            fun getCheatCodeRegexes(): Array<String> = arrayOf(
                REGEX_CHEAT_CODE_AR,
                REGEX_CHEAT_CODE_GECKO
            )
        })
    }

    /**
     * 配置覆盖菜单
     */
    private fun setupOverlayMenu() {
        EmulatorSettingsManager.setSyncEnabled(false)
        EmulatorSettingsManager.resetOrientationOptions()

        // 配置系统信息显示项，追加FPS
        val systemInfoList = SystemInfoItem.getLeastItemList()
        val fpsItem = SystemInfoItem.FPS
        val fpsMinWidth = resources.getDimensionPixelOffset(R.dimen.qb_px_100)
        fpsItem.setMinWidth(fpsMinWidth)
        systemInfoList.add(Pair.create(fpsItem, true))
        EmulatorSettingsManager.setSystemInfoItems(systemInfoList)
        // Builds text only for the FPS item, and returns null for every other item.
        EmulatorSettingsManager.setSystemInfoProvider { itemBean ->
            if (itemBean == SystemInfoItem.FPS) {
                val fps = NativeLibrary.GetFPS().roundToInt()
                // GetSpeed is scaled to a percentage. Example: 0.95 gives 95, shown in white as
                // "95%". Values of 110 or more use the highlight color, and values below 90 use
                // half-transparent white.
                val speed = NativeLibrary.GetSpeed() * 100
                val builder = SpannableStringBuilder()
                var start = builder.length
                builder.append("$fps ")
                builder.setSpan(InfoTextSpan(), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                start = builder.length
                val color = when {
                    speed >= 110.0 -> resources.getColor(R.color.COLOR_F4AF3D)
                    speed >= 90.0 -> resources.getColor(R.color.color_white)
                    else -> resources.getColor(R.color.white_50)
                }
                builder.append(speed.roundToInt().toString() + "%")
                builder.setSpan(InfoTextSpan(color), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SystemInfoItemBean(itemBean.getDisplayStr(), SpannedString(builder))
            } else {
                null
            }
        }

        // 配置菜单项，虚拟按键为前端的GameCube手柄
        EmulatorSettingsManager.updateMenusFromArray(
            InputOverlay.getOperateConfig(),
            Menu.SPEED,
            Menu.CHEAT,
            Menu.STATE,
            Menu.ON_SCREEN_CONTROLS_CONFIG,
            Menu.GAME_PAD_MAPPER,
            Menu.TRANSLATE,
            Menu.SCREENSHOT,
            Menu.SWITCH_DISC,
            Menu.RESTART_GAME,
            Menu.EXIT_GAME,
            Menu.EMU_SETTING,
            Menu.QUICK_SETTING,
            Menu.SYSTEM_INFO,
            Menu.SCREEN_ORIENTATION,
            Menu.EXPAND_TO_CUTOUT,
            Menu.SHOW_ON_SCREEN_CONTROLS,
            Menu.ON_SCREEN_CONTROL_HAPTIC_FEEDBACK,
            Menu.DPAD_ONLY_FOUR_DIRECTIONS,
            Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_NO_TOUCH,
            Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_CONNECTED_GAME_PAD,
            Menu.ON_SCREEN_CONTROL_BIND_PORT,
            Menu.TOUCH_ENABLE
        )

        // 配置翻译截图
        setupTranslateScreenshot()

        // 配置金手指输入
        setupCheatInput()
    }

    /**
     * 配置翻译截图功能
     */
    private fun setupTranslateScreenshot() {
        // The path and listener are stored before the native save is requested, so that
        // onScreenshotSaved can match the saved file against them.
        EmulatorSettingsManager.setGameInfoCallback { screenshotFilePath, screenshotListener ->
            val recs = NativeLibrary.GetTargetRectangle()
            // The first four values of the native array are used as left, top, right and bottom.
            translateScreenshotRect.set(recs[0], recs[1], recs[2], recs[3])

            mTranslateScreenshotFilePath = screenshotFilePath
            mTranslateScreenshotListener = screenshotListener

            val dir = File(screenshotFilePath).parentFile
            FileUtils.makeDirs(dir)
            NativeLibrary.SaveScreenShotAs(screenshotFilePath)
        }
    }

    // --- 金手指处理 ---

    /**
     * 更新模拟器的金手指码
     */
    private fun updateCheatCodes() {
        // Nothing is sent when there is no cheat data or no list.
        val cheatData: CheatDataBean? = EmulatorSettingsManager.getCheatData()
        if (null != cheatData) {
            val cheatGroupBeans: List<CheatGroupBean>? = cheatData.getCheatList()
            if (null != cheatGroupBeans) {
                val dataStrList: MutableList<String> = ArrayList<String>()
                for (cheatGroupBean in cheatGroupBeans) {
                    // For a group with children, only the children's enable flags are checked; the
                    // group's own flag is used only for entries without children. Entries that
                    // fail filterCheatCode are dropped silently.
                    if (cheatGroupBean.haveChildren()) {
                        for (cheatChildBean in cheatGroupBean.getChildren()) {
                            if (!cheatChildBean.isEnable()) {
                                continue
                            }
                            val data = filterCheatCode(cheatChildBean.getCheatCode())
                            if (null != data) {
                                dataStrList.add(data)
                            }
                        }
                    } else {
                        if (!cheatGroupBean.isEnable()) {
                            continue
                        }
                        val data = filterCheatCode(cheatGroupBean.getCheatCode())
                        if (null != data) {
                            dataStrList.add(data)
                        }
                    }
                }
                // null is passed when nothing is enabled, so the emulator gets an explicit empty
                // set rather than an empty array.
                if (dataStrList.isEmpty()) {
                    NativeLibrary.UpdateCheatAiWu(null)
                } else {
                    NativeLibrary.UpdateCheatAiWu(dataStrList.toTypedArray())
                }
            }
        }
    }

    /**
     * 验证并规范化作弊码字符串
     */
    private fun filterCheatCode(cheatCode: String): String? {
        // Splitting on commas means an empty string or a trailing comma yields an empty entry,
        // which is rejected.
        val split: List<String> = cheatCode.split(",")
        val firstCheat: String = split[0]
        var matcherPattern: Pattern? = null
        // The first entry selects the pattern: the strict AR form, or, when it matches the
        // space-tolerant Gecko form, the strict Gecko form. Every entry must then fully match the
        // chosen pattern.
        if (patternARNet.matcher(firstCheat).matches()) {
            matcherPattern = patternARNet
        } else if (patternGecko.matcher(firstCheat).matches()) {
            matcherPattern = patternGeckoNet
        }

        if (null != matcherPattern) {
            for (item in split) {
                if (TextUtils.isEmpty(item) || !matcherPattern.matcher(item).matches()) {
                    return null
                }
            }
            // Converts to native text. Example: "1208B334-0000027C,2208B324-00000003" becomes
            // "1208B334 0000027C" and "2208B324 00000003" on two lines. Gecko colons are kept.
            return cheatCode.replace(",", "\n").replace("-", " ")
        }

        return null
    }

    private var currentGameId: String? = null

    /**
     * 获取当前游戏ID：未缓存时从模拟器读取，读取失败时提示并返回"00000000"
     */
    fun getCurrentGameId(): String {
        // An empty cached ID counts as not cached. While metadata is invalid, every call shows the
        // toast again and nothing is cached.
        if (currentGameId.isNullOrEmpty()) {
            if (NativeLibrary.IsGameMetadataValid()) {
                currentGameId = NativeLibrary.GetCurrentGameID()
            } else {
                ToastUtils.showToast("获取游戏ID出错")
            }
        }
        // The fallback is returned but not cached, so a later call retries the native read.
        return currentGameId ?: "00000000"
    }

    fun setCurrentGameId(gameId: String) {
        currentGameId = gameId
    }

    private var currentGameRevision: Int? = null

    /**
     * 获取当前游戏修订版本：未缓存时从模拟器读取，无法读取时返回0
     */
    fun getCurrentGameRevision(): Int {
        // null means not yet read; the fallback of 0 is not cached, so the read is retried until
        // metadata becomes valid.
        if (null == currentGameRevision) {
            if (NativeLibrary.IsGameMetadataValid()) {
                currentGameRevision = NativeLibrary.GetCurrentGameRevisionUnchecked()
            }
        }
        return currentGameRevision ?: 0
    }

    fun setCurrentGameRevision(i: Int) {
        currentGameRevision = i
    }

    /**
     * 当模拟器已保存截图时调用。
     * 检查保存的文件是否为待处理的翻译截图，如果是则通知监听器。
     */
    fun onScreenshotSaved(fileName: String) {
        // Only an exact path match notifies the listener; other screenshots are ignored.
        if (fileName == mTranslateScreenshotFilePath) {
            mTranslateScreenshotListener?.onScreenshotTaken(File(fileName), translateScreenshotRect)
        }
    }

    /**
     * 当模拟器切换光盘时调用。
     * 清除缓存的游戏元数据，使下次访问重新查询模拟器。
     */
    fun onSwitchedDisc() {
        // Clearing both caches makes the next getter call re-read from NativeLibrary for the new
        // disc.
        EmulatorSettingsManager.clearCloudFlags()
        currentGameId = null
        currentGameRevision = null
    }

    companion object {
        lateinit var instance: MyApp

        fun isMainActivityAbsent(): Boolean {
            // True when no MainActivity is in the list, including when the list is empty.
            return instance.allActivityList.all { it !is MainActivity }
        }

        @JvmStatic
        val isLaunchFrom25Market: Boolean get() = isMainActivityAbsent()

        /** 去除回车符和制表符 */
        fun stripControlChars(src: String): String {
            // Spaces are kept, since the regular patterns allow leading and trailing spaces and
            // use spaces as the AR separator.
            return src.replace("\r", "").replace("\t", "")
        }

        // --- 作弊码正则表达式 ---
        /** AR常规金手指 */
        private const val REGEX_CHEAT_CODE_AR = " *([A-Z0-9]{8}) +([A-Z0-9]{1,8}) *"

        /** gecko常规金手指 */
        private const val REGEX_CHEAT_CODE_GECKO = " *([A-Z0-9]{8}):([A-Z0-9]{1,8}) *"

        /** AR联机金手指 */
        private const val REGEX_NET_CHEAT_CODE_AR = "([A-Z0-9]{8})-([A-Z0-9]{8})"

        /** gecko联机金手指 */
        private const val REGEX_NET_CHEAT_CODE_GECKO = "([A-Z0-9]{8}):([A-Z0-9]{8})"

        /** 预编译的正则表达式（延迟初始化） */
        private val patternAR: Pattern by lazy { Pattern.compile(REGEX_CHEAT_CODE_AR) }
        /**
         * The strict net patterns require exactly 8 characters on each side, separated by "-" or
         * ":".
         */
        private val patternGecko: Pattern by lazy { Pattern.compile(REGEX_CHEAT_CODE_GECKO) }
        private val patternARNet: Pattern by lazy { Pattern.compile(REGEX_NET_CHEAT_CODE_AR) }
        private val patternGeckoNet: Pattern by lazy { Pattern.compile(REGEX_NET_CHEAT_CODE_GECKO) }
    }
}
