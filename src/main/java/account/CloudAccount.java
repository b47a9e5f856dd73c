package account;

import android.content.Intent;
import android.text.TextUtils;

import app.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The market account the overlay acts for: its user id, VIP sign and device id, as the market hands
 * them over in the launch intent or in the result of its login screen, kept in AppPreferences
 * (SignedRequest sends them with every POST). A non-empty VIP sign means a VIP account; EmuHandle.aspx
 * isVIP answers the current sign.
 */
public class CloudAccount {
    public static final String EXTRA_USER_ID = "extraMarketUserId";
    public static final String EXTRA_VIP_SIGN = "extraMarketUserVipSign";
    public static final String EXTRA_DEVICE_ID = "extraMarketDeviceId";

    private final List<AccountListener> listeners = new ArrayList<>();

    public static CloudAccount getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(AppPreferences.getInstance().getMarketUserId());
    }

    public static boolean isVip() {
        return isLoggedIn() && !TextUtils.isEmpty(AppPreferences.getInstance().getMarketUserVipSign());
    }

    public static boolean isCurrentAccount(String userId) {
        return TextUtils.equals(userId, AppPreferences.getInstance().getMarketUserId());
    }

    /**
     * Takes the account from the intent. With replace, an intent without a user id logs out (the
     * market starts the game for nobody); otherwise such an intent changes nothing.
     */
    public static void handleLoginResult(Intent intent, boolean replace) {
        String userId = intent == null ? null : intent.getStringExtra(EXTRA_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            if (replace) {
                clearLogin();
            }
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.setMarketUserId(userId);
        preferences.setMarketUserVipSign(intent.getStringExtra(EXTRA_VIP_SIGN));
        String deviceId = intent.getStringExtra(EXTRA_DEVICE_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            preferences.setMarketDeviceId(deviceId);
        }
        getInstance().notifyChanged(userId);
    }

    /**
     * The VIP sign from EmuHandle.aspx isVIP; empty when the account is no VIP (any longer).
     */
    public static void onVipStatus(String vipSign) {
        if (TextUtils.isEmpty(vipSign)) {
            AppPreferences.getInstance().clearMarketUserVipSign();
        } else {
            AppPreferences.getInstance().setMarketUserVipSign(vipSign);
        }
        getInstance().notifyChanged(AppPreferences.getInstance().getMarketUserId());
    }

    public static void clearLogin() {
        String userId = AppPreferences.getInstance().getMarketUserId();
        AppPreferences.getInstance().clearMarketUser();
        getInstance().notifyChanged(userId);
    }

    public void addListener(AccountListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged(String userId) {
        for (AccountListener listener : new ArrayList<>(listeners)) {
            listener.onAccountChanged(userId);
        }
    }

    /**
     * Told the user id whose login or VIP state changed.
     */
    public interface AccountListener {
        void onAccountChanged(String userId);
    }

    private static abstract class InstanceHolder {
        private static final CloudAccount INSTANCE = new CloudAccount();
    }
}
