// Stand-in for the com.alex.voice player/downloader (not served by any registry): downloads for real with HttpURLConnection.
package com.alex.voice.listener;

import java.io.File;

public interface OnDownloadListener {
	void onDownloadSuccess(File file);
	void onDownloading(int progress);
	void onDownloadFailed(Exception e);
}
