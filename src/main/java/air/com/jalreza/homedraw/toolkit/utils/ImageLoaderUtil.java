/*
 * Wraps Universal Image Loader. initImageLoader sets the global loader configuration and must run
 * before any image is shown. A lazily created singleton keeps one shared DisplayImageOptions that
 * every showImage call passes to displayImage, so the options last built apply to all later loads.
 * showImageWithDefault rebuilds the options on every call. showImage with a default resource
 * builds them only when none exist, and cleanOptions clears them so the next such call rebuilds.
 * AnimateFirstDisplayListener fades in an image only the first time its URI finishes loading.
 */
package air.com.jalreza.homedraw.toolkit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoaderUtil {
    private static ImageLoaderUtil instance;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public static ImageLoaderUtil getInstance() {
        if (null == instance) {
            instance = new ImageLoaderUtil();
        }
        return instance;
    }

    public static void initImageLoader(Context context) {
        // Some setters are called twice, and the later value wins: thread priority ends at
        // NORM_PRIORITY - 2 = 3, and tasks run LIFO, newest request first. The memory cache holds
        // 10 * 1024 * 1024 = 10485760 bytes, and images kept in memory are decoded to at most
        // 480x800.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(480, 800)
                .memoryCacheSize(10 * 1024 * 1024)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public void cleanOptions() {
        options = null;
    }

    public void clearMemory() {
        imageLoader.clearMemoryCache();
    }

    public void clearDiskCache() {
        imageLoader.clearDiscCache();
    }

    public DisplayImageOptions initOptions(int defaultImgResId) {
        // Shows defaultImgResId for an empty URI and when loading fails, and never keeps the
        // bitmap in the memory cache; disc caching is not turned on here.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defaultImgResId).showImageOnFail(defaultImgResId).cacheInMemory(false)
                .displayer(new SimpleBitmapDisplayer()).build();

        return options;
    }

    public DisplayImageOptions initOptions(int defaultImgResId, boolean cacheInMemory) {
        // Same as above, but also caches on disc and keeps the bitmap in memory only when
        // cacheInMemory is true.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(defaultImgResId)
                .showImageOnFail(defaultImgResId).cacheInMemory(cacheInMemory).cacheOnDisc()
                .displayer(new SimpleBitmapDisplayer()).build();

        return options;
    }

    public void showImage(String iconUrl, final ImageView iv_icon) {
        try {
            // Any exception thrown by displayImage, for example when the loader has not been
            // initialized, is printed rather than passed to the caller.
            imageLoader.displayImage(iconUrl, iv_icon, options, animateFirstListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showImage(String iconUrl, final ImageView iv_icon, int defaultImgResId) {
        // Options are built only when none exist. A later call with a different defaultImgResId
        // keeps the earlier resource until cleanOptions or initOptions resets them.
        if (null == options) {
            initOptions(defaultImgResId);
        }
        showImage(iconUrl, iv_icon);
    }

    public void showImageWithDefault(String iconUrl, final ImageView iv_icon, int defaultImgResId) {
        initOptions(defaultImgResId);
        showImage(iconUrl, iv_icon);
    }

    public void showImageWithDefault(String iconUrl, final ImageView iv_icon, int defaultImgResId, boolean cacheInMemory) {
        initOptions(defaultImgResId, cacheInMemory);
        showImage(iconUrl, iv_icon);
    }

    /**
     * 图片加载的监听器
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by every listener instance for as long as the process lives.
         * URIs are only ever added, and contains() scans the whole list.
         */
        final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap gets no fade. The cast assumes the listener is attached only to
            // ImageView targets.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the image in over 500 ms, and only on its first display.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }


}
