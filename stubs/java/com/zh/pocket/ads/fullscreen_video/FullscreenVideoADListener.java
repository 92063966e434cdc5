// Stand-in for the "Pocket" ad SDK (not served by any registry): no ad service here, every load answers "no ad".
package com.zh.pocket.ads.fullscreen_video;

import com.zh.pocket.http.bean.ADError;

public interface FullscreenVideoADListener {
	void onSuccess();
	void onError(ADError e);
	void onADExposure();
	void onADClicked();
	void onADShow();
	void onADClosed();
	void onSkippedVideo();
	void onVideoComplete();
	void onADLoaded();
	void onVideoCached();
	void onPreload();
}
