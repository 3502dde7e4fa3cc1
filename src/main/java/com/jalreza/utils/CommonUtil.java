/*
 * Helpers for local picture files: test existence, decode, read the EXIF rotation, rotate by a
 * matrix, load downscaled, and write as JPEG. readPictureDegree and rotaingImageView pair up to
 * turn a photo upright. zoomBitmap first subsamples while decoding to keep memory low, then scales
 * the rest exactly.
 */
package com.jalreza.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: existence, loading, EXIF rotation, scaling and saving as JPEG.
 */
public class CommonUtil {

    public static boolean isFileExists(File dir, String fileName) {
        return new File(dir, fileName).exists();
    }

    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The clockwise rotation (0, 90, 180, 270) the picture's EXIF data asks for.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations, a missing tag and an unreadable file all end at
            // 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 90 degree turn of a 400 by 300 bitmap yields 300 by 400; passing true asks for
        // filtered pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Loads a picture so that its longer side is at most maxSide pixels.
     */
    public static Bitmap zoomBitmap(String path, float maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while one more halving keeps the longer side at or above
        // maxSide. For 4000 and maxSide 1000, 2000 and 1000 pass and 500 stops, giving 4, which
        // decodes to exactly 1000.
        while (longer / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSide) {
            return bitmap;
        }
        // Only the remainder is scaled, keeping the aspect ratio: 3000 with maxSide 1000 stops at
        // sample size 2, decodes to 1500 and is scaled by 1000/1500 to 1000.
        float scale = maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Writes the bitmap as a JPEG to filePath, creating dirPath first.
     */
    public static void saveFile(String dirPath, Bitmap bitmap, String filePath) throws IOException {
        new File(dirPath).mkdirs();
        FileOutputStream out = new FileOutputStream(filePath);
        try {
            // Quality is 90; the stream is closed even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
