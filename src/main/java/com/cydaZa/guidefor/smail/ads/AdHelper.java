package com.cydaZa.guidefor.smail.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.cydaZa.guidefor.smail.AppConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Puts ad views into layouts, and holds the tap counter that the list screens share.
 */
public class AdHelper {

    /** Taps counted toward the next interstitial, across the list screens. */
    public static int tapCount = 1;
    /** The tap on which the interstitial is tried. */
    public static int tapsPerInterstitial = 3;

    /**
     * A full-width ad 150 dp high; the size and the unit id have to be set before loadAd.
     */
    public static void addNativeAd(Activity activity, LinearLayout layout) {
        NativeExpressAdView adView = new NativeExpressAdView(activity);
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 150));
        adView.setAdUnitId(AppConfig.nativeAdUnitId);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same order as the native ad: size and unit id first, then add, then load.
     */
    public static void addSmartBanner(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
