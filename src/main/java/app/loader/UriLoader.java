/*
 * A thin subclass of UriModelLoaderBase. Its factory backs it with the registry's
 * Uri-to-InputStream loader and adds no behaviour of its own.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.ModelRegistry;
import model.UriModelLoaderBase;

public class UriLoader extends UriModelLoaderBase
{


    public static class UriLoaderFactory implements ModelLoaderFactory
    {
        @Override
        public ModelLoader build(Context context, ModelRegistry registry)
        {
            // The context is unused; the concrete loader comes only from the registry.
            return new UriLoader(registry.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown()
        {
            // Do nothing.
        }
    }


    public UriLoader(ModelLoader concreteLoader)
    {
        super(concreteLoader);
    }
}
