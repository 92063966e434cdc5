// Stand-in for the "Pocket" ad SDK (not served by any registry): no ad service here, every load answers "no ad".
package com.zh.pocket;

import android.content.Context;

public class PocketSdk {
	static String channel, appId;

	public static void initSDK(Context context, String channel, String appId) {
		PocketSdk.channel = channel;
		PocketSdk.appId = appId;
	}
}
