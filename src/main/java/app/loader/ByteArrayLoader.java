/*
 * Turns a byte-array model into a ByteArrayFetcher tagged with a fixed cache key. The factory uses
 * neither the context nor the registry, and it builds loaders with the default key.
 */
package app.loader;

import android.content.Context;

import fetcher.ByteArrayFetcher;
import fetcher.DataFetcher;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.ModelRegistry;

public class ByteArrayLoader implements ModelLoader
{


    public static class ByteArrayLoaderFactory implements ModelLoaderFactory
    {
        @Override
        public ModelLoader build(Context context, ModelRegistry registry)
        {
            return new ByteArrayLoader();
        }

        @Override
        public void teardown()
        {
        }
    }

    /**
     * The same key goes to every fetcher this loader creates, whatever the bytes or the requested
     * size.
     */
    private final String cacheKey;

    public ByteArrayLoader()
    {
        this("");
    }

    public ByteArrayLoader(String cacheKey)
    {
        this.cacheKey = cacheKey;
    }

    @Override
    public DataFetcher buildLoadData(Object model, int width, int height)
    {
        // The cast throws ClassCastException when model is not a byte[]. Width and height are
        // passed on, but buildFetcher ignores them.
        return buildFetcher((byte[]) model, width, height);
    }

    public DataFetcher buildFetcher(byte[] model, int width, int height)
    {
        return new ByteArrayFetcher(model, cacheKey);
    }
}
