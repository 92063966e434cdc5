package com.qualazo.tool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 带进度条通知的下载：在后台线程把 url 存到 savePath，结果在主线程回调。
 */
public class NotifyUtil {
	Context context;
	int notifyId;
	NotificationManager manager;
	Notification.Builder builder;
	Handler handler = new Handler(Looper.getMainLooper());

	public interface DownLoadListener {
		void OnSuccess(File file);

		void onFailure(Throwable t, int errorNo, String strMsg);
	}

	public NotifyUtil(Context context, int notifyId) {
		this.context = context;
		this.notifyId = notifyId;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void notify_progress_download(PendingIntent pendingIntent, int smallIcon, String ticker, String title, String content,
			boolean sound, boolean vibrate, boolean lights, final String url, final String savePath, final DownLoadListener listener) {
		int defaults = (sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0)
				| (lights ? Notification.DEFAULT_LIGHTS : 0);
		builder = new Notification.Builder(context).setSmallIcon(smallIcon).setTicker(ticker).setContentTitle(title)
				.setContentText(content).setContentIntent(pendingIntent).setDefaults(defaults).setOngoing(true)
				.setOnlyAlertOnce(true).setProgress(100, 0, false);
		manager.notify(notifyId, builder.build());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = -1;
				HttpURLConnection conn = null;
				InputStream in = null;
				OutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						throw new java.io.IOException("HTTP " + code);
					}
					long total = conn.getContentLength(), done = 0;
					final File file = new File(savePath);
					file.getParentFile().mkdirs();
					in = conn.getInputStream();
					out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int n, last = 0;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						int p = total > 0 ? (int) (done * 100 / total) : 0;
						if (p > last) {
							last = p;
							builder.setProgress(100, p, false);
							manager.notify(notifyId, builder.build());
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					manager.cancel(notifyId);
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.OnSuccess(file);
						}
					});
				} catch (final Exception e) {
					closeQuietly(out);
					closeQuietly(in);
					if (conn != null) {
						conn.disconnect();
					}
					manager.cancel(notifyId);
					final int errorNo = code;
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFailure(e, errorNo, e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}
}
