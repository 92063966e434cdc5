// Stand-in for the com.alex.voice player/downloader (not served by any registry): downloads for real with HttpURLConnection.
package com.alex.voice.netWork;

import com.alex.voice.SPlayer;
import com.alex.voice.listener.OnDownloadListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VoiceDownloadUtil {
	private static final VoiceDownloadUtil INSTANCE = new VoiceDownloadUtil();

	public static VoiceDownloadUtil instance() {
		return INSTANCE;
	}

	/** Fetches url into the app's cache (voice/) on a worker thread; l may be null. */
	public void download(final String url, final OnDownloadListener l) {
		new Thread(new Runnable() {
			public void run() {
				File dir = new File(SPlayer.app.getCacheDir(), "voice");
				File file = new File(dir, Integer.toHexString(url.hashCode()) + ".mp3");
				try {
					dir.mkdirs();
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setConnectTimeout(10000);
					c.setReadTimeout(10000);
					if (c.getResponseCode() != HttpURLConnection.HTTP_OK) throw new java.io.IOException("HTTP " + c.getResponseCode());
					int total = c.getContentLength(), done = 0, n;
					byte[] buf = new byte[8192];
					try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							done += n;
							if (l != null && total > 0) l.onDownloading(done * 100 / total);
						}
					}
					if (l != null) l.onDownloadSuccess(file);
				} catch (Exception e) {
					file.delete();
					if (l != null) l.onDownloadFailed(e);
				}
			}
		}).start();
	}
}
