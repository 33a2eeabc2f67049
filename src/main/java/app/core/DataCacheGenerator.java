/*
 * Looks up each source key in the disk cache, keyed together with the helper's signature. For the
 * first key that has a cached file, it asks the model loaders registered for that file to build
 * and start a fetcher. startNext moves through keys and loaders using the cursor fields keyIndex,
 * modelLoaderIndex, modelLoaders and cacheFile, so a later call picks up where the last one
 * stopped. The generator is also the fetcher's result callback and forwards success or failure to
 * the owning callback, tagged DATA_DISK_CACHE, with sourceKey as the key that was found. cancel
 * stops only the fetcher held in loadData.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public class DataCacheGenerator implements FetcherGenerator, Fetcher.ResultCallback<Object> {

    public final List<CacheKey2> sourceKeys;

    public final LoadHelper<?> helper;

    public final FetcherGenerator.Callback callback;

    /**
     * Starts at -1 so that the first pre-increment in startNext reads key 0.
     */
    public int keyIndex = -1;

    public CacheKey2 sourceKey;

    public List<ModelLoader<File, ?>> modelLoaders;

    public int modelLoaderIndex;

    /**
     * Volatile, so a read in cancel sees the latest load data assigned by startNext, even from
     * another thread.
     */
    public volatile ModelLoader.LoadData<?> loadData;

    public File cacheFile;

    public DataCacheGenerator(LoadHelper<?> helper, FetcherGenerator.Callback callback) {
        this(helper.getCacheKeys(), helper, callback);
    }

    public DataCacheGenerator(List<CacheKey2> cacheKeys, LoadHelper<?> helper, FetcherGenerator.Callback callback) {
        this.sourceKeys = cacheKeys;
        this.helper = helper;
        this.callback = callback;
    }

    public final boolean hasNextModelLoader() {
        return this.modelLoaderIndex < this.modelLoaders.size();
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData<?> current = this.loadData;
        if (current != null) {
            current.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        // sourceKey is passed twice, once as the data's key and once as the original key.
        this.callback.onFetcherReady(this.sourceKey, data, this.loadData.fetcher, Request.DATA_DISK_CACHE, this.sourceKey);
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        this.callback.onFetcherFailed(this.sourceKey, e, this.loadData.fetcher, Request.DATA_DISK_CACHE);
    }

    // Tries the loaders of the current cache file; when none is left, moves on to the next key that has a cached file
    @Override
    public boolean startNext() {
        while (true) {
            if (this.modelLoaders != null && hasNextModelLoader()) {
                boolean started = false;
                this.loadData = null;
                while (!started && hasNextModelLoader()) {
                    this.loadData = this.modelLoaders.get(this.modelLoaderIndex++).buildLoadData(this.cacheFile, this.helper.getWidth(), this.helper.getHeight(), this.helper.getOptions());
                    // A loader is used only if it built load data and the helper has a load path
                    // for the fetcher's data class; otherwise the next loader is tried.
                    if (this.loadData != null && this.helper.hasLoadPath(this.loadData.fetcher.getDataClass())) {
                        this.loadData.fetcher.loadData(this.helper.getPriority(), this);
                        started = true;
                    }
                }
                // If every remaining loader for this file was rejected, this returns false without
                // going on to later keys.
                return started;
            } else if (++this.keyIndex >= this.sourceKeys.size()) {
                return false;
            } else {
                CacheKey2 key = this.sourceKeys.get(this.keyIndex);
                DiskCacheKey cacheKey = new DiskCacheKey(key, this.helper.getSignature());
                this.cacheFile = this.helper.getDiskCache().get(cacheKey);
                // Keys without a cached file are skipped, and the loop moves on to the next key.
                if (this.cacheFile != null) {
                    this.sourceKey = key;
                    this.modelLoaders = this.helper.getModelLoaders(this.cacheFile);
                    this.modelLoaderIndex = 0;
                }
            }
        }
    }
}
