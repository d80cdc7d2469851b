// Stand-in for the StartApp SDK, which no registry serves: the type that this app names, and no
// ads. Not the vendor's code.
package com.startapp.android.publish.ads.nativead;

/**
 * Declares no ad getters, unlike the SDK's interface.
 */
public interface NativeAdDetails {
}
