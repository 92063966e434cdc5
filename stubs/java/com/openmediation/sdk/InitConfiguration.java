// Stand-in for the OpenMediation ad SDK (not served by any registry): init succeeds, no ads are preloaded.
package com.openmediation.sdk;

public class InitConfiguration {
	final String appKey;
	final boolean logEnable;
	final OmAds.AD_TYPE[] preloadAdTypes;

	InitConfiguration(Builder b) {
		appKey = b.appKey;
		logEnable = b.logEnable;
		preloadAdTypes = b.preloadAdTypes;
	}

	public static class Builder {
		String appKey;
		boolean logEnable;
		OmAds.AD_TYPE[] preloadAdTypes = new OmAds.AD_TYPE[0];

		public Builder appKey(String key) {
			appKey = key;
			return this;
		}

		public Builder logEnable(boolean enable) {
			logEnable = enable;
			return this;
		}

		public Builder preloadAdTypes(OmAds.AD_TYPE... types) {
			preloadAdTypes = types;
			return this;
		}

		public InitConfiguration build() {
			return new InitConfiguration(this);
		}
	}
}
