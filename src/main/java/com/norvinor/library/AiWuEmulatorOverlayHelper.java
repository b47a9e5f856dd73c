/*
 * Builds and runs the overlay layer drawn over the emulation screen: a controls bar, a translation
 * hint overlay, a system-info overlay and a floating menu view stacked in one container, plus a
 * pause dialog and first-use guide dialogs. The host calls attachActivity and registerCallbacks,
 * then attachToContainer, and finally unregisterCallbacks. registerCallbacks hands this object to
 * the settings manager, input-device monitor, OperateManager and App, which call back through its
 * interface methods. The activity, container and view fields are state shared by those callbacks,
 * and most of them null-check the views because a feature may be off. On each emulation-activity
 * resume, a logged-in user's VIP status is queried again over the network.
 */
package com.norvinor.library;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.network.ApiClient;
import app.screenshot.ScreenTranslator;
import app.util.AppPrefs;
import util.CutoutDetector;
import app.util.Logger;
import app.util.ToastUtils;

import com.norvinor.ColorResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.bean.SimpleResponseBean;
import com.norvinor.library.netWork.JsonCallback;
import com.norvinor.library.ui.pop.InfiniteProgressDialog;
import com.norvinor.library.ui.pop.PauseDialog;
import com.lzy.okgo.request.base.Request;

import controls.FloatWindowView;
import controls.OperateBarView;
import controls.SystemInfoOverlay;

import capture.ResultListener;

import account.CloudAccount;

import com.lzy.okgo.OkGo;

import overlay.ActivityProvider;
import overlay.InputDeviceHelper;
import overlay.InputDeviceListener;
import overlay.MenuOverlay;
import overlay.ScrollListener;

import overlay2.HintOverlay;

import guide.GuideHelper;

import guideview.GuideDialog;

import guideoption.GuideOptions;

import com.lzy.okgo.model.Response;

import com.lzy.okgo.request.PostRequest;

class AiWuEmulatorOverlayHelper implements MenuOverlay, ScrollListener, ActivityProvider, InputDeviceListener, ResultListener, App.EmulationLifecycleCallback {
    /**
     * Tag attached to this class's network request; unregisterCallbacks cancels pending requests
     * carrying it, so the VIP query is dropped once the helper is torn down.
     */
    private static final String CLASS_TAG = Class.class.getCanonicalName();
    private Activity activity;
    /**
     * Last orientation seen; handleConfigurationChange compares against it to ignore configuration
     * changes that don't rotate the screen.
     */
    private int orientation;
    private ViewGroup container;
    private FloatWindowView overlayMenuView;
    private PauseDialog pauseDialog;
    private OperateBarView backgroundView;
    private HintOverlay controllerView;
    private SystemInfoOverlay systemInfoView;
    /**
     * The guide currently tracked; showGuide replaces it, and onBackPressed dismisses it and sets
     * it back to null.
     */
    private GuideDialog guideDialog;
    /**
     * Translation credentials last written by onResult, kept so the shared file is rewritten only
     * when they change.
     */
    private String lastPrimary;
    private String lastSecondary;

    protected AiWuEmulatorOverlayHelper(){

    }

    /**
     * Stores the activity and sets the global debugMode flag from whether its display has a
     * cutout, then calls onCancel at once so the window's cutout mode matches the saved
     * preference.
     */
    public void attachActivity(Activity activity){
        this.activity = activity;
        EmulatorSettingsManager.debugMode = CutoutDetector.hasCutout(activity);
        onCancel();
    }

