package app.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Turns a model into a URL and hands loading to innerLoader. Subclasses only supply getUrl.
 */
public abstract class UrlModelLoader<Model> implements ModelLoader<Model, InputStream> {
    public final ModelLoader<UrlModel, InputStream> innerLoader;

    @Nullable
    public final ModelCache<Model, UrlModel> urlCache;

    public UrlModelLoader(ModelLoader<UrlModel, InputStream> innerLoader) {
        this(innerLoader, null);
    }

    public UrlModelLoader(ModelLoader<UrlModel, InputStream> innerLoader, @Nullable ModelCache<Model, UrlModel> urlCache) {
        this.innerLoader = innerLoader;
        this.urlCache = urlCache;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Model model, int width, int height, @NonNull LoadOptions options) {
        // Cache lookups use model, width and height together, so each size of the same model gets
        // its own entry.
        UrlModel urlModel = urlCache != null ? urlCache.get(model, width, height) : null;
        if (urlModel == null) {
            String url = getUrl(model, width, height, options);
            // A null or empty URL yields no load data, and nothing is cached for it.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            urlModel = new UrlModel(url, getRequestOptions(model, width, height, options));
            if (urlCache != null) {
                urlCache.put(model, width, height, urlModel);
            }
        }

        List<String> alternateUrls = getAlternateUrls(model, width, height, options);
        LoadData<InputStream> data = innerLoader.buildLoadData(urlModel, width, height, options);
        // Alternate URLs are added only when innerLoader returned data. The inner source key and
        // fetcher are kept.
        return data == null || alternateUrls.isEmpty() ? data : new LoadData<>(data.sourceKey, wrapAlternateUrls(alternateUrls), data.fetcher);
    }

    public static List<CacheKey2> wrapAlternateUrls(Collection<String> alternateUrls) {
        List<CacheKey2> cacheAlternate = new ArrayList<>(alternateUrls.size());
        for (String alternateUrl : alternateUrls) {
            cacheAlternate.add(new UrlModel(alternateUrl));
        }
        return cacheAlternate;
    }

    /**
     * Defaults to no alternates.
     */
    public List<String> getAlternateUrls(Model model, int width, int height, LoadOptions options) {
        return Collections.emptyList();
    }

    /**
     * Returning null or empty skips the load.
     */
    public abstract String getUrl(Model model, int width, int height, LoadOptions options);

    @Nullable
    public RequestOption getRequestOptions(Model model, int width, int height, LoadOptions options) {
        return RequestOption.DEFAULT;
    }
}
