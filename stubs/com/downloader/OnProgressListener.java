// Stand-in for PRDownloader (com.downloader), which is not served: called when bytes arrived.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