    /**
     * Adds the overlays in z-order: addView with index 0 puts the controls bar at the bottom, and
     * views added later without an index land on top. Must run after attachActivity, since every
     * view is created with the stored activity.
     */
    public void attachToContainer(ViewGroup container){
        this.container = container;
        this.container.setBackgroundColor(Color.TRANSPARENT);

        if(EmulatorSettingsManager.isShowOnScreenControls()){
            backgroundView = new OperateBarView(activity);
            this.container.addView(backgroundView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        //添加翻译覆盖层，在z轴上位于背景之上、其余覆盖层之下
        setEnabled(EmulatorSettingsManager.isTranslateRunning());
        //其次添加系统信息覆盖层
        if (EmulatorSettingsManager.isMenuEnabled(Menu.SYSTEM_INFO)) {
            systemInfoView = new SystemInfoOverlay(activity);
            this.container.addView(systemInfoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        //最后添加交互覆盖层，因而在z轴上位于上层
        overlayMenuView = new FloatWindowView(activity);
        this.container.addView(overlayMenuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // customConfigCount is reported once in a toast and then reset to zero, so the same toast
        // does not appear on the next attach.
        if (OperateManager.getInstance().customConfigCount > 0) {
            ToastUtils.showToast(activity.getString(StringResourceIds.emu_lib_reset_btn_alpha_count, OperateManager.getInstance().customConfigCount));
            OperateManager.getInstance().customConfigCount = 0;
        }
    }

    /**
     * Captures the starting orientation only when an activity is attached; otherwise it stays 0,
     * Configuration.ORIENTATION_UNDEFINED. Each registration made here is undone by
     * unregisterCallbacks.
     */
    public void registerCallbacks(){
        if (activity != null) {
            orientation = activity.getResources().getConfiguration().orientation;
        }
        EmulatorSettingsManager.setContextProvider(this);
        InputDeviceMonitor.getInstance().start(this);
        OperateManager.getInstance().setPanel(this);
        OperateManager.getInstance().addModeListener(this);
        App.getInstance().addEmulationActivityLifecycleCallback(this);
    }

    /**
     * Only a real rotation reaches the pause dialog, which then filters its pages; for example,
     * landscape to landscape returns early and the dialog is untouched.
     */
    public void handleConfigurationChange(Configuration config) {
        final int currentOrientation = config.orientation;
        if (currentOrientation == orientation) {
            return;
        }
        orientation = currentOrientation;
        if (pauseDialog != null) {
            pauseDialog.filterPages(orientation);
        }
    }

    /**
     * Undoes the registrations made by registerCallbacks and cancels tagged requests; the views
     * stay in the container.
     */
    public void unregisterCallbacks(){
        EmulatorSettingsManager.setContextProvider(null);
        InputDeviceMonitor.getInstance().stop();
        OperateManager.getInstance().clearPanel(this);
        OperateManager.getInstance().removeModeListener(this);
        App.getInstance().removeEmulationActivityLifecycleCallback(this);
        OkGo.getInstance().cancelTag(CLASS_TAG);
    }

    @Override
    public Activity getActivity(){
        return activity;
    }

    /**
     * true opens the pause dialog, creating it on first use; false only dismisses a dialog that
     * already exists.
     */
    @Override
    public void setVisible(boolean visible){
        if(visible){
            showPauseDialog();
        }else if(pauseDialog != null){
            pauseDialog.dismiss();
        }
    }

    /**
     * With auto-hide of on-screen controls on, the guide for the current input type is offered,
     * and a toast reports a connected pad, or a disconnection when input is disabled. With
     * auto-hide off, only a missing pad triggers the phone guide, and a connected pad does
     * nothing.
     */
    @Override
    public void setInputEnabled(boolean enabled,boolean isGamePadConnected){
        if(EmulatorSettingsManager.isAutoHideOnScreenControls()){
            showGuide(isGamePadConnected);
            if(isGamePadConnected){
                ToastUtils.showToast(StringResourceIds.emu_lib_handle_connected);
            }else if(!enabled){
                ToastUtils.showToast(StringResourceIds.emu_lib_handle_disconnected);
            }
        }else if(!isGamePadConnected){
            showGuide(false);
        }
    }

    /**
     * The argument is applied as the hint overlay's visibility value, and nothing happens before
     * the overlay exists.
     */
    @Override
    public void setOrientation(int orientation) {
        if(controllerView != null ){
            controllerView.setVisibility(orientation);
        }
    }

    /**
     * Refreshes the floating menu view; no view is hidden here.
     */
    @Override
    public void hideMenu() {
        if (overlayMenuView != null) {
            overlayMenuView.refresh();
        }
    }

    @Override
    public void showMenuWithCallback(Menu menu, PauseDialog.MenuSelectCallback callback) {
        showMenu(menu, callback);
    }

    /**
     * The result text is not used. The current translate credentials are read, and when either
     * differs from the last saved pair they are written to the shared file. On the first call
     * lastPrimary is null, so the pair is saved then; StoragePaths still skips empty values.
     */
    @Override
    public void onResult(String result) {
        String primary = AppPrefs.getInstance().getTranslateAppId();
        String secondary = AppPrefs.getInstance().getTranslateAppSecret();
        if(!primary.equals(lastPrimary) || !secondary.equals(lastSecondary)){
            lastPrimary = primary;
            lastSecondary = secondary;
            StoragePaths.saveSharedTranslate(primary, secondary);
        }
    }

    /**
     * Creates the hint overlay lazily and inserts it just above the controls bar, at index 1 when
     * the bar exists and 0 otherwise, which keeps it under system info and the menu. Every enable
     * attaches ScreenTranslator again with fresh credentials, the layout mode and this object as
     * result listener. Disabling only hides the overlay. Enabling needs the container to be set
     * already.
     */
    @Override
    public void setEnabled(boolean enabled){
        if(enabled){
            if(controllerView == null){
                controllerView = new HintOverlay(activity);
                container.addView(controllerView, backgroundView == null ? 0 : 1,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            String primary = AppPrefs.getInstance().getTranslateAppId();
            String secondary = AppPrefs.getInstance().getTranslateAppSecret();
            ScreenTranslator.getInstance().attach(getActivity(), primary, secondary, controllerView, EmulatorSettingsManager.getGameInfoCallback());
            ScreenTranslator.getInstance().setTranslateMode(AppPrefs.getInstance().getTranslateResultLayout());
            ScreenTranslator.getInstance().setResultListener(this);
            controllerView.setVisibility(View.VISIBLE);
        }else if(controllerView != null){
            controllerView.setVisibility(View.GONE);
        }
    }

    /**
     * Syncs the window's display-cutout mode with the expand-to-cutout preference. Returns early
     * unless debugMode and the EXPAND_TO_CUTOUT menu are both on, below API 28 (P, where the
     * cutout mode field was added), without an activity or window, or when the mode already
     * matches.
     */
    @Override
    public void onCancel() {
        if(!EmulatorSettingsManager.debugMode || !EmulatorSettingsManager.isMenuEnabled(Menu.EXPAND_TO_CUTOUT)){
            return;
        }
        EmulatorSettingsManager.getStatusProvider();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            //其他版本返回
            return;
        }
        Activity activity = this.activity;
        if(activity == null){
            //未绑定返回
            return;
        }
        Window win = activity.getWindow();
        if(win == null){
            return;
        }
        boolean expandToCutout = AppPrefs.getInstance().isExpandToCutout();
        int shouldBeMode = expandToCutout
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        // Any mode other than SHORT_EDGES is folded into DEFAULT, so a window in NEVER mode with
        // the preference off counts as matching and is left as it is.
        int currentMode = win.getAttributes().layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        if (shouldBeMode == currentMode) {
            //已经是指定的模式了
            return;
        }
        // setAttributes is what makes the window apply the changed mode.
        WindowManager.LayoutParams attributes = win.getAttributes();
        CutoutHelper.applyCutoutMode(attributes, shouldBeMode);
        win.setAttributes(attributes);
    }

    /**
     * While translation runs, moving to mode 2 hides the hint overlay, and leaving mode 2 for a
     * mode that OperateManager.isModeMenu accepts shows it again. Other transitions leave it
     * unchanged.
     */
    @Override
    public void onScrolled(int toMode, int fromMode) {
        if(EmulatorSettingsManager.isTranslateRunning()){
            if(toMode == 2){
                if(controllerView != null){
                    controllerView.setVisibility(View.GONE);
                }
            }else if(fromMode == 2 && OperateManager.isModeMenu(toMode)){
                if(controllerView != null){
                    controllerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns true only while the phone back-key guide is active; the event's key is not examined.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return guideDialog != null &&
                guideDialog.isActive() &&
                "guide_label_phone_show_pause_dialog".equals(guideDialog.getLabel());
    }

    @Override
    public void onInputDeviceAdded(InputDevice info) {
        InputDeviceHelper.onDeviceAdded(this, info);
    }

    @Override
    public void onInputDeviceRemoved(InputDevice info) {
        InputDeviceHelper.onDeviceRemoved(this, info);
    }

    /**
     * Builds a non-cancelable guide on a black_70 background, with the game-pad or phone-back
     * message layout.
     */
    private GuideOptions createGuideOptions(boolean isShowPadGuide) {
        int color = App.getContext().getResources().getColor(ColorResources.black_70);
        return GuideOptions.create()
                .setCancelable(false)
                .setBackgroundColor(color)
                .setMessage(isShowPadGuide ? LayoutResources.emu_lib_guide_show_pause_dialog_game_pad : LayoutResources.emu_lib_guide_show_pause_dialog_phone_back);
    }

    /**
     * Picks the label for the input type and asks GuideHelper whether that guide should still
     * appear. If it should, any tracked guide is stopped and dismissed before the new one is
     * built, so only one guide is held at a time.
     */
    private void showGuide(boolean isShowPadGuide) {
        Logger.debug("开始处理引导：手柄连接" + isShowPadGuide);
        String label;
        if (isShowPadGuide) {
            label = "guide_label_game_pad_show_pause_dialog";
        } else {
            label = "guide_label_phone_show_pause_dialog";
        }
        if (!GuideHelper.shouldShow(App.getContext(), label, 1)) {
            return;
        }

        if (guideDialog != null) {
            guideDialog.stop();
            guideDialog.dismiss();
            guideDialog = null;
        }
        guideDialog = GuideHelper.with(activity)
                .setKey(label)
                .setPriority(1)
                .setOptions(createGuideOptions(isShowPadGuide))
                .build();
    }

    /**
     * One PauseDialog is reused for the helper's lifetime. A null menu just shows the dialog;
     * otherwise that menu is selected with the callback before showing.
     */
    private void showMenu(Menu menu, PauseDialog.MenuSelectCallback callback){
        if(pauseDialog == null){
            pauseDialog = new PauseDialog(activity);
        }
        if(menu != null){
            pauseDialog.selectMenu(menu, callback);
        }
        pauseDialog.show();
    }

    private void showPauseDialog(){
        showMenu(null, null);
    }

    /**
     * The overlay exists only when SYSTEM_INFO was enabled at attach time, so without it there is
     * nothing to reload.
     */
    @Override
    public void onResume() {
        if(systemInfoView != null) {
            systemInfoView.reload();
        }
    }

    /**
     * With no guide, returns true. A guide matching the input type (the pad guide with a pad
     * connected, or the phone guide without one) is stopped and false is returned; any other guide
     * returns true. Either way the guide is dismissed and cleared, so a second back press returns
     * true.
     */
    @Override
    public boolean onBackPressed(boolean isGamePadConnected) {
        if(guideDialog == null){
            return true;
        }
        boolean handled = true;
        if(isGamePadConnected && "guide_label_game_pad_show_pause_dialog".equals(guideDialog.getLabel())){
            handled = false;
        }else if(!isGamePadConnected && "guide_label_phone_show_pause_dialog".equals(guideDialog.getLabel())){
            handled = false;
        }
        if(!handled){
            guideDialog.stop();
        }
        guideDialog.dismiss();
        guideDialog = null;
        return handled;
    }

    /**
     * Checks VIP status again for a logged-in user on every resume of the emulation activity.
     * getOverrideEnabled is tri-state: false skips the request, null sends it with no dialog, and
     * true also shows a progress dialog and lets errors reach the base handler.
     */
    @Override
    public void onEmulationActivityResumed(Activity activity) {
        if(!CloudAccount.isLoggedIn()){
            return;
        }
        if(EmulatorSettingsManager.getOverrideEnabled() != null && !EmulatorSettingsManager.getOverrideEnabled()){
            return;
        }
        final InfiniteProgressDialog progressDialog = EmulatorSettingsManager.getOverrideEnabled() == null ? null :
                new InfiniteProgressDialog(activity,
                        activity.getString(StringResourceIds.emu_lib_refresh_vip_status_tip),
                        true);
        ((PostRequest) ApiClient.postRequestWith("https://service.emulator.example/EmuHandle.aspx", CLASS_TAG)
                .params("Act", "isVIP"))
                .execute(new JsonCallback<SimpleResponseBean>(false) {
                    // Only the dialog case passes the error on to JsonCallback's own handling.
                    @Override
                    public void onError(Response response) {
                        if(progressDialog != null){
                            super.onError(response);
                        }
                    }

                    // Code 0 passes the message to CloudAccount.onVipStatus, and 500 clears the
                    // login. After any non-null body the override flag becomes false, so later
                    // resumes skip the request.
                    @Override
                    public void onSuccess(Response httpResponse) {
                        SimpleResponseBean simpleResponseBean = (SimpleResponseBean) httpResponse.body();
                        if(simpleResponseBean == null){
                            return;
                        }
                        int code = simpleResponseBean.getCode();
                        if(code == 0){
                            CloudAccount.onVipStatus(simpleResponseBean.getMessage());
                        }else if(code == 500){
                            CloudAccount.clearLogin();
                        }
                        EmulatorSettingsManager.setOverrideEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }

                    // The dialog, if any, is shown at request start and dismissed in onFinish,
                    // bracketing the request.
                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if(progressDialog != null){
                            progressDialog.show();
                        }
                    }
                });
    }

    @Override
    public void onEmulationActivityPaused(Activity activity) {

    }
}
