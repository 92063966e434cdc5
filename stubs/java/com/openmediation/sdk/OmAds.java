// Stand-in for the OpenMediation ad SDK (not served by any registry): init succeeds, no ads are preloaded.
package com.openmediation.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class OmAds {
	public enum AD_TYPE { REWARDED_VIDEO, INTERSTITIAL, BANNER, NATIVE, SPLASH }

	static InitConfiguration configuration;
	static boolean gdprConsent;

	public static void init(Activity activity, InitConfiguration cfg, final InitCallback callback) {
		configuration = cfg;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (callback != null) callback.onSuccess();
			}
		});
	}

	public static void setGDPRConsent(boolean consent) {
		gdprConsent = consent;
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}
}
