package com.cydaZa.guidefor.smail;

/**
 * App-wide settings: ad unit ids, the StartApp switch and id, and the layout direction.
 */
public class AppConfig {
    /**
     * AdHelper sets the banner and native ids on each new ad view, before loading it.
     */
    public static final String bannerAdUnitId = "000000";
    public static final String nativeAdUnitId = "000000";
    public static final String interstitialAdUnitId = "000000";

    public static final boolean startAppEnabled = true;
    public static final String startAppId = "000000";

    /** Mirrors the list screens for right-to-left languages. */
    public static final boolean isRtl = false;
}
