package app.util;

import android.widget.ImageView;

import o2.e_2;
import overlay.ImageLoader;

public class ImageLoaderImpl implements ImageLoader {
    @Override
    public void loadImage(Object imagePath, ImageView imageView) {
        if(imagePath instanceof String){
            String url = (String)imagePath;
            // Also matches https. Remote URLs are wrapped with a Referer header.
            if(url.startsWith("http")){
                e_2.r(imageView.getContext())
                        .s(RefererUrlFactory.createRefererUrl(url))
                        .k(imageView);
                return;
            }else {
                e_2.r(imageView.getContext())
                        .s(imagePath)
                        .z()
                        .q(true)
                        .h(u2.b_2.NONE)
                        .k(imageView);
                return;
            }
        }
        // Non-string sources such as resource ids or files take the plain path with no extra
        // options.
        e_2.r(imageView.getContext()).s(imagePath).k(imageView);
    }
}
