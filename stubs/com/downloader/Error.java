// Stand-in for PRDownloader's Error: a failed download.
package com.downloader;

public class Error {
}
