// Stand-in for the StartApp SDK, which no registry serves: the members that this app calls, and
// no ads. Not the vendor's code.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public class StartAppNativeAd {

    /**
     * Context is ignored here, unlike the SDK.
     */
    public StartAppNativeAd(Context context) {
    }
}
