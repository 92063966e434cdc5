// Stand-in for the "Pocket" ad SDK (not served by any registry): no ad service here, every load answers "no ad".
package com.zh.pocket.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;
import com.zh.pocket.http.bean.ADError;

public class BannerAD {
	private final String adId;
	private BannerADListener listener;

	public BannerAD(Activity activity, String adId) {
		this.adId = adId;
	}

	public void setBannerADListener(BannerADListener l) {
		listener = l;
	}

	/** No banner comes, so the container stays as it is. */
	public void loadAD(ViewGroup container) {
		ADError.answer(new Runnable() {
			public void run() {
				if (listener != null) listener.onFailed(new ADError(adId));
			}
		});
	}
}
