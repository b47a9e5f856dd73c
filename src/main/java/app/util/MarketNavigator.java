/*
 * Sends the user from this app to a separate market app to open its splash screen, request
 * authority, share selected cheat codes or upload a copied save archive. Launches use VIEW intents
 * with custom-scheme URIs and fall back to a toast or tip dialog when the launch throws. Cheat
 * collection and archive copying run on the shared BackgroundExecutor thread. They post back to
 * the main handler before dismissing dialogs or starting activities. Launches that return a result
 * go through ActivityResultHelper.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.norvinor.StringResourceIds;
import com.norvinor.ToShareCheatBean;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.StoragePaths;
import com.norvinor.library.bean.ArchiveBean;
import com.norvinor.library.bean.CheatChildBean;
import com.norvinor.library.bean.CheatGroupBean;
import com.norvinor.library.ui.pop.TipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class MarketNavigator {
    /**
     * Staging folder under the storage root, built once in the static initializer, where the
     * archive and its cover are copied before upload.
     */
    private static final String tempPath;

    public static void jumpToMarketSplash(final Activity activity) {
        try {
            // Tries the custom-scheme link first; if startActivity throws, the explicit component
            // is tried next.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("25scheme://com.norvinor.market/splash")).putExtra("extra_type", 7).putExtra("extra_from", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The fallback names the splash activity directly and carries none of the extras.
                activity.startActivity(new Intent("android.intent.action.VIEW").setClassName("com.norvinor.market", "com.norvinor.market.ui.activity.SplashActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e2) {
                e2.printStackTrace();
                // The toast shows only when both launches fail.
                ToastUtils.showToast(StringResourceIds.emu_lib_jump_market_error);
            }
        }
    }

    public static void shareCheatGroups(final List<CheatGroupBean> list, final ActivityResultHelper.ResultCallback resultCallback) {
        final Activity activity = EmulatorSettingsManager.getContextProvider().getActivity();
        // Without a live current activity, nothing happens.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Without cloud flags, a toast is shown and no work is queued.
            if (!EmulatorSettingsManager.hasCloudFlags()) {
                ToastUtils.showToast(StringResourceIds.emu_lib_aiwu_game_id_error);
                return;
            }
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ToShareCheatBean> cheats = new ArrayList<>();
                    for (CheatGroupBean cheatGroupBean : list) {
                        // A group with children is sent as a nested entry of its selected
                        // children; a group without children is sent with its own code.
                        if (cheatGroupBean.haveChildren()) {
                            ArrayList<ToShareCheatBean> children = new ArrayList<>();
                            for (CheatChildBean cheatChildBean : cheatGroupBean.getChildren()) {
                                if (cheatChildBean.isShareSelected()) {
                                    children.add(new ToShareCheatBean(cheatChildBean.getDesc(), cheatChildBean.getCheatCode()));
                                }
                            }
                            // A shared group needs at least two selected entries.
                            if (children.size() >= 2) {
                                // For example, a group with three children of which two are
                                // selected passes with those two; only one selected would stop the
                                // share.
                                cheats.add(new ToShareCheatBean(cheatGroupBean.getDesc(), (List<ToShareCheatBean>) children, !cheatGroupBean.isCheckbox()));
                            } else {
                                // One short group cancels the whole share, so nothing is launched,
                                // even for groups already collected.
                                ToastUtils.showToast(App.getContext().getString(StringResourceIds.emu_lib_share_cheat_group_item_no_2, cheatGroupBean.getDesc()));
                                return;
                            }
                        } else {
                            cheats.add(new ToShareCheatBean(cheatGroupBean.getDesc(), cheatGroupBean.getCheatCode()));
                        }
                    }
                    // The launch is posted to the main handler instead of running on the executor
                    // thread.
                    MarketNavigator.postToMain(() -> MarketNavigator.startShareActivity(cheats, activity, resultCallback));
                }
            });
        }
    }

    static {
        // Calls StoragePaths.getRootDir() once, when this class is first loaded.
        StringBuilder sb = new StringBuilder();
        sb.append(StoragePaths.getRootDir());
        sb.append("/state/temp");
        tempPath = sb.toString();
    }

    public static void openUrl(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // NEW_TASK is required because the application context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, not only a missing browser, shows this same toast.
            ToastUtils.showToast(StringResourceIds.emu_lib_no_browser_tip);
        }
    }

    public static void requestAuthority(final ActivityResultHelper.ResultCallback resultCallback) {
        final Activity activity = EmulatorSettingsManager.getContextProvider().getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The result arrives through the callback; a launch that throws shows a tip dialog on
            // the same activity.
            ActivityResultHelper.startForResult(activity, new Intent("android.intent.action.VIEW", Uri.parse("25scheme://com.norvinor.market/authority")), resultCallback, () -> showJumpError(activity));
        }
    }

    public static void copyArchiveToMarket(ArchiveBean archiveBean) {
        final Activity activity = EmulatorSettingsManager.getContextProvider().getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // A market app with a version code below 2306 gets a tip asking for an update, and no
            // copy starts.
            if (AppUtils.getVersionCode("com.norvinor.market") < 2306) {
                DialogUtils.showTip(activity, activity.getString(StringResourceIds.emu_lib_need_update_market, new Object[]{"2.3.0.6"}));
                return;
            }
            // Set when the user cancels the copy dialog.
            final boolean[] cancelled = {false};
            // The one-element array gives both lambdas a writable flag, since captured locals must
            // be effectively final.
            final TipDialog tipDialog = DialogUtils.showTitledConfirmCancel(activity, activity.getString(StringResourceIds.emu_lib_copying_archive), activity.getString(StringResourceIds.emu_lib_cancel), view -> markCancelled(cancelled, view), null, null);
            // Copying runs off the main thread; the dialog stays up until the upload starts or the copy fails.
            BackgroundExecutor.getInstance().execute(() -> MarketNavigator.copyArchiveFiles(archiveBean, cancelled, tipDialog, activity));
        }
    }

    public static void openMarketSplash() {
        try {
            App.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("25scheme://com.norvinor.market/splash")).putExtra("extra_type", 14).putExtra("extra_from", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(StringResourceIds.emu_lib_jump_market_error);
        }
    }

    private static void showJumpError(Activity activity) {
        DialogUtils.showTipRes(activity, StringResourceIds.emu_lib_jump_market_error);
    }

    private static void showShareError(Activity activity) {
        DialogUtils.showTip(activity, activity.getString(StringResourceIds.emu_lib_share_cheat_error));
    }

    private static void markCancelled(boolean[] cancelled, View view) {
        // Only sets the flag; a copy already running continues and checks the flag after it
        // finishes.
        cancelled[0] = true;
    }

    private static void showShareArchiveError() {
        ToastUtils.showToast(StringResourceIds.emu_lib_share_archive_error);
    }

    private static void postToMain(Runnable runnable) {
        App.getMainHandler().post(runnable);
    }

    private static void startShareActivity(ArrayList<ToShareCheatBean> arrayList, final Activity activity, final ActivityResultHelper.ResultCallback resultCallback) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("aiwu://com.norvinor.market/shareCheatCodesV2"));
        // An ArrayList binds to the Serializable overload, so every ToShareCheatBean in it must be
        // serializable.
        intent.putExtra("cheat_codes", arrayList);
        // These extras give the market app the channel name, the cloud flags and the class name of
        // the calling activity.
        intent.putExtra("name", EmulatorSettingsManager.channelName);
        intent.putExtra("id", EmulatorSettingsManager.getCloudFlags());
        intent.putExtra("back_activity", activity.getClass().getCanonicalName());
        ActivityResultHelper.startForResult(activity, intent, resultCallback, () -> MarketNavigator.showShareError(activity));
    }

    private static void copyArchiveFiles(ArchiveBean archiveBean, final boolean[] cancelled, final TipDialog tipDialog, final Activity activity) {
        try {
            // Only this copy decides success; a failed cover copy just leaves coverPath null.
            File sourceFile = new File(archiveBean.getLocalFilePath());
            File targetFile = new File(tempPath, sourceFile.getName());
            boolean copied = ArchiveHelper.copyFile(sourceFile, targetFile);
            String coverPath = null;
            if (!TextUtils.isEmpty(archiveBean.getLocalPicturePath())) {
                File pictureFile = new File(archiveBean.getLocalPicturePath());
                File targetPicture = new File(tempPath, pictureFile.getName());
                if (ArchiveHelper.copyFile(pictureFile, targetPicture)) {
                    coverPath = targetPicture.getAbsolutePath();
                }
            }
            if (copied) {
                // Cancellation is checked only after both copies finish; a cancelled run returns
                // without starting the upload.
                if (cancelled[0]) {
                    return;
                }
                final String absolutePath = targetFile.getAbsolutePath();
                final String cover = coverPath;
                postToMain(() -> MarketNavigator.startUploadBackup(tipDialog, absolutePath, cover, activity));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the main copy returns false or any step throws.
        postToMain(() -> {
            tipDialog.dismiss();
            showShareArchiveError();
        });
    }

    private static void startUploadBackup(TipDialog tipDialog, String filePath, String coverPath, Activity activity) {
        // Dismissed on the main thread just before the upload activity is started.
        tipDialog.dismiss();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("aiwu://com.norvinor.market/uploadEmuGameBackupFile"));
        intent.putExtra("file", filePath);
        // The cover is sent only when its copy succeeded.
        if (!TextUtils.isEmpty(coverPath)) {
            intent.putExtra("cover", coverPath);
        }
        intent.putExtra("name", EmulatorSettingsManager.channelName);
        intent.putExtra("id", EmulatorSettingsManager.getCloudFlags());
        intent.putExtra("back_activity", activity.getClass().getCanonicalName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
