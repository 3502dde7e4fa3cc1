/*
 * Stand-in for the HZ 360-camera SDK's native image code (not served). No lens model: calibrating
 * scales a frame to the preview size, stitching joins images side by side in name order and
 * scales the strip to a 2:1 panorama, and the calibration table is a small text file recording
 * what it was made from.
 */
package com.bralelor.camera.library.photoprocessor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.bralelor.camera.library.progress.ProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class HZNativeProcessor {
    /** Height cap of a stitched panorama. */
    private static final int MAX_PANORAMA_HEIGHT = 2048;

    private final int previewWidth;
    private final int previewHeight;
    private final Map<Integer, Bitmap> previewCache = new TreeMap<>();

    HZNativeProcessor(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    byte[] calibratePreviewPhoto(byte[] frame) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(frame, 0, frame.length);
        return jpeg(Bitmap.createScaledBitmap(bitmap, previewWidth, previewHeight, true));
    }

    void clearPreviewCache() {
        previewCache.clear();
    }

    /** Joins the preview frames stitched so far, in index order. */
    byte[] stitchPreviewPhoto(byte[] data, int index) {
        previewCache.put(index, BitmapFactory.decodeByteArray(data, 0, data.length));
        return jpeg(join(new ArrayList<>(previewCache.values()), previewHeight));
    }

    /** Returns 0, or -1 when rawDirectory holds no *.raw file, -2 when the table cannot be written. */
    int unpackCalibrationTable(String rawDirectory, String output, String source, int lensRadius, int lensCenter, int tableSize) {
        File[] raws = new File(rawDirectory).listFiles((dir, name) -> name.endsWith(".raw"));
        if (raws == null || raws.length == 0) {
            return -1;
        }
        String table = "source=" + source + "\nlenses=" + raws.length
                + "\nparams=" + lensRadius + "," + lensCenter + "," + tableSize + "\nsize=8000\n";
        try {
            Files.write(new File(output).toPath(), table.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return -2;
        }
        return 0;
    }

    /** Returns 0, or -1 when the input table cannot be read, -2 when the output cannot be written. */
    int convertCalibrationTable(String input, String output, int size) {
        String table;
        try {
            table = new String(Files.readAllBytes(new File(input).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return -1;
        }
        try {
            Files.write(new File(output).toPath(),
                    table.replaceFirst("size=\\d+", "size=" + size).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return -2;
        }
        return 0;
    }

    /**
     * Joins the *.jpg photos of directory (except an earlier output) at the smallest photo height
     * (at most MAX_PANORAMA_HEIGHT) and saves the strip scaled to twice as wide as high. Returns 0,
     * 3003 when there is no photo, 3004 when the panorama cannot be written.
     */
    int stitchPhoto(String directory, String savePath, ProgressListener progressListener) {
        File[] files = new File(directory).listFiles((dir, name) ->
                name.toLowerCase().endsWith(".jpg") && !name.equals("mosaic_8k.jpg"));
        if (files == null || files.length == 0) {
            return 3003;
        }
        Arrays.sort(files);
        List<Bitmap> photos = new ArrayList<>();
        int height = MAX_PANORAMA_HEIGHT;
        for (int i = 0; i < files.length; i++) {
            Bitmap photo;
            try {
                byte[] data = Files.readAllBytes(files[i].toPath());
                photo = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (IOException e) {
                photo = null;
            }
            if (photo == null) {
                return 3003;
            }
            photos.add(photo);
            height = Math.min(height, photo.getHeight());
            progressListener.onProgress((i + 1) * 80 / files.length);
        }
        Bitmap panorama = Bitmap.createScaledBitmap(join(photos, height), height * 2, height, true);
        progressListener.onProgress(90);
        try (OutputStream out = new FileOutputStream(savePath)) {
            panorama.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return 3004;
        }
        progressListener.onProgress(100);
        return 0;
    }

    private static Bitmap join(List<Bitmap> images, int height) {
        int width = 0;
        for (Bitmap image : images) {
            width += image.getWidth() * height / image.getHeight();
        }
        Bitmap strip = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(strip);
        int left = 0;
        for (Bitmap image : images) {
            int scaledWidth = image.getWidth() * height / image.getHeight();
            canvas.drawBitmap(image, null, new Rect(left, 0, left + scaledWidth, height), null);
            left += scaledWidth;
        }
        return strip;
    }

    private static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
