package cn.valririo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

    /** Decodes an image file; null when it is missing or no image. */
    public Bitmap fileToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes an image file scaled down to fit within width by height pixels.
     */
    public Bitmap sizeCompres(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Saves the bitmap as a JPEG named dir + fileName (dir is made first) and returns the file;
     * with recycle true the bitmap is recycled after writing. Null when it cannot be written.
     */
    public File saveImage(Bitmap bitmap, String dir, String fileName, boolean recycle) {
        new File(dir).mkdirs();
        File file = new File(dir + fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (recycle) {
            bitmap.recycle();
        }
        return file;
    }
}
