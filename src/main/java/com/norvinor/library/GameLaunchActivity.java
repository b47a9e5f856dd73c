/*
 * Runs the launch screen that takes a game request from intent extras or a data URI and gets the
 * user through the agreement and storage-permission prompts. It then resets settings, exports a
 * market game, or prepares and starts a game, leaving the emulator-specific work to subclasses
 * through the abstract hooks. Control passes from onCreate to checkUserAgreement, startStatistics,
 * checkPermissions, startLaunch and handleAction in that order. Each dialog pauses the chain and
 * resumes it from its buttons. Launch details go into static fields of EmulatorSettingsManager,
 * chiefly packageTag, which holds the path finally given to startGameWithPath. Archives are
 * extracted on a background executor, and their results come back to the UI thread through
 * runOnUi.
 */
package com.norvinor.library;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.util.AppPreferences;
import app.util.ArchiveHelper;
import app.util.BackgroundExecutor;
import app.util.DialogUtils;
import app.util.MarketNavigator;
import app.util.SimulatorConfigStore;
import app.util.ToastUtils;
import app.util.UriFileResolver;

import com.norvinor.AnimResources;
import com.norvinor.ColorResources;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.feature.cloudstate.CloudStateManager;
import com.norvinor.library.ui.pop.TipDialog;
import com.baidu.mobstat.StatService;
import com.lzy.okgo.callback.Callback;

import account.CloudAccount;
import com.lzy.okgo.OkGo;
import overlay.ResultListener;
import com.lzy.okgo.request.GetRequest;
import app.network.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ResultListener so that exportMarketGame, which receives this activity as its
 * listener, can report a result code back through onResult.
 */
public abstract class GameLaunchActivity extends FragmentActivity implements ResultListener {
    /**
     * Spinner shown by showLoading; its post method is also used to defer dialogs until the view
     * is attached.
     */
    private ImageView loadingView;
    /**
     * Progress and status text; setLoadingTip and hideLoading null-check it before use.
     */
    private TextView loadingTipView;
    /**
     * Loaded lazily on the first showLoading call and reused; cancelled in onDestroy.
     */
    private Animation loadingAnim;
    /**
     * Kept so that repeated back presses do not stack exit dialogs, and so onDestroy can dismiss
     * it.
     */
    private TipDialog exitDialog;
    /**
     * Set when handleAction begins a game launch; while it is still 0, finishAfterMinimumDelay
     * sees a huge elapsed time and finishes at once.
     */
    private long startTime = 0;

    /**
     * True for any data URI except one whose text contains the fixed scheme prefix checked here;
     * such a URI makes getMarketGamePath resolve a file from the URI instead of reading the path
     * extra.
     */
    private boolean hasExternalUri() {
        Uri uri = getIntent().getData();
        return uri != null && !uri.toString().contains("emuhub://");
    }

    /**
     * Runs on the UI thread after extraction, using the packageTag that contactUnZip has just set.
     */
    private void startEmulator() {
        startGameWithPath(EmulatorSettingsManager.packageTag, hasExternalUri());
        hideLoading();
    }

    /**
     * Runs on the background executor. Type 1 extracts a single file and uses the returned path;
     * any other type extracts a file list, for example a list whose first entry equals gamePath
     * keeps gamePath, while "/x/game.7z" expanding elsewhere yields "/x". A non-empty substitution
     * path always wins.
     */
    private void contactUnZip(final int type, final String gamePath, final String substitutionGamePath) {
        if (type == 1) {
            String contactedPath = ArchiveHelper.unzipFile(gamePath, this::onUnzipProgress);
            EmulatorSettingsManager.packageTag = TextUtils.isEmpty(substitutionGamePath) ? contactedPath : substitutionGamePath;
        } else {
            List<String> fileList = ArchiveHelper.unzipFiles(gamePath, false, allowsOverwrite(), isFlattenArchive(), this::onUnzipTipProgress);
            if (TextUtils.isEmpty(substitutionGamePath)) {
                if (fileList.get(0).equals(gamePath)) {
                    EmulatorSettingsManager.packageTag = gamePath;
                } else {
                    EmulatorSettingsManager.packageTag = new File(gamePath).getParent();
                }
            } else {
                EmulatorSettingsManager.packageTag = substitutionGamePath;
            }
        }
        // Skipped if the activity is finishing or destroyed by the time extraction ends, so no
        // game starts after the user has left.
        runOnUi(this::startEmulator);
    }

