// Stand-in for the StartApp SDK, which no registry serves: the members that this app calls, and
// no ads. Not the vendor's code.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /** The real SDK starts its ad services here; this stand-in starts none. */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
