/*
 * Captures the device screen into a Bitmap through a MediaProjection. startCapture sizes an
 * ImageReader to the real display metrics and mirrors the screen into it through a virtual
 * display. After the given delay it posts captureImage on the handler, which takes the latest
 * frame and hands it to an AsyncTask. The task converts the frame, releases the virtual display
 * and reports to the CaptureListener: onCaptureStarted, then onCaptureBitmap or onCaptureError,
 * then onCaptureFinished. markDirty makes the next capture rebuild the reader, and release tears
 * everything down.
 */
package app.screenshot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;

import app.util.Logger;

public class ScreenCapturer {

    /**
     * A soft reference, so the capturer does not by itself keep the context alive; startCapture
     * stops early once it has been cleared.
     */
    private final SoftReference contextRef;

    private MediaProjection projection;

    private ImageReader imageReader;

    private VirtualDisplay virtualDisplay;

    private final Handler handler;

    private int width;

    private int height;

    private CaptureListener listener;

    /**
     * Set by markDirty; makes resolveImageReader re-read the display size and replace an existing
     * reader instead of reusing it.
     */
    private boolean dirty;

    public ScreenCapturer(Context context, int resultCode, Intent data) {
        contextRef = new SoftReference(context);
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        projection = manager.getMediaProjection(resultCode, data);
        // Handler() binds to the looper of the constructing thread, and the delayed captureImage
        // runs there.
        this.handler = new Handler();
    }

    private void createVirtualDisplay() {
        if (projection != null) {
            // Needs imageReader to be set already, because its surface receives the mirrored
            // frames; it uses the width and height last read by resolveImageReader and the system
            // display density.
            virtualDisplay = projection.createVirtualDisplay("screen-mirror",
                    width, height, Resources.getSystem()
                            .getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    imageReader.getSurface(), null, null);
        }
    }

    private Context getContext() {
        return (Context) contextRef.get();
    }

    private void captureImage() {
        // acquireLatestImage returns null when no frame is available yet; convertImage then
        // reports onCaptureError instead of a bitmap.
        Image image = imageReader.acquireLatestImage();
        ImageConvertTask task = new ImageConvertTask();
        task.execute(image);
    }

    private void resolveImageReader(Context context) {
        // Reuses the existing reader unless markDirty has been called since it was built.
        if (imageReader != null && !dirty) {
            return;
        }
        dirty = false;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        Logger.debug("resolveImageReader: " + width + "," + height);
        if (imageReader != null) {
            imageReader.close();
        }
        // maxImages is 1, so only one frame can be held at a time; convertImage closes the frame
        // after copying it so the next one can be acquired.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
    }

    public void markDirty() {
        this.dirty = true;
    }

    public void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (projection != null) {
            projection.stop();
        }
        // Drops any pending delayed captureImage so it cannot run after the reader is closed.
        handler.removeCallbacksAndMessages(null);
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (listener != null) {
            listener = null;
        }
    }

    public void startCapture(int delay, CaptureListener listener) {
        this.listener = listener;
        Context context = getContext();
        if (context == null) {
            return;
        }
        resolveImageReader(context);
        createVirtualDisplay();
        // captureImage runs delay ms later on the handler's thread; if no frame has arrived by
        // then, the capture ends in onCaptureError.
        handler.postDelayed(() -> captureImage(), delay);
    }

    @SuppressLint("StaticFieldLeak")
    public class ImageConvertTask extends AsyncTask<Image, Void, Bitmap> {

        protected Bitmap convertImage(Image... images) {
            Bitmap bitmap = null;
            if (images != null && images.length >= 1) {
                Image image = images[0];
                if (image != null) {
                    int width = image.getWidth();
                    int height = image.getHeight();
                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may be padded. For example, with width 1080, pixelStride 4 and
                    // rowStride 4352, rowPadding is 4352 - 4320 = 32 bytes, so the bitmap is made
                    // 1080 + 32/4 = 1088 pixels wide to match the buffer layout, and the second
                    // createBitmap trims it back to 1080.
                    int rowPadding = rowStride - pixelStride * width;
                    bitmap = Bitmap.createBitmap(width+rowPadding/pixelStride, height,
                            Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                    image.close();
                    // The virtual display is released after every capture, so each startCapture
                    // call creates a new one.
                    if (virtualDisplay != null) {
                        virtualDisplay.release();
                    }
                    // Reads the field once so that a release() setting it to null cannot strike
                    // between the check and the call; this callback runs on the background thread.
                    CaptureListener currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onCaptureBitmap(bitmap);
                    }
                    // Returns null even on success, so onPostExecute receives null; the bitmap
                    // reaches the listener only through onCaptureBitmap.
                    return null;
                }
            }
            // Reached when no image was passed or the image is null.
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            CaptureListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onCaptureError("未知错误，请重试");
            }
            return null;
        }

        /**
         * 在主线程中通知截图结束
         *
         * @param bitmap 位图
         */
        protected void deliverResult( Bitmap bitmap) {
            // Runs on the main thread through onPostExecute, after convertImage has already
            // reported success or error.
            if (listener != null) {
                listener.onCaptureFinished();
            }
        }


        @Override
        protected Bitmap doInBackground(Image... images) {
            return convertImage(images);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            deliverResult(bitmap);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background conversion starts.
            if (listener != null) {
                listener.onCaptureStarted();
            }
        }
    }


    public interface CaptureListener  {
        void onCaptureError(String message);
        void onCaptureBitmap(Bitmap bitmap);
        void onCaptureStarted();
        void onCaptureFinished();
    }
}
