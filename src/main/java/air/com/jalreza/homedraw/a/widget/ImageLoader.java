package air.com.jalreza.homedraw.a.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * The photos decoded so far, kept in memory by path (an eighth of the memory the app may use).
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** The photo at path ("file://" allowed), decoded once; null when it cannot be read. */
    public Bitmap getBitmapFromMemoryCache(String path) {
        Bitmap bitmap = memoryCache.get(path);
        if (bitmap == null && path != null) {
            bitmap = BitmapFactory.decodeFile(path.replaceFirst("^file://", ""));
            if (bitmap != null) {
                memoryCache.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
