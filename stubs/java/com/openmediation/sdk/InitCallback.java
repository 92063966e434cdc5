// Stand-in for the OpenMediation ad SDK (not served by any registry): init succeeds, no ads are preloaded.
package com.openmediation.sdk;

public interface InitCallback {
	void onSuccess();
	void onError(com.openmediation.sdk.utils.error.Error error);
}
