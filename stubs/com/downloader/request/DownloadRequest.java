// Stand-in for PRDownloader's DownloadRequest: start() fetches the url on a thread into
// dirPath/fileName and reports start, progress and the end on the main thread; a cancelled one
// reports only the cancel.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * Returns the download id.
     */
    public int start(final OnDownloadListener listener) {
        // Ids here count up from 1 per start, whereas PRDownloader derives the id from url,
        // dirPath and fileName, so starting the same download twice gives the same id there.
        final int id = NEXT_ID.getAndIncrement();
        RUNNING.put(id, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
                // leaves the map after its end is reported on the main thread: a cancel until then stops that report
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        RUNNING.remove(id);
                    }
                });
            }
        }).start();
        return id;
    }

    public static void cancel(int id) {
        DownloadRequest request = RUNNING.remove(id);
        if (request == null) return;
        request.cancelled = true;
        if (request.onCancelListener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    request.onCancelListener.onCancel();
                }
            });
        }
    }

    /**
     * Unlike PRDownloader, this never resumes a partly fetched file: each start requests the whole
     * file from its first byte, and onStartOrResume only ever reports a fresh start.
     */
    private void download(final OnDownloadListener listener) {
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            new File(dirPath).mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            final long total = connection.getContentLengthLong();
            if (onStartOrResumeListener != null) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onStartOrResumeListener.onStartOrResume();
                    }
                });
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (onProgressListener != null && total > 0) {
                        final Progress progress = new Progress(current, total);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                file.delete();
                return;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) listener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            if (cancelled) return;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new Error());
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
