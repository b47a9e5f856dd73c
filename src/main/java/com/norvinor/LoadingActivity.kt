/*
 * Shows a loading screen and, when the activity finishes, either relaunches emulation with the
 * given game paths or opens settings. The companion starters put a "type" extra (0 restart, 1
 * settings) and its arguments into the intent. onCreate reads "type" to choose the tip text and
 * starts the animation, while finish reads the same extras to launch the next screen.
 */
package com.norvinor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.norvinor.library.EmulatorSettingsManager
import com.rekoo.pubgmg.R
import org.zalrorio.zalrorio.activities.EmulationActivity
import org.zalrorio.zalrorio.features.settings.ui.MenuTag
import org.zalrorio.zalrorio.features.settings.ui.SettingsActivity

/**
 * 游戏重启或进入设置前的加载界面
 */
class LoadingActivity : FragmentActivity() {

    /**
     * 加载动画
     */
    private var loadingImage: ImageView? = null

    /**
     * 提示信息
     */
    private var loadingTip: TextView? = null

    /**
     * 按设置中的屏幕方向设置界面方向
     */
    private fun lockOrientation() {
        val orientation = EmulatorSettingsManager.getScreenOrientation()
        requestedOrientation = orientation
    }

    /**
     * 重写finish，页面关闭时根据类型重启游戏或打开设置
     */
    override fun finish() {
        super.finish()
        // Type defaults to 0, so an intent without it is treated as a restart, and gamePaths!!
        // then throws if no paths were supplied.
        val type = intent.getIntExtra("type", 0)
        val gamePaths = intent.getStringArrayExtra("gamePaths")
        // Any type other than 0 or 1 only closes the screen without launching anything.
        when (type) {
            0 -> {
                //重启
                EmulationActivity.launch(this@LoadingActivity, gamePaths!!, false)
            }

            1 -> {
                //设置所选游戏
                val gameId = intent.getStringExtra("gameId")
                val revision = intent.getIntExtra("revision", 0)
                // When missing, revision falls back to 0 and isWii to true.
                val isWii = intent.getBooleanExtra("isWii", true)
                // A missing extra, or one that is not a MenuTag, falls back to MenuTag.SETTINGS.
                val menuTag =
                    intent.getSerializableExtra("menuTag") as? MenuTag ?: MenuTag.SETTINGS
                SettingsActivity.launch(
                    this@LoadingActivity, menuTag, gameId, revision, isWii
                )
            }
        }
    }

    /**
     * Back presses are ignored, so the user cannot close the screen this way.
     */
    override fun onBackPressed() {
        return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //锁定方向
        lockOrientation()
        setContentView(R.layout.emu_lib_activity_entry)
        loadingImage = findViewById(R.id.ivLoading)
        loadingTip = findViewById(R.id.tvLoadingTip)
        loadingImage?.visibility = View.VISIBLE
        loadingTip?.visibility = View.VISIBLE


        // This uses the same default as finish, so the tip matches the action finish takes; other
        // types keep the layout's own text.
        when (intent.getIntExtra("type", 0)) {
            0 -> {
                //重启
                loadingTip?.setText(R.string.restart_game_delay)
            }

            1 -> {
                //设置
                loadingTip?.setText(R.string.go_setting_delay)
            }
        }
        loadingImage?.startAnimation(loadingAnimation)//开始动画
    }

    companion object {
        /**
         * 先展示加载动画，然后执行：游戏重启
         */
        fun startWithPaths(context: Context, gamePaths: Array<String>) {
            val intent = Intent(context, LoadingActivity::class.java)
            intent.putExtra("type", 0)
            intent.putExtra("gamePaths", gamePaths)
            context.startActivity(intent)
        }

        /**
         * 先展示加载动画，然后执行：启动设置
         */
        fun startWithSettings(
            context: Context,
            menuTag: MenuTag?,
            gameId: String?,
            revision: Int,
            isWii: Boolean,
        ) {
            val intent = Intent(context, LoadingActivity::class.java)
            intent.putExtra("type", 1)
            // menuTag is stored as a Serializable so finish can read it with getSerializableExtra;
            // null is allowed.
            intent.putExtra("menuTag", menuTag)
            intent.putExtra("gameId", gameId)
            intent.putExtra("revision", revision)
            intent.putExtra("isWii", isWii)
            context.startActivity(intent)
        }
    }

    /**
     * The animation is loaded on first access, which normally happens in onCreate after the layout
     * is set.
     */
    private val loadingAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(
            this, R.anim.emu_lib_loading_anim
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the animation and clearing it from the image stop it from running after
        // destruction.
        loadingAnimation.cancel()
        loadingImage?.clearAnimation()
    }

}
