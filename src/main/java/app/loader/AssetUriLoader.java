/*
 * Supplies the asset and content-URI fetchers that AssetModelLoaderBase asks for. Its factory
 * wires in the registry's GlideUrlModel-to-InputStream loader, and the two overrides return an
 * AssetFetcher or a UriFetcher for each request.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import fetcher.AssetFetcher;
import fetcher.DataFetcher;
import fetcher.UriFetcher;

import model.AssetModelLoaderBase;
import model.GlideUrlModel;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.ModelRegistry;

public class AssetUriLoader extends AssetModelLoaderBase
{


    public static class AssetUriLoaderFactory implements ModelLoaderFactory
    {
        @Override
        public ModelLoader build(Context context, ModelRegistry registry)
        {
            // Asks the registry for the loader that turns a GlideUrlModel into an InputStream and
            // hands it to the base class as urlLoader.
            return new AssetUriLoader(context, registry.buildModelLoader(GlideUrlModel.class, InputStream.class));
        }

        @Override
        public void teardown()
        {
            // Do nothing.
        }
    }


    public AssetUriLoader(Context context, ModelLoader urlLoader)
    {
        super(context, urlLoader);
        // Do nothing.
    }

    @Override
    protected DataFetcher buildAssetFetcher(Context context, String path)
    {
        // Takes the AssetManager from the application context, so the fetcher gets the app-wide
        // asset source rather than anything tied to the given context.
        return new AssetFetcher(context.getApplicationContext().getAssets(), path);
    }

    @Override
    protected DataFetcher buildUriFetcher(Context context, Uri model)
    {
        // The caller's context is passed through unchanged.
        return new UriFetcher(context, model);
    }
}
