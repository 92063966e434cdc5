// Stand-in for the "Pocket" ad SDK (not served by any registry): no ad service here, every load answers "no ad".
package com.zh.pocket.ads.reward_video;

import android.app.Activity;
import com.zh.pocket.http.bean.ADError;

public class RewardVideoAD {
	private final String adId;
	private RewardVideoADListener listener;

	public RewardVideoAD(Activity activity, String adId) {
		this.adId = adId;
	}

	public void setRewardVideoADListener(RewardVideoADListener l) {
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
	public void showAD() {
	}
}
