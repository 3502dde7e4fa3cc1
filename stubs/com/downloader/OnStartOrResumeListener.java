// Stand-in for PRDownloader (com.downloader), which is not served: called when the download starts.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
