/*
 * Fetches an image over HTTP into a local file on a new thread for each call, decodes it and can
 * scale it to a width. It then posts the result to a main-thread handler, which calls the listener
 * with the caller's requestCode so one listener can tell several loads apart. An I/O failure
 * deletes the partly written file and delivers null.
 */
package com.jalreza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture into a local file on a thread and hands the decoded picture to the listener
 * on the main thread (null when the download failed).
 */
public class MJSdkImageDownLoader {
    private final String dirPath;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface AsyncImageLoaderListener {
        void onImageLoader(int requestCode, Bitmap bitmap);
    }

    public MJSdkImageDownLoader(Context context, String dirPath) {
        this.dirPath = dirPath;
    }

    /**
     * width > 0 scales the decoded picture to that width; id names the download in the log.
     */
    public void loadImage(final int requestCode, final String url, final String localPath, final String id,
                          final int width, final AsyncImageLoaderListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    download(url, localPath);
                    bitmap = BitmapFactory.decodeFile(localPath);
                    // The aspect ratio is kept with integer math: 800 by 600 scaled to width 400
                    // gives a height of 600 * 400 / 800 = 300. A picture already at that width is
                    // left as it is.
                    if (bitmap != null && width > 0 && bitmap.getWidth() != width) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
                    }
                } catch (IOException e) {
                    System.err.println("image " + id + " not loaded: " + e);
                    new File(localPath).delete();
                }
                // The bitmap is copied into a final local so the posted runnable can capture it.
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImageLoader(requestCode, result);
                    }
                });
            }
        }).start();
    }

    private void download(String url, String localPath) throws IOException {
        new File(dirPath).mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and each read give up after 10 seconds; the timeout surfaces as an
        // IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status outside 200 to 299 becomes an IOException before anything is written to
            // localPath.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            // dirPath was created above, before this file is opened for writing.
            OutputStream out = new FileOutputStream(localPath);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The output is closed before the input, and the connection is disconnected last,
                // even when the copy fails part way.
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
