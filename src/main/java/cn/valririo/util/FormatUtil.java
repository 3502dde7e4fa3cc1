package cn.valririo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Image conversions.
 */
public class FormatUtil {
    public static FormatUtil getInstance(Context context) {
        return new FormatUtil();
    }

    /**
     * Decodes a stream into a bitmap; null when the data is no image.
     */
    public Bitmap InputStream2Bitmap(InputStream inputStream) {
        return BitmapFactory.decodeStream(inputStream);
    }
}
