// Stand-in for the StartApp SDK, which no registry serves: the members that this app calls, and
// no ads. Not the vendor's code.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    /** The real SDK may show an exit ad here; this stand-in shows none. */
    public static void onBackPressed(Context context) {
    }
}
