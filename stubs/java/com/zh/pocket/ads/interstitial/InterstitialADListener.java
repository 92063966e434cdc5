// Stand-in for the "Pocket" ad SDK (not served by any registry): no ad service here, every load answers "no ad".
package com.zh.pocket.ads.interstitial;

import com.zh.pocket.http.bean.ADError;

public interface InterstitialADListener {
	void onSuccess();
	void onAdLoader();
	void onADExposure();
	void onADClicked();
	void onFailed(ADError e);
	void onADClosed();
}
