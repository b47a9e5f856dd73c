/*
 * Lazily opens a private SharedPreferences file through the application context. It exposes typed
 * getters and setters for an agreement flag and three market-related strings. One instance is
 * created on first use through a holder class, and both the preferences and a single editor are
 * fetched once and reused. Writes go through apply(), which saves asynchronously.
 */
package app.util;

import android.content.SharedPreferences;

import com.norvinor.library.App;

public class AppPreferences {
    private static final String KEY_AGREEMENT_VERSION_CODE = "agreement_version_code";
    private static final String KEY_MARKET_DEVICE_ID = "market_device_id";
    private static final String KEY_MARKET_USER_ID = "market_user_id";
    private static final String KEY_MARKET_USER_VIP_SIGN = "market_user_vip_sign";
    private static final String NAME = "aiwu_simulator_app";
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    /**
     * Holder idiom: the class loader creates the instance on the first getInstance() call, without
     * explicit locking.
     */
    private static abstract class AppPreferencesHolder {
        private static final AppPreferences instance = new AppPreferences();
    }

    /**
     * One editor serves all writes; each apply() saves whatever changes it holds at that point.
     */
    private SharedPreferences.Editor getEditor() {
        if (this.editor == null) {
            this.editor = getPreferences().edit();
        }
        return this.editor;
    }

    public static AppPreferences getInstance() {
        return AppPreferencesHolder.instance;
    }

    private SharedPreferences getPreferences() {
        if (this.preferences == null) {
            // Mode 0 makes the file private to this app.
            this.preferences = App.getContext().getSharedPreferences(NAME, 0);
        }
        return this.preferences;
    }

    public int getAgreementVersionCode() {
        // Reads 0 when nothing has been stored.
        return getPreferences().getInt(KEY_AGREEMENT_VERSION_CODE, 0);
    }

    public String getMarketDeviceId() {
        // Reads null when no id is stored.
        return getPreferences().getString(KEY_MARKET_DEVICE_ID, null);
    }

    public String getMarketUserId() {
        return getPreferences().getString(KEY_MARKET_USER_ID, null);
    }

    public String getMarketUserVipSign() {
        return getPreferences().getString(KEY_MARKET_USER_VIP_SIGN, null);
    }

    public boolean isAgreementAccepted() {
        // Accepted means a stored code of at least 1. setAgreementAccepted stores exactly 1, and
        // the default 0 reads as not accepted.
        return getAgreementVersionCode() >= 1;
    }

    public void clearMarketDeviceId() {
        getEditor().remove(KEY_MARKET_DEVICE_ID).apply();
    }

    public void clearMarketUserId() {
        getEditor().remove(KEY_MARKET_USER_ID).apply();
    }

    public void clearMarketUser() {
        // Clears user id and sign in one apply, leaving the device id in place.
        getEditor().remove(KEY_MARKET_USER_ID).remove(KEY_MARKET_USER_VIP_SIGN).apply();
    }

    public void clearMarketUserVipSign() {
        getEditor().remove(KEY_MARKET_USER_VIP_SIGN).apply();
    }

    public void setAgreementAccepted() {
        getEditor().putInt(KEY_AGREEMENT_VERSION_CODE, 1).apply();
    }

    public void setMarketDeviceId(String str) {
        // Per the SharedPreferences editor contract, a null value removes the key.
        getEditor().putString(KEY_MARKET_DEVICE_ID, str).apply();
    }

    public void setMarketUserId(String str) {
        getEditor().putString(KEY_MARKET_USER_ID, str).apply();
    }

    public void setMarketUserVipSign(String str) {
        getEditor().putString(KEY_MARKET_USER_VIP_SIGN, str).apply();
    }

    private AppPreferences() {
    }
}
