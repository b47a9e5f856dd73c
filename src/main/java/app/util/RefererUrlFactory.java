/*
 * Wraps an image URL in a GlideUrl whose request always sends the same fixed Referer header;
 * ImageLoaderImpl uses it for web image strings.
 */
package app.util;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public abstract class RefererUrlFactory {

    public static GlideUrl createRefererUrl(String imgUrl) {
        return new GlideUrl(imgUrl, new LazyHeaders.Builder().addHeader("Referer", "http://www.referer-host.example/").build());
    }

}
