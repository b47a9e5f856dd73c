/*
 * A thin subclass of StreamModelLoaderBase2. Its factory backs it with the registry's
 * GlideUrlModel-to-InputStream loader and adds no behaviour of its own.
 */
package app.loader;

import android.content.Context;

import java.io.InputStream;

import model.GlideUrlModel;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.ModelRegistry;
import model.StreamModelLoaderBase2;

public class StreamLoader extends StreamModelLoaderBase2
{

    public static class StreamLoaderFactory implements ModelLoaderFactory
    {
        @Override
        public ModelLoader build(Context context, ModelRegistry registry)
        {
            // The context is unused; only the registry lookup feeds the loader.
            return new StreamLoader(registry.buildModelLoader(GlideUrlModel.class, InputStream.class));
        }

        @Override
        public void teardown()
        {
        }
    }


    public StreamLoader(ModelLoader streamLoader)
    {
        super(streamLoader);
        // Do nothing.
    }
}
