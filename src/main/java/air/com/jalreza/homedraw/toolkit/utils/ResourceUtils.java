/*
 * Wraps the Application's resources and its default shared preferences behind a lazily created
 * singleton, so code without a Context can read strings, colors, string arrays, drawables, raw
 * bitmaps and raw text. The Application is fetched once, when getInstance first builds the
 * instance, and each resource or preference accessor reads through that one reference. ArrayUtils
 * reads string arrays through getArray, and ViewUtils reads colors and formatted strings through
 * it.
 */
package air.com.jalreza.homedraw.toolkit.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class ResourceUtils {
    private static ResourceUtils instance;
    /**
     * Read at construction time, so AppManager must already return the application when
     * getInstance is first called; if it is null, each later accessor fails with a
     * NullPointerException.
     */
    private Application app = AppManager.getApplication();

    public static ResourceUtils getInstance() {
        if (instance == null) {
            instance = new ResourceUtils();
        }
        return instance;
    }

    public String getString(int resId) {
        return this.app.getResources().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return this.app.getResources().getString(resId, formatArgs);
    }

    public int getColor(int id) {
        return this.app.getResources().getColor(id);
    }

    public String[] getArray(int resId) {
        return this.app.getResources().getStringArray(resId);
    }

    public Drawable getDrawableById(int id) {
        return this.app.getResources().getDrawable(id);
    }

    public Bitmap getBitmapById(int id) {
        // The raw resource is decoded in one pass and closed straight after. decodeStream returns
        // null when the data is not an image, and that null is passed back to the caller.
        InputStream is = this.app.getResources().openRawResource(id);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public File getFileByPath(String path) {
        return new File(path);
    }

    public String getDefaultSharedPreferenceString(String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.app);
        // An absent key yields an empty string rather than null.
        return pref.getString(key, "");
    }

    /**
     * Reads the raw resource as text in chunks of 40960 chars and closes it. If an IOException
     * occurs, the text read so far is returned.
     */
    public String getStringFromFile(int rawId) {
        InputStream inputStream = app.getResources().openRawResource(rawId);
        StringBuilder out = new StringBuilder();
        char[] b = new char[40960];
        int len = 0;
        try (Reader reader = new InputStreamReader(inputStream)) {
            while ((len = reader.read(b)) != -1) {
                out.append(b, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toString();
    }
}
