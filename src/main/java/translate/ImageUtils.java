package translate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps of the screen translation: the screenshot is read, cut to the crop rectangle and saved
 * for upload. recycle frees the bitmap given once it is no longer needed.
 */
public abstract class ImageUtils {
    private static final int DEFAULT_QUALITY = 100;

    /**
     * The part of source from (x, y) of width by height; throws IllegalArgumentException when it
     * does not lie inside source.
     */
    public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height, boolean recycle) {
        Bitmap bitmap = Bitmap.createBitmap(source, x, y, width, height);
        if (recycle && bitmap != source) {
            source.recycle();
        }
        return bitmap;
    }

    public static boolean saveBitmapDefaultQuality(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (!util.FileUtils.makeDirs(file.getParentFile())) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, DEFAULT_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Null when the file can't be read as an image.
     */
    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
