/*
 * Keeps a lazily created ImageLoader, built with double-checked locking as an anonymous subclass
 * so it is separate from the library's own singleton. init sets it up once, falling back to a
 * default configuration when none is passed. getDefaultOption builds display options whose memory
 * and disk caching follow SisterApplication's isCache flag.
 */
package com.app.sister.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.app.sister.SisterApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class UniversalImageHelper {
    /**
     * volatile is what makes the double-checked locking in getInstance work: other threads see
     * either null or a fully constructed loader.
     */
    private static volatile ImageLoader instance = null;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    // The anonymous subclass gives this helper its own ImageLoader object instead
                    // of the one returned by ImageLoader.getInstance().
                    instance = new ImageLoader() {

                    };
                }
            }
        }
        return instance;
    }

    /**
     * 清理内存中的缓存
     */
    public static void clearMemoryCache() {
        // Does nothing until getInstance has created the loader.
        if (instance != null) {
            instance.clearMemoryCache();
        }
    }

    /**
     * Synchronized, and guarded by isInited, so only the first call's configuration takes effect
     * and later calls are ignored; null falls back to the default built from mContext.
     */
    public static synchronized void init(ImageLoaderConfiguration configuration, Context mContext) {
        if (configuration == null) {
            configuration = getDefaultConfiguration(mContext);
        }
        if (!getInstance().isInited()) {
            getInstance().init(configuration);
        }
    }

    public static DisplayImageOptions getDefaultOption() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(new ColorDrawable())
                .showImageOnFail(new ColorDrawable())
                .cacheInMemory(SisterApplication.getInstance().isCache)
                .cacheOnDisc(SisterApplication.getInstance().isCache).build();
    }

    public static ImageLoaderConfiguration getDefaultConfiguration(Context mContext) {

        // Disk cache files are named by MD5 of the URI; downloads use 3-second connect and
        // 8-second read timeouts and are processed newest-first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(
                        new BaseImageDownloader(mContext, 3 * 1000, 8 * 1000))
                .build();
        return config;
    }
}
