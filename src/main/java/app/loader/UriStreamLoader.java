/*
 * A thin subclass of StreamModelLoaderBase. Its factory backs it with the registry's
 * Uri-to-InputStream loader and adds no behaviour of its own.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.ModelRegistry;
import model.StreamModelLoaderBase;

public class UriStreamLoader extends StreamModelLoaderBase
{

    public static class UriStreamLoaderFactory implements ModelLoaderFactory
    {
        @Override
        public ModelLoader build(Context context, ModelRegistry registry)
        {
            // The context is unused; only the registry lookup feeds the loader.
            return new UriStreamLoader(registry.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown()
        {
        }
    }


    public UriStreamLoader(ModelLoader streamLoader)
    {
        super(streamLoader);
        // Do nothing.
    }
}
