// Stand-in for PRDownloader (com.downloader), which is not served: download(url, dir, file) builds
// a request that a thread fetches over HttpURLConnection into dir/file; cancel(id) stops it.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        com.downloader.request.DownloadRequest.cancel(downloadId);
    }
}
