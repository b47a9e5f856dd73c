package m2;

import com.norvinor.bean.ConfigBean;

import org.zalrorio.zalrorio.features.settings.model.BooleanSetting;
import org.zalrorio.zalrorio.features.settings.model.IntSetting;
import org.zalrorio.zalrorio.features.settings.model.Settings;
import org.zalrorio.zalrorio.model.GameFile;

/** Writes the settings that the market's init config sets for a game into that game's own settings file. */
public final class ConfigWriter {
    private ConfigWriter() {
    }

    /** Values left at ConfigBean.DEFAULT_VALUE were not sent and are not written. */
    public static void applyConfig(GameFile gameFile, ConfigBean config) {
        Settings settings = new Settings(gameFile.getGameId());
        if (config.getJitFollowBranch() != ConfigBean.DEFAULT_VALUE) {
            BooleanSetting.MAIN_JIT_FOLLOW_BRANCH.setBoolean(settings, config.getJitFollowBranch() != 0);
        }
        if (config.getGfxBackendIndex() != ConfigBean.DEFAULT_VALUE) {
            IntSetting.MAIN_GFX_BACKEND.setInt(settings, config.getGfxBackendIndex());
        }
        if (config.getWiiSystemLanguage() != ConfigBean.DEFAULT_VALUE) {
            IntSetting.SYSCONF_LANGUAGE.setInt(settings, config.getWiiSystemLanguage());
        }
        settings.saveSettings(null);
    }
}
