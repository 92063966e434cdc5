// Stand-in for the "Pocket" ad SDK (not served by any registry): no ad service here, every load answers "no ad".
package com.zh.pocket.ads.interstitial;

import android.app.Activity;
import com.zh.pocket.http.bean.ADError;

public class InterstitialAD {
	private final String adId;
	private InterstitialADListener listener;

	public InterstitialAD(Activity activity, String adId) {
		this.adId = adId;
	}

	public void setInterstitialADListener(InterstitialADListener l) {
		listener = l;
	}

	public void loadAD() {
		ADError.answer(new Runnable() {
			public void run() {
				if (listener != null) listener.onFailed(new ADError(adId));
			}
		});
	}

	/** Nothing was loaded, so there is nothing to show. */
	public void show() {
	}
}