    /**
     * Called from the extraction thread, so the UI update is posted through runOnUi.
     */
    private void onUnzipProgress(long currentBytes, long totalBytes, int percent) {
        runOnUi(() -> showUnzipProgress(percent));
    }

    private void showUnzipProgress(int percent) {
        setLoadingTip(getString(StringResourceIds.emu_lib_unzip_progress_tip, percent));
    }

    private void onUnzipTipProgress(long currentBytes, long totalBytes, int percent) {
        runOnUi(() -> showUnzipTip(percent));
    }

    private void showUnzipTip(int percent) {
        setLoadingTip(getString(StringResourceIds.emu_lib_unzip_progress_tip, percent));
    }

    /**
     * Reached via loadingView.post from checkPermissions, so the rationale dialog opens once the
     * view is ready.
     */
    private void onPermissionsMissing(List<String> denied) {
        showPermissionRationale(denied);
    }

    private void onExitDismiss(View view) {
        finish();
    }

    /**
     * Request code 200 must match the check in onRequestPermissionsResult, otherwise the grant
     * result is ignored.
     */
    private void requestPermissions(List<String> denied, View view) {
        ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), 200);
    }

    private void onPermissionDenied(View view) {
        finish();
    }

    /**
     * Stores the acceptance so that checkUserAgreement skips the dialog next time, then continues
     * the launch chain.
     */
    private void onAgreeClicked(View view) {
        AppPreferences.getInstance().setAgreementAccepted();
        startStatistics();
    }

    private void onDisagreeClicked(View view) {
        finish();
    }

    // Keeps the loading screen up for at least one second before finishing.
    protected void finishAfterMinimumDelay() {
        // Example: if 300 ms have passed since startTime, finishLaunch and finish are posted 700
        // ms later; at exactly 1000 ms the delayed branch runs with a zero delay.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1000) {
            finishLaunch();
            finish();
        } else {
            App.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishLaunch();
                    finish();
                }
            }, 1000 - elapsed);
        }
    }

    /**
     * Shows the message as a toast because the activity closes right after.
     */
    protected void showErrorAndFinish(CharSequence message) {
        ToastUtils.showToast(message);
        finish();
    }

    /**
     * Subclass hook passed to ArchiveHelper.unzipFiles for multi-file archives (any type other
     * than 1); the default is false.
     */
    public boolean allowsOverwrite() {
        return false;
    }

    public boolean isFlattenArchive() {
        return false;
    }

    /**
     * Hides only the tip text; the spinning loadingView stays visible.
     */
    protected void hideLoading() {
        if (loadingTipView != null) {
            loadingTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Always returns true. With more than one tracked activity it only finishes; otherwise it
     * opens the market splash first.
     */
    protected boolean finishIfLauncher() {
        if (App.getInstance().getAllActivityList().size() > 1) {
            finish();
            return true;
        }
        MarketNavigator.jumpToMarketSplash(this);
        finish();
        return true;
    }

    /**
     * When a subclass returns true, handleAction skips the null-path check and the Android 11
     * data-folder check.
     */
    public boolean isDirectLaunch() {
        return false;
    }

    /**
     * Subclass hook; a null or empty result means the computed or extracted path is used as it is.
     */
    public String resolveAltPath(int type, String gamePath) {
        return null;
    }

    /**
     * Each intent-extra getter falls back to a default if reading the extras throws; action 0
     * leads handleAction to the plain game-launch branch.
     */
    protected int getMarketAction() {
        try {
            return getIntent().getIntExtra("extraMarketAction", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected Uri getMarketGameDirUri() {
        try {
            return getIntent().getParcelableExtra("extraMarketGameDirPathUri");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected Uri getMarketGameFileUri() {
        try {
            return getIntent().getParcelableExtra("extraMarketGameFilePathUri");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected long getMarketGameId() {
        try {
            return getIntent().getLongExtra("extraMarketGameId", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    protected String getMarketGameName() {
        try {
            return getIntent().getStringExtra("extraMarketGameName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A data URI, other than the excluded scheme, takes priority over the "extraMarketPath" extra;
     * an unresolvable URI gives null.
     */
    protected String getMarketGamePath() {
        try {
            if (hasExternalUri()) {
                File file = UriFileResolver.getFile(getIntent().getData());
                return file != null ? file.getAbsolutePath() : null;
            }
            return getIntent().getStringExtra("extraMarketPath");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returning null or an empty array from an override skips the permission step and starts the
     * launch directly.
     */
    protected String[] getRequiredPermissions() {
        return new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
    }

    protected void handleAction(int action) {
        // 3: reset settings, 2: import a game from the market, otherwise launch the game
        if (action == 3) {
            resetSettings();
        } else if (action == 2) {
            launchMarketGame();
        } else {
            String gamePath = getMarketGamePath();
            if (!isDirectLaunch()) {
                if (gamePath == null) {
                    showErrorAndFinish(getString(StringResourceIds.emu_lib_error));
                    return;
                }
                // Example: on API 30 or above, "/storage/emulated/0/Android/data/pkg/game.zip"
                // lowercases to contain "android/data", so the launch stops with an error dialog.
                boolean ANDROID_11_UP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
                if (ANDROID_11_UP && gamePath.toLowerCase().contains("android/data")) {
                    showErrorDialog(getString(StringResourceIds.emu_lib_error_android11));
                    return;
                }
            }
            // Marks the start of the launch for the one-second minimum in finishAfterMinimumDelay.
            startTime = System.currentTimeMillis();
            EmulatorSettingsManager.setCloudFlags(getMarketGameId());
            EmulatorSettingsManager.channelName = getMarketGameName();
            EmulatorSettingsManager.saleEnabled = isMarketSaleController();
            // Session state is overwritten here before the path is chosen, so values from an
            // earlier launch do not carry over.
            EmulatorSettingsManager.clearCheatData();
            int fileType = detectGameType(gamePath);
            String substitutionGamePath = resolveAltPath(fileType, gamePath);
            // Type 0 needs no extraction, so the game starts on the current thread.
            if (fileType == 0) {
                EmulatorSettingsManager.packageTag = TextUtils.isEmpty(substitutionGamePath) ? gamePath : substitutionGamePath;
                startGameWithPath(EmulatorSettingsManager.packageTag, hasExternalUri());
            } else {
                // Archives are extracted off the main thread
                BackgroundExecutor.getInstance().execute(() -> contactUnZip(fileType, gamePath, substitutionGamePath));
            }
        }
    }

    /**
     * Collects every required permission that is not granted; the dialog is only shown if at least
     * one is missing.
     */
    protected void checkPermissions() {
        String[] required = getRequiredPermissions();
        if (required == null || required.length == 0) {
            startLaunch();
            return;
        }

        boolean allPermitted = true;
        final List<String> denied = new ArrayList<>();
        for (String perm : required) {
            int status = ContextCompat.checkSelfPermission(this, perm);
            if (status != PackageManager.PERMISSION_GRANTED) {
                allPermitted = false;
                denied.add(perm);
            }
        }

        if (!allPermitted) {
            loadingView.post(() -> onPermissionsMissing(denied));
        } else {
            startLaunch();
        }
    }

    /**
     * Subclass hook called once from onCreate, only when extras exist, before the agreement check.
     */
    public void onBeforeLaunch() {

    }

    /**
     * Defaults to true, so saves are deleted only when the extra is explicitly false.
     */
    protected boolean isKeepSaves() {
        try {
            return getIntent().getBooleanExtra("extraKeepSaves", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    protected boolean isMarketSaleController() {
        try {
            return getIntent().getBooleanExtra("extraMarketSaleController", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * May be called from any thread, so the result is routed through runOnUi, which drops it if
     * the activity is already closing.
     */
    @Override
    public void onResult(int resultCode) {
        runOnUi(() -> returnResult(resultCode));
    }

    /**
     * Returns RESULT_OK with the listener's code in "extraResult" and closes the screen.
     */
    private void returnResult(int resultCode) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("extraResult", resultCode);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void showLoading() {
        if (loadingAnim == null) {
            loadingAnim = AnimationUtils.loadAnimation(this, AnimResources.emu_lib_loading_anim);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation(loadingAnim);
    }

    /**
     * Statistics are authorised and started only after the agreement is accepted, and only then
     * are permissions checked.
     */
    protected void startStatistics() {
        StatService.setAuthorizedState(this, true);
        StatService.start(this);
        checkPermissions();
    }

    /**
     * Reached after all permissions are granted; it consumes any login result in the intent before
     * dispatching the action.
     */
    protected void startLaunch() {
        showLoading();
        CloudAccount.handleLoginResult(getIntent(), true);
        handleAction(getMarketAction());
    }

    /**
     * Does not call super, so Back never closes the screen directly; only the confirm button of
     * the exit dialog finishes it.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        exitDialog = DialogUtils.showConfirmResDialog(this, StringResourceIds.emu_lib_entry_exit_tip, this::onExitDismiss, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate and layout inflation, so it
        // applies for the whole launch.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.emu_lib_activity_entry);
        loadingView = this.findViewById(IdResources.ivLoading);
        loadingTipView = this.findViewById(IdResources.tvLoadingTip);
        applyOrientation();
        // An entry from the launcher leaves at once, so the rest of the flow runs only for intents
        // that carry extras.
        if (getIntent().getCategories() != null && getIntent().getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
            if (finishIfLauncher()) {
                return;
            }
        }
        if (getIntent().getExtras() == null) {
            // With no extras there is nothing to launch, so a fixed error message is shown and
            // dismissing it finishes.
            showErrorDialog("获取错误，请使用星辰应用中心打开");
        } else {
            onBeforeLaunch();
            checkUserAgreement();
        }
    }

    /**
     * Cancels OkGo requests tagged with this activity, stops the spinner and dismisses the exit
     * dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        if (loadingAnim != null) {
            loadingAnim.cancel();
        }
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All results must be granted. An empty grantResults array runs no loop iterations and
        // goes straight to startLaunch.
        if (requestCode == 200) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    showErrorDialog(getString(StringResourceIds.emu_lib_error_no_permissions));
                    return;
                }
            }
            startLaunch();
        }
    }

    /**
     * Sends a GET request with the game id and API version 1 to a fixed endpoint and passes the
     * response to the caller's callback.
     */
    protected void requestInitConfig(final Callback callback) {
        final String object = "https://service.emuhub.example/EmuInit.aspx";
        ((GetRequest) ((GetRequest) ApiClient
                .getRequest(object, this)
                .params("Id", getMarketGameId()))
                .params("ApiVersionCode", 1))
                .execute(callback);
    }

    public abstract void startGameWithPath(String path, boolean useDownloadPath);

    /**
     * Called by finishAfterMinimumDelay just before finish.
     */
    public abstract void finishLaunch();

    /**
     * The result selects the branch in handleAction: 0 starts directly, 1 extracts a single file,
     * and any other value extracts multiple files.
     */
    public abstract int detectGameType(String gameFilePath);

    public abstract void exportMarketGame(Uri uri, Uri dirPathUri, String filePath, boolean keepSaves, ResultListener resultListener);

    /**
     * Clears the shared settings first; if performReset returns false, the string for a successful
     * reset is shown as a toast and the screen finishes.
     */
    public void resetSettings() {
        EmulatorSettingsManager.resetSettings();
        if (!performReset()) {
            showErrorAndFinish(getString(StringResourceIds.emu_lib_reset_settings_success_tip));
        }
    }

    public abstract boolean performReset();

    /**
     * Needs at least one of file URI, directory URI or path; otherwise it cancels with a toast.
     */
    protected void launchMarketGame() {
        Uri marketGameFileUri = getMarketGameFileUri();
        Uri marketGameDirUri = getMarketGameDirUri();
        String marketGamePath = getMarketGamePath();
        if (TextUtils.isEmpty(marketGamePath) && marketGameFileUri == null && marketGameDirUri == null) {
            setResult(Activity.RESULT_CANCELED);
            showErrorAndFinish("获取数据出错");
            return;
        }
        boolean keepSaves = isKeepSaves();
        // When saves are not kept and the game id is non-zero, the local lookup runs and the
        // cloud-state directory for that id is deleted asynchronously before the export.
        if (!keepSaves) {
            long cloudGameId = getMarketGameId();
            if (EmulatorSettingsManager.isNonZero(cloudGameId)) {
                EmulatorSettingsManager.lookupCode(cloudGameId);
                CloudStateManager.getInstance().deleteCloudStateDirAsync(cloudGameId);
            }
        }
        exportMarketGame(marketGameFileUri, marketGameDirUri, marketGamePath, keepSaves, this);
    }

    protected void checkUserAgreement() {
        if (AppPreferences.getInstance().isAgreementAccepted()) {
            startStatistics();
        } else {
            loadingView.post(this::showAgreementDialog);
        }
    }

    /**
     * Posts only while the activity is alive, so callbacks from background work after finish are
     * silently dropped.
     */
    protected void runOnUi(Runnable runnable) {
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(runnable);
        }
    }

    /**
     * Actions 2 and 3 follow the activity behind. Otherwise a last config position above 10 gives
     * portrait: 11 is portrait, 10 is sensor landscape.
     */
    protected void applyOrientation() {
        int orientation;
        int marketAction = getMarketAction();
        if (marketAction == 2
                || marketAction == 3) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else if (SimulatorConfigStore.getInstance().getLastConfigPosition() > 10) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        setRequestedOrientation(orientation);
    }

    protected void showErrorDialog(CharSequence message) {
        DialogUtils.showConfirmOnly(this, message, this::onErrorDismiss, false);
    }

    private void onErrorDismiss(View view) {
        finish();
    }

    /**
     * Also makes the tip visible again after a previous hideLoading.
     */
    protected void setLoadingTip(CharSequence message) {
        if (loadingTipView != null) {
            loadingTipView.setText(message);
            loadingTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The storage title is marked bold and coloured; its span runs from just after the blank line
     * to the end of the title, before the following newline is appended.
     */
    protected void showPermissionRationale(List<String> denied) {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(StringResourceIds.emu_lib_permission_content));
        builder.append("\n\n");
        int start = builder.length();
        String storageTitle = getString(StringResourceIds.emu_lib_permission_storage_title);
        builder.append(storageTitle);
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(ColorResources.color_4987C6)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("\n");
        builder.append(getString(StringResourceIds.emu_lib_permission_storage_content));
        DialogUtils.createAndShowDialog(this,
                getString(StringResourceIds.emu_lib_permission_title),
                builder,
                getString(StringResourceIds.emu_lib_permission_ok),
                (view) -> {
                    requestPermissions(denied, view);
                },
                getString(StringResourceIds.emu_lib_permission_no),
                this::onPermissionDenied,
                false);
    }

    /**
     * Two clickable spans open the agreement and privacy pages; updateDrawState colours them and
     * removes the underline.
     */
    protected void showAgreementDialog() {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(getString(StringResourceIds.emu_lib_user_agreement_and_privacy_policy_hint_text));
        int spanStart = spanBuilder.length();
        spanBuilder.append(getString(StringResourceIds.emu_lib_user_service));
        int spanEnd = spanBuilder.length();
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MarketNavigator.openUrl("https://m.emuhub.example/UserAgreement_Emulator.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(ColorResources.color_4987C6));
                ds.setUnderlineText(false);
            }
        }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(getString(StringResourceIds.emu_lib_and));

        spanStart = spanBuilder.length();
        spanBuilder.append(getString(StringResourceIds.emu_lib_privacy_policy));
        spanEnd = spanBuilder.length();
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MarketNavigator.openUrl("https://m.emuhub.example/PrivacyPolicy_Emulator.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(ColorResources.color_4987C6));
                ds.setUnderlineText(false);
            }
        }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(getString(StringResourceIds.emu_lib_user_agreement_and_privacy_policy_surplus_text));
        DialogUtils.createAndShowDialog(this,
                getString(StringResourceIds.emu_lib_user_agreement_and_privacy_policy),
                spanBuilder,
                getString(StringResourceIds.emu_lib_agree),
                this::onAgreeClicked,
                getString(StringResourceIds.emu_lib_no_use),
                this::onDisagreeClicked, false);
    }
}
