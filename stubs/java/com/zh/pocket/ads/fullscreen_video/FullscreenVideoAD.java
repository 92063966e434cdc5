// Stand-in for the "Pocket" ad SDK (not served by any registry): no ad service here, every load answers "no ad".
package com.zh.pocket.ads.fullscreen_video;

import android.app.Activity;
import com.zh.pocket.http.bean.ADError;

public class FullscreenVideoAD {
	private final String adId;
	private FullscreenVideoADListener listener;

	public FullscreenVideoAD(Activity activity, String adId) {
		this.adId = adId;
	}

	public void setFullscreenVideoADListener(FullscreenVideoADListener l) {
		listener = l;
	}

	public void loadAD() {
		ADError.answer(new Runnable() {
			public void run() {
				if (listener != null) listener.onError(new ADError(adId));
			}
		});
	}

	/** Nothing was loaded, so there is nothing to show. */
	public void showAD(Activity activity) {
	}
}
