// Stand-in for the "Pocket" ad SDK (not served by any registry): no ad service here, every load answers "no ad".
package com.zh.pocket.http.bean;

import android.os.Handler;
import android.os.Looper;

public class ADError {
	private final String message;

	public ADError(String adId) {
		message = "no ad for " + adId;
	}

	public String toString() {
		return message;
	}

	/** Hands the "no ad" answer to the listener on the main thread, as an ad load would. */
	public static void answer(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
