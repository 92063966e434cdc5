// Stand-in for the "Pocket" ad SDK (not served by any registry): no ad service here, every load answers "no ad".
package com.zh.pocket.ads.reward_video;

import com.zh.pocket.http.bean.ADError;

public interface RewardVideoADListener {
	void onSuccess();
	void onADLoaded();
	void onPreload();
	void onVideoCached();
	void onADShow();
	void onADExpose();
	void onReward();
	void onADClicked();
	void onVideoComplete();
	void onSkippedVideo();
	void onFailed(ADError e);
	void onADClosed();
}
