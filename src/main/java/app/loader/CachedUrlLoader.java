/*
 * Builds a UrlFetcher for a GlideUrlModel after looking it up in an LruCache. The factory owns one
 * cache, created with 500, and shares it with every loader it builds. Because of that, a model
 * already stored by any of those loaders is replaced by the stored instance.
 */
package app.loader;

import android.content.Context;

import fetcher.DataFetcher;
import fetcher.UrlFetcher;

import model.GlideUrlModel;
import model.LruCache;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.ModelRegistry;

public class CachedUrlLoader implements ModelLoader
{


    public static class CachedUrlLoaderFactory implements ModelLoaderFactory
    {
        /**
         * Created once per factory and shared by all loaders from it, so the cache outlives any
         * single loader.
         */
        private final LruCache cache = new LruCache(500);

        @Override
        public ModelLoader build(Context context, ModelRegistry registry)
        {
            return new CachedUrlLoader(cache);
        }

        @Override
        public void teardown()
        {
        }
    }

    private final LruCache cache;

    public CachedUrlLoader(LruCache cache)
    {
        this.cache = cache;
    }

    @Override
    public DataFetcher buildLoadData(Object model, int width, int height)
    {
        return fetchFromCache((GlideUrlModel) model, width, height);
    }

    public DataFetcher fetchFromCache(GlideUrlModel model, int width, int height)
    {
        GlideUrlModel result = null;
        if (cache != null)
        {
            // Width and height are always 0 here and in put, so only the model decides the entry
            // and the requested size never splits entries.
            result = (GlideUrlModel) cache.get(model, 0, 0);
            if (result == null)
            {
                // On a miss, the model is stored as its own value and used unchanged.
                cache.put(model, 0, 0, model);
                result = model;
            }
        }
        else
        {
            // With a null cache, every model passes straight through.
            result = model;
        }
        return new UrlFetcher(result);
    }
}
