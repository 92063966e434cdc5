// Stand-in for the "Pocket" ad SDK (not served by any registry): no ad service here, every load answers "no ad".
package com.zh.pocket.common.config;

public class ADConfig {
	public static boolean logger;

	public static void setEnableLogger(boolean enable) {
		logger = enable;
	}
}
