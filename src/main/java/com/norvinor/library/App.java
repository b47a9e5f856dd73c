/*
 * Application base that keeps a process-wide static instance and main-thread Handler, tracks each
 * created activity, and singles out the emulation activity, the class given as type argument T. It
 * registers itself for lifecycle callbacks in onCreate. Create and destroy events then maintain
 * the activity list and a weak reference to the emulation activity. The emulation activity's pause
 * and resume go to session tracking and to each registered EmulationLifecycleCallback. Static
 * helpers such as getContext and finishAllActivities depend on onCreate having set instance.
 */
package com.norvinor.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.util.Logger;
import app.util.TypeUtils;

import com.baidu.mobstat.StatService;

import session.SessionTracker;

import com.lzy.okgo.OkGo;

import overlay.ImageLoader;

import app.network.ApiClient;
import app.util.AppPreferences;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class App<T extends Activity> extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate; before then getInstance returns null and getContext fails.
     */
    private static App<? extends Activity> instance;
    private static Handler mainHandler;
    /**
     * Activities created and not yet destroyed, in creation order; finishAllActivities walks this
     * list.
     */
    private final List<Activity> mActivityList = new ArrayList<>();
    /**
     * Created on the first add; null means no listener was ever added.
     */
    private List<EmulationLifecycleCallback> emulationActivityLifecycleCallbackList;
    public static void finishAllActivities() {
        finishAllActivities(false);
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Weak, so a destroyed emulation activity can be collected and getEmulationActivity may return
     * null.
     */
    private WeakReference<T> emulationActivityWeakReference;
    public void addEmulationActivityLifecycleCallback(EmulationLifecycleCallback callback) {
        if (emulationActivityLifecycleCallbackList == null) {
            emulationActivityLifecycleCallbackList = new ArrayList<>();
        }
        emulationActivityLifecycleCallbackList.add(callback);
    }

    public T getEmulationActivity() {
        if (this.emulationActivityWeakReference != null) {
            return this.emulationActivityWeakReference.get();
        }
        return null;
    }

    /**
     * Compares the exact class against the type argument resolved from this Application subclass,
     * so a subclass of T does not match. A resolution failure counts as no match.
     */
    protected boolean isEmulationActivity(Activity activity) {
        try {
            Type t = TypeUtils.getSuperTypeArgument(this.getClass());
            return activity.getClass() == t;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        mActivityList.add(activity);
        if (isEmulationActivity(activity)) {
            Logger.debug("目标的onActivityCreated:" + activity.getClass().getCanonicalName());
            // The unchecked cast is backed by the exact-class check above.
            this.emulationActivityWeakReference = new WeakReference<>((T) activity);
        } else {
            Logger.debug("忽略的onActivityCreated:" + activity.getClass().getCanonicalName());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityList.remove(activity);
        if (isEmulationActivity(activity)) {
            Logger.debug("目标的onActivityDestroyed:" + activity.getClass().getCanonicalName());
            // Clears only if the reference still points to this instance, so destroying an older
            // emulation activity after a newer one was created keeps the newer reference.
            if (this.emulationActivityWeakReference != null && this.emulationActivityWeakReference.get() == activity) {
                this.emulationActivityWeakReference.clear();
            }
        } else {
            Logger.debug("忽略的onActivityDestroyed:" + activity.getClass().getCanonicalName());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isEmulationActivity(activity)) {
            // Session tracking pauses and resumes only while isFeatureEnabled is true.
            if (EmulatorSettingsManager.isFeatureEnabled()) {
                SessionTracker.getInstance().onPause();
            }
            if (emulationActivityLifecycleCallbackList != null) {
                for (EmulationLifecycleCallback callback : emulationActivityLifecycleCallbackList) {
                    callback.onEmulationActivityPaused(activity);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isEmulationActivity(activity)) {
            if (EmulatorSettingsManager.isFeatureEnabled()) {
                SessionTracker.getInstance().onResume();
            }
            if (emulationActivityLifecycleCallbackList != null) {
                for (EmulationLifecycleCallback callback : emulationActivityLifecycleCallbackList) {
                    callback.onEmulationActivityResumed(activity);
                }
            }
        }
    }

    public void removeEmulationActivityLifecycleCallback(EmulationLifecycleCallback callback) {
        if(emulationActivityLifecycleCallbackList == null){
            return;
        }
        emulationActivityLifecycleCallbackList.remove(callback);
    }

    /**
     * Publishes instance and the main Handler first, applies the stored agreement consent to the
     * statistics service, and sets up OkGo with ApiClient's client before registering lifecycle
     * callbacks. Activities created before this registration are not tracked.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        boolean isAgreementAccepted = AppPreferences.getInstance().isAgreementAccepted();
        StatService.setAuthorizedState(this, isAgreementAccepted);
        OkGo.getInstance().init(this);
        OkGo.getInstance().setOkHttpClient(ApiClient.createHttpClient());
        mActivityList.clear();
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Finishes each tracked activity that is not already finishing or destroyed; with animEnable
     * false, overridePendingTransition(0, 0) drops the exit animation. The list is not cleared
     * here; entries leave it as onActivityDestroyed runs.
     */
    public static void finishAllActivities(boolean animEnable) {
        for (Activity activity : App.getInstance().mActivityList) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
                if (!animEnable) {
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * The unchecked cast lets callers choose T; nothing checks it against the real subclass.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> App<T> getInstance() {
        return (App<T>) instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<Activity> getAllActivityList() {
        return mActivityList;
    }

    public abstract ImageLoader getImageLoader();

    /**
     * Receives events for the emulation activity only; pauses and resumes of other activities are
     * not forwarded.
     */
    public interface EmulationLifecycleCallback {
        void onEmulationActivityResumed(Activity activity);

        void onEmulationActivityPaused(Activity activity);
    }
}
