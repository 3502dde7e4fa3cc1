// Stand-in for PRDownloader (com.downloader), which is not served: called when the download was cancelled.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
