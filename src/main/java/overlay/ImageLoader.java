package overlay;

import android.widget.ImageView;

/**
 * Loads a cover image (path, url or other source) into a view. The application supplies it through
 * App.getImageLoader.
 */
public interface ImageLoader {
    void loadImage(Object imagePath, ImageView imageView);
}
