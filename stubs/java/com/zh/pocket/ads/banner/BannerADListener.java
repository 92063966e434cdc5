// Stand-in for the "Pocket" ad SDK (not served by any registry): no ad service here, every load answers "no ad".
package com.zh.pocket.ads.banner;

import com.zh.pocket.http.bean.ADError;

public interface BannerADListener {
	void onSuccess();
	void onFailed(ADError e);
	void onADExposure();
	void onADClicked();
	void onADClosed();
}
