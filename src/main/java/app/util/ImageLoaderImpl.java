/*
 * Glide-backed ImageLoader that picks its load options from the kind of source it is given: web
 * URL strings, other strings, or any other object.
 */
package app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import overlay.ImageLoader;

public class ImageLoaderImpl implements ImageLoader {
    @Override
    public void loadImage(Object imagePath, ImageView imageView) {
        if(imagePath instanceof String){
            String url = (String)imagePath;
            // The prefix check is case-sensitive and also matches https. Such URLs go through
            // RefererUrlFactory so the request carries a Referer header.
            if(url.startsWith("http")){
                Glide.with(imageView.getContext())
                        .load(RefererUrlFactory.createRefererUrl(url))
                        .into(imageView);
                return;
            }else {
                // Other strings, such as file paths, load without animation and bypass both the
                // memory and disk caches, so every load reads the source again.
                Glide.with(imageView.getContext())
                        .load(imagePath)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
                return;
            }
        }
        // Any non-string source, such as a resource id, Uri or File, uses Glide's default options.
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }
}
