/*
 * Lazily creates one ImageHelper, a Universal Image Loader subclass, and configures it with a 2 MB
 * frequency-limited memory cache, a disk cache in the app's own cache folder, and a three-thread
 * LIFO download queue. getInstance and getHelperInstance both go through the same lazy creation,
 * so whichever is called first performs the one-time init. The context comes from the
 * SisterApplication singleton when none has been set.
 */
package com.app.sister.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.app.sister.SisterApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 统一着图片加载的参数和目录配置文件 * 配置加载图片的一些属性 如缓存目录,如何分配图片内存大小
 */
public class ImageHelper extends ImageLoader {
    private static ImageHelper instance;
    private static Context mContext;

    /**
     * Hides ImageLoader's static getInstance, so calls through this class get the configured
     * helper rather than the library's default loader.
     */
    public static ImageLoader getInstance() {
        return getHelperInstance();
    }

    private ImageHelper(Context context) {
        mContext = context;
    }

    public static ImageHelper getHelperInstance() {
        // The first call builds and initializes the loader; later calls return the same object
        // without configuring it again.
        if (instance == null) {
            if (mContext == null) {
                mContext = SisterApplication.getInstance().getApplicationContext();
            }
            instance = new ImageHelper(mContext);
            // Cached files go in the "UniversalImageLoader/Cache" subfolder that StorageUtils
            // resolves for this app.
            File cacheDir = StorageUtils.getOwnCacheDirectory(SisterApplication.getInstance().getApplicationContext(), "UniversalImageLoader/Cache");// 获取到缓存的目录地址
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(SisterApplication.getInstance().getApplicationContext())
                    .memoryCacheExtraOptions(480, 800) // max width, max height，即保存的每个缓存文件的最大长宽
                    .threadPoolSize(3) // 线程池内加载的数量
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You can pass your own memory cache implementation你可以通过自己的内存缓存实现
                    .memoryCacheSize(2 * 1024 * 1024)
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCacheFileCount(100) // 缓存的文件数量
                    .diskCache(new UnlimitedDiscCache(cacheDir))
                    .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                    .imageDownloader(new BaseImageDownloader(mContext, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)
                    .writeDebugLogs()
                    .build();
            // init must run before any display call, so it is done right after construction and
            // before the instance is returned.
            instance.init(config);
        }
        return instance;
    }

    /**
     * Builds fresh options on every call: the error drawable covers both an empty URL and a failed
     * load, the default drawable shows while loading, and results are cached in memory and on
     * disk.
     */
    public void displayImage(String url, ImageView imageView, int defaultImgId, int errorImgId, Activity activity) {// 有默认显示样式
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(errorImgId);
        builder.showImageOnFail(errorImgId);
        builder.showImageOnLoading(defaultImgId);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        this.displayImage(url, imageView, builder.build());
    }
}
