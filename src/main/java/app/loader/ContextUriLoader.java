/*
 * A thin subclass of ContextModelLoaderBase. Its factory gives it the caller's context and the
 * registry's Uri-to-InputStream loader; it adds no behaviour of its own.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import model.ContextModelLoaderBase;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.ModelRegistry;

public class ContextUriLoader extends ContextModelLoaderBase
{


    public static class ContextUriLoaderFactory implements ModelLoaderFactory
    {
        @Override
        public ModelLoader build(Context context, ModelRegistry registry)
        {
            // The registry is queried on every build, so each loader gets its own lookup result.
            return new ContextUriLoader(context, registry.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown()
        {
            // Do nothing.
        }
    }


    public ContextUriLoader(Context context, ModelLoader uriLoader)
    {
        super(context, uriLoader);
    }
}
