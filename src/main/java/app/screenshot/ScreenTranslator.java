/*
 * Translates a region of the screen. A tap on the HintOverlay starts a capture; the overlay's crop
 * rectangle is cut from the screenshot, saved as a PNG and uploaded through ImageUploader, and the
 * JSON reply is shown on the overlay and passed to the ResultListener. attach must run first to
 * set the request, the overlay and an optional Screenshotter. Without a Screenshotter it captures
 * through MediaProjection, asking for permission on first use. The busy flag allows one
 * translation at a time and is cleared by showError, by finishRequest and by release.
 */
package app.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.norvinor.translate.service.ScreenShooterService;

import request.TranslateRequest;

import callback.ResponseCallback;

import capture.ResultListener;
import capture.ScreenshotCallback;
import capture.Screenshotter;

import upload.ImageUploader;

import overlay2.HintOverlay;

import app.util.ActivityResultHelper;
import app.util.BackgroundExecutor;
import app.util.CollectionUtils;
import app.util.Logger;

import translate.FileUtils;
import translate.ImageUtils;
import translate.StringUtils;
import translate.TranslatePrefs;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenTranslator implements ActivityResultHelper.ResultCallback, View.OnClickListener,ScreenCapturer.CaptureListener, ScreenshotCallback {

    private HintOverlay overlayView;

    private Rect viewRect;

    private Screenshotter screenshotter;

    private ScreenCapturer capturer;

    private TranslateRequest request;

    private ImageUploader uploader;

    private String screenshotDir;

    /**
     * True when attach created the overlay and added it to the content view; release then removes
     * it instead of only hiding it.
     */
    private boolean ownsView = true;

    /**
     * getActivity returns null once the activity is collected; callers then skip UI posts or
     * report an error.
     */
    private WeakReference activityRef;

    /**
     * Set by attach and cleared by release; it blocks a second attach and blocks startTranslation
     * before attach or after release.
     */
    private boolean running = false;
    /**
     * Both upload outcomes end in finishRequest, which clears busy and empties the screenshot
     * directory.
     */
    private final ResponseCallback callback = new ResponseCallback() {

        @Override
        protected void onFailure(Throwable t) {
            super.onFailure(t);
            finishRequest();
        }

        @Override
        protected void onSuccess(Object content) {
            // The success content is cast to String and treated as the raw JSON reply.
            String response = (String) content;
            handleResponse(response);
        }

        protected void handleResponse(String response) {
            super.onSuccess(response);
            showMessage("解析数据...", true);
            Logger.debug("response=" + response);
            parseResponse(response);
            finishRequest();
        }

    };
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ScreenTranslator instance;

    /**
     * Set when a translation starts; startTranslation checks it to reject a new tap while one is
     * still running.
     */
    private AtomicBoolean busy = new AtomicBoolean(false);

    private boolean debugEnabled;

    /**
     * Source language for the request; processScreenshot always sets the target language to zh.
     */
    private String fromLanguage = "auto";

    /**
     * When 0, a single summary text is shown from sumDst; any other value makes the overlay draw
     * the content array.
     */
    private int translateMode = 1;

    private ResultListener resultListener;

    private void showText(boolean isHint, String content) {
        if (overlayView != null){
            if (isHint) {
                overlayView.setTipText(content);
            }
            else {
                overlayView.setResultText(content);
            }
        }
    }

    private void applyContent(JSONArray content) {
        if (overlayView != null) {
            overlayView.showResults(content, offsets[0], offsets[1]);
        }
    }


    private void finishRequest() {
        busy.set(false);
        // Empties the save directory so PNG files do not pile up between requests.
        FileUtils.clearDirectory(getSaveDir());
    }

    private void parseResponse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // isNull is true when error_code is missing or JSON null, and that is shown as a
            // network error; a code of 0 means success, and any other code goes through
            // errorMessage.
            if (json.isNull("error_code")) {
                showMessage("网络错误", true);
            } else {
                int errorCode = json.optInt("error_code", 0);
                if (errorCode == 0){
                    JSONObject dataObject = json.getJSONObject("data");
                    if (translateMode == 0) {
                        if (!dataObject.isNull("sumDst")) {
                            String result = dataObject.getString("sumDst");
                            // HTML entities in the summary are decoded before it is shown and
                            // passed to the listener.
                            result = StringUtils.decodeHtmlEntities(result);
                            showMessage(result, false);
                            ResultListener listener = resultListener;
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        } else {
                            showMessage("翻译出错", true);
                        }
                    } else {
                        JSONArray content = dataObject.optJSONArray("content");
                        if (content != null) {
                            // The overlay draws the array shifted by offsets, while the listener
                            // receives the unshifted JSON text.
                            showResults(content);
                            ResultListener listener = resultListener;
                            if (listener != null) {
                                listener.onResult(content.toString());
                            }
                        }
                        else {
                            showMessage("翻译出错", true);
                        }
                    }
                } else {
                    showMessage(errorMessage(errorCode), true);
                }
            }
        } catch (JSONException e) {
            showMessage("JSON解析出错" + e, true);
            e.printStackTrace();
        }
    }

    private void resetOffsets() {
        // Clears shifts left by a previous capture before processScreenshot computes new ones.
        offsets[0] = offsets[1] = 0;
    }

    /**
     * Cuts the crop area from the screenshot, writes it to a new PNG and uploads it. region is the
     * screen area the screenshot covers, or null for a direct capture; every failure goes through
     * showError, which also clears busy.
     */
    private void processScreenshot(Bitmap screenshot, Rect region) {
        if (screenshot == null) {
            showError("截图出错");
            return;
        }
        showMessage("处理截图...", true);
        resetOffsets();
        boolean isDirectCapture = isDirectCapture();
        if (viewRect == null) {
            viewRect = new Rect();
        }
        overlayView.getCropRect(viewRect, isDirectCapture);
        int viewWidth = overlayView.getWidth();
        int viewHeight = overlayView.getHeight();
        int screenWidth = screenshot.getWidth();
        int screenHeight = screenshot.getHeight();
        // When the screenshot matches the overlay size, the crop coordinates apply to it
        // unchanged.
        boolean eqSize = viewWidth == screenWidth && viewHeight == screenHeight;
        if (getDebugEnabled()) {
            String message = "translateViewGroup:" + "(" + viewWidth + "," + viewHeight + ")" + "," +
                    "screenshot:" + "(" + screenWidth + "," + screenHeight + ")" + "," + "rect:" + viewRect.toString();
            if (eqSize) {
                Logger.debug( message);
            }
            else {
                Logger.error( message);
            }
        }
        int x, y;
        int disW, disH;
        // Direct captures, same-size screenshots and screenshots without a region are cropped at
        // the overlay coordinates as they stand.
        if (isDirectCapture || eqSize || region == null) {
            x = viewRect.left;
            y = viewRect.top;
            disW = viewRect.width();
            disH = viewRect.height();
        } else {
            // Otherwise the screenshot covers only the region, so crop coordinates are moved into
            // the screenshot's frame one axis at a time, and only on an axis whose size differs.
            if (screenWidth > viewWidth || screenHeight > viewHeight) {
                showError("截图出错:截图超过屏幕大小");
                return;
            }
            int diffW = Math.abs(screenWidth - viewWidth);
            int diffH = Math.abs(screenHeight - viewHeight);
            // 默认使用截图自身的尺寸
            disW = screenWidth;
            disH = screenHeight;
            if (diffW != 0) {
                int viewRight = viewRect.right;
                // Rejects a crop that lies entirely left or right of the region.
                if (viewRect.left >= region.right) {
                    showError("截图出错:截图不在屏幕内");
                    return;
                }
                if (viewRight <= region.left) {
                    showError("截图出错:截图不在屏幕内");
                    return;
                }
                // For example, with region left=100, right=900 and crop left=50, right=400: x=0,
                // disW=400-100=300 and offsets[0]=50. With crop left=200, right=500: x=100,
                // disW=300 and offsets[0]=0.
                if (viewRect.left <= region.left) {
                    x = 0;
                } else {
                    x = viewRect.left - region.left;
                }
                // If the crop spans the whole region horizontally, this test fails and x=0 with
                // the full screenshot width is kept.
                if (viewRect.left > region.left || viewRight < region.right){
                    if(viewRect.left <= region.left) {
                        disW = viewRight - region.left;
                    }
                    else if (viewRight < region.right) {
                        disW = viewRect.width();
                    }
                    else {
                        // When the crop runs past the region's right edge, the width ends one
                        // pixel before region.right.
                        disW = region.right - viewRect.left - 1;
                    }
                }
                offsets[0] = viewRect.left >= region.left? 0 : region.left - viewRect.left;
            }
            else {
                x = viewRect.left;
                disW = viewRect.width();
            }
            // Applies the same clipping and rejection on the vertical axis, with offsets[1] taken
            // from the top edges.
            if (diffH != 0) {
                int viewBottom = viewRect.bottom;
                if (viewRect.top >= region.bottom) {
                    showError("截图出错:截图不在屏幕内");
                    return;
                }
                if (viewBottom <= region.top){
                    showError("截图出错:截图不在屏幕内");
                    return;
                }

                if (viewRect.top <= region.top) {
                    y = 0;
                } else {
                    y = viewRect.top - region.top;
                }

                if (viewRect.top > region.top || viewBottom < region.bottom) {
                    if(viewRect.top <= region.top) {
                        disH = viewBottom - region.top;
                    }
                    else if (viewBottom < region.bottom) {
                        disH = viewRect.height();
                    }
                    else {
                        disH = region.bottom - viewRect.top - 1;
                    }
                }
                offsets[1] = viewRect.top >= region.top? 0 : region.top - viewRect.top;
            }
            else {
                y = viewRect.top;
                disH = viewRect.height();
            }
        }
        Bitmap bitmap;
        try {
            // An IllegalArgumentException from the crop is reported as a capture error and ends
            // the attempt.
            bitmap = ImageUtils.cropBitmap(screenshot, x, y, disW, disH, true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            showError("截图出错，请重试");
            return;
        }
        File file = newScreenshotFile();
        if (!ImageUtils.saveBitmapDefaultQuality(bitmap, file, Bitmap.CompressFormat.PNG, true)) {
            showError("保存图片出错");
            return;
        }
        showMessage("开始上传截图...", true);
        // The one request object is reused: its fields are overwritten on every capture, and the
        // uploader created on first use keeps pointing at it.
        request.setLanguages(fromLanguage, "zh");
        request.setImagePath(file.getAbsolutePath());
        request.setSource(0);
        request.setFlags(0);
        if (uploader == null) {
            uploader = new ImageUploader();
            uploader.setRequest(request);
        }
        uploader.upload(callback);
    }

    private void translateFile(File file, Rect area) {
        processScreenshot(ImageUtils.decodeFile(file), area);
    }

    /**
     * Logs every message, then updates the overlay directly on the main thread or posts the update
     * through the activity from other threads; with no activity the text is dropped.
     */
    private void showMessage(String message, boolean isHint) {
        Logger.error(message);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (overlayView != null){
                if (isHint) {
                    overlayView.setTipText(message);
                }
                else {
                    overlayView.setResultText(message);
                }
            }
        } else {
            Activity context = getActivity();
            if (context != null) {
                context.runOnUiThread(() -> showText(isHint, message));
            }
        }
    }

    /**
     * Uses the same thread routing as showMessage, with the current offsets applied to the
     * results.
     */
    private void showResults(JSONArray content) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (overlayView != null) {
                overlayView.showResults(content, offsets[0], offsets[1]);
            }
        } else {
            Activity context = getActivity();
            if (context != null) {
                context.runOnUiThread(() -> applyContent(content));
            }
        }
    }

    private void requestProjection(Activity context) {
        // From Android O a foreground service is started first; this object is passed as the
        // callback, so the grant or refusal arrives in onResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, ScreenShooterService.class));
        }
        ActivityResultHelper.startForResult(context, createCaptureIntent(context), this, null);
    }


    private final int[] offsets = new int[]{0, 0};

    /**
     * Direct capture goes through ScreenCapturer with this object as listener; otherwise the
     * Screenshotter writes to a new path and calls back onScreenshotTaken.
     */
    private void startCapture(int delay) {
        if (isDirectCapture()) {
            showMessage("", true);
            capturer.startCapture(delay, this);
        } else {
            showMessage("开始截图", true);
            screenshotter.takeScreenshot(newScreenshotPath(), this);
        }
    }

    /**
     * Maps the reply's error_code to a user message; codes that are not listed get a generic
     * message that includes the number.
     */
    private static String errorMessage(int errorCode) {
        String message = null;
        switch (errorCode) {
            case 0:
                message = "成功";
                break;
            case 54000:
            case 54005:
            case 58001:
            case 69008:
            case 69012:
                message = "错误码" + errorCode + "，请联系示例客服";
                break;
            case 54003:
                message = "请降低您的调用频率";
                break;
            case 52003:
                message = "请检查APP ID是否正确或者百度翻译服务是否开通";
                break;
            case 54004:
                message = "请前往百度翻译管理控制台为账户充值";
                break;
            case 54001:
                message = "请检查APP ID和密钥是否正确，可前往开发者信息-申请信息查看";
                break;
            case 58000:
                message = "检查百度翻译服务个人资料里填写的IP地址是否正确，可前往开发者信息-基本信息修改";
                break;
            case 52010:
                message = "减少设备数量后重试";
                break;
            case 69004:
                message = "识别内容为空,检查图片是否存在内容后重试";
                break;
            default:
                message = "未知错误" + errorCode + "，请重试";
                break;
        }
        return message;
    }

    private  Intent createCaptureIntent(Activity activity) {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return manager.createScreenCaptureIntent();
    }

    private void showError(String message) {
        showMessage(message, true);
        busy.set(false);
    }


    @Override
    public void onResult(int requestCode, Intent data) {
        // The first argument is checked against activity result codes. A cancel asks the user to
        // grant screen recording; any other failure or missing data reports that the data is
        // empty.
        if (requestCode != Activity.RESULT_OK || data == null) {
            showError(requestCode == Activity.RESULT_CANCELED ? "请授予录屏权限" : "数据为空，请重试");
            return;
        }
        Activity context = getActivity();
        if (context != null) {
            // The same result code and data are what MediaProjectionManager needs to build the
            // projection.
            ScreenCapturer capturer = new ScreenCapturer(context, requestCode, data);
            this.capturer = capturer;
            // The first capture after the grant waits 800 ms; later taps reuse this capturer and
            // wait 100 ms through startTranslation.
            startCapture(800);
        } else {
            showError("意外错误，请重启APP");
        }
    }

    @Override
    public void onCaptureError(String message) {
        showError(message);
    }

    @Override
    public void onCaptureFinished() {

    }

    private Activity getActivity() {
        if (activityRef == null)
            return null;
        return (Activity) activityRef.get();
    }
    public static ScreenTranslator getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (ScreenTranslator.class) {
                if (instance == null) {
                    instance = new ScreenTranslator();
                }
            }
        }
        return instance;
    }

    @Override
    public void onScreenshotTaken(File file, Rect area) {
        if (file == null || !file.exists()) {
            showError("截图出错");
        } else {
            // Decoding and cropping run on the background executor, so UI updates from
            // processScreenshot are posted through runOnUiThread.
            BackgroundExecutor.getInstance().execute(() -> translateFile(file, area));
        }
    }

    @Override
    public void onCaptureBitmap(Bitmap screenshot) {
        // A direct capture has no region, so the overlay coordinates are used as they are.
        processScreenshot(screenshot, null);
    }

    @Override
    public void onCaptureStarted() {
        // Runs on the main thread before conversion; startTranslation has already set busy, so
        // this keeps it set.
        busy.set(true);
    }

    public void onPause(Context context) {
        saveViewLocation(context);
        if (capturer != null) {
            // Makes the next direct capture rebuild its ImageReader from the current display size.
            capturer.markDirty();
        }

    }

    public void release() {
        // A second call does nothing until attach runs again.
        if (!running) return;
        running = false;
        busy.set(false);
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Context context = getActivity();
                if (context != null) {
                    context.stopService(new Intent(context, ScreenShooterService.class));
                }
            }
            if (capturer != null){
                capturer.release();
                capturer = null;
            }

            if (uploader != null) {
                uploader.cancel();
                uploader = null;
            }
            // An overlay created by attach is removed from its parent; one supplied by the caller
            // is only hidden and its tip cleared, so it can be shown again on the next attach.
            if (ownsView) {
                if (overlayView != null) {
                    ViewParent parent = overlayView.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) parent;
                        viewGroup.removeView(overlayView);
                        overlayView = null;
                    }
                }
            }
            else {
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                    showMessage("", true);
                }
            }
        }
        catch (Exception e) {
            // Teardown errors are only logged; running and busy were already reset before the try.
            Logger.error("release 发生错误：" + e);
        }
    }

    @Override
    public void onClick(View v) {
        startTranslation();
    }

    public void saveViewLocation(Context context) {
        // Removes the stored translate_view_location entry; nothing is written.
        TranslatePrefs.removeTranslation(context, "translate_view_location");
    }

    public void setAppId(String appId) {
        // Has no effect before attach has created the request.
        if (request != null) {
            request.setAppId(appId);
        }
    }

    public void setSecretKey(String key) {
        if (request != null) {
            request.setSecretKey(key);
        }
    }

    public void setDebugEnabled(Boolean enabled) {
        this.debugEnabled = enabled;
    }

    public boolean getDebugEnabled() {
        return this.debugEnabled;
    }

    public void setFromLanguage(String language) {
        this.fromLanguage = language;
    }

    public String getFromLanguage() {
        return fromLanguage;
    }

    public void setTranslateMode(int mode) {
        this.translateMode = mode;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void attach(Activity activityContext, String appId, String secretKey,
                       HintOverlay overlay, Screenshotter screenshotter) {
        // A second attach while running is ignored, even if it passes different keys or a
        // different overlay.
        if (running) {
            return;
        }
        running = true;
        activityRef = new WeakReference(activityContext);
        // The request outlives release, so a later attach only updates its credentials.
        if (request == null) {
            request = new TranslateRequest(appId, secretKey);
        } else {
            request.setAppId(appId);
            request.setSecretKey(secretKey);
        }

        if (overlay == null) {
            ownsView = true;
            // Without a caller's overlay, a new one is created to fill the activity's content
            // view.
            ViewGroup contentView = activityContext.getWindow().getDecorView().findViewById(android.R.id.content);
            overlayView = new HintOverlay(activityContext);
            contentView.addView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        else {
            ownsView = false;
            overlayView = overlay;
            overlayView.setVisibility(View.VISIBLE);
        }

        // A null argument keeps any earlier Screenshotter; if none was ever set, isDirectCapture
        // is true and MediaProjection is used.
        if (screenshotter != null) {
            this.screenshotter = screenshotter;
        }
        overlayView.setOnClickListener(this);
        // post queues the first hint on the overlay's UI thread instead of setting it during
        // attach.
        overlayView.post(() -> showHint());
    }


    private void showHint() {
        overlayView.setTipText("点击开始翻译\n\n双击清除文本");
    }

    public void startTranslation() {
        if (!running) return;
        if (overlayView != null) {
            // The crop location is saved on every tap, including taps rejected because a
            // translation is still running.
            overlayView.saveCropLocation();
        }
        if (busy.get()) {
            showMessage("等待翻译", true);
        } else {
            busy.set(true);
            // The first direct capture needs the projection permission; capture then starts from
            // onResult, and busy stays set while the user decides.
            if (isDirectCapture() && capturer == null) {
                showMessage("申请权限中", true);
                Activity context = getActivity();
                if (context != null) {
                    requestProjection(context);
                } else {
                    showError("意外错误，请重启APP");
                }
            } else {
                startCapture(100);
            }
        }
    }

    private File newScreenshotFile() {
        return new File(newScreenshotPath());
    }

    private String newScreenshotPath() {
        // Each screenshot gets a millisecond-timestamp name inside the save directory, which
        // finishRequest empties.
        return getSaveDir() + "/" + System.currentTimeMillis() + ".png";
    }

    private boolean isDirectCapture() {
        return screenshotter == null;
    }

    private String getSaveDir() {
        // The app's external screenshot directory is looked up once and cached; an empty string is
        // stored when no activity is available.
        if (CollectionUtils.isEmpty(screenshotDir)) {
            Context context = getActivity();
            if (context != null) {
                screenshotDir = context.getExternalFilesDir("screenshot").getAbsolutePath();
            } else {
                screenshotDir = "";
            }
        }
        return screenshotDir;
    }
}
