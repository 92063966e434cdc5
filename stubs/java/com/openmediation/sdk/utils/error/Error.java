// Stand-in for the OpenMediation ad SDK (not served by any registry): init succeeds, no ads are preloaded.
package com.openmediation.sdk.utils.error;

public class Error {
}
