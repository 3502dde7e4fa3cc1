// Stand-in for PRDownloader (com.downloader), which is not served: called when the download ended.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
