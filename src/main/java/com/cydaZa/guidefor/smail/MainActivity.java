/*
 * Home screen: a six-cell grid where the tapped position opens a list screen or settings, starts
 * rating, or shows a share chooser. onCreate sets up the ad SDKs, keeps a rewarded video and an
 * interstitial that each reload after closing, adds a native ad to the NativeadView container and
 * fills the grid from getMenuItems. The interstitial is shown right after opening the articles or
 * favorites list. This is separate from the AdHelper tap counter used inside those screens.
 */
package com.cydaZa.guidefor.smail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cydaZa.guidefor.smail.ads.AdHelper;
import com.cydaZa.guidefor.smail.database.DatabaseHelper;
import com.cydaZa.guidefor.smail.grid.GridAdapter;
import com.cydaZa.guidefor.smail.grid.GridItem;
import com.smail.vermintide.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {
    private AdView adView;

    GridView gridView;

    InterstitialAd interstitialAd;

    private RewardedVideoAd rewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.startAppEnabled) {
            StartAppSDK.init(this, AppConfig.startAppId, true);
        }
        setContentView(R.layout.activity_main);


        MobileAds.initialize(this, "000000");

        // This activity is the rewarded video listener, so only its onRewardedVideoAdClosed reacts
        // and reloads the video.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        rewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideo();
        DatabaseHelper.init(this);


        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestInterstitialAd();
            }
        });

        requestInterstitialAd();

        AdHelper.addNativeAd(MainActivity.this, (LinearLayout) findViewById(R.id.NativeadView));

        gridView = (GridView) findViewById(R.id.gridbuttons);

        // The grid shows getMenuItems in list order, which is the order the click switch depends
        // on.
        gridView.setAdapter(new GridAdapter(this, getMenuItems()));

        setupGridClicks();
    }

    private void requestInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * The order sets the click mapping: setupGridClicks switches on position, so reordering this
     * list changes which screen each cell opens. The first GridItem argument matches that
     * position.
     */
    public List<GridItem> getMenuItems() {
        List<GridItem> items = new ArrayList<GridItem>();
        items.add(new GridItem(0, "grid_categories", "Tricks"));
        items.add(new GridItem(1, "grid_articles", "Go..Game ! "));
        items.add(new GridItem(2, "grid_favorite", "GO Comment"));
        items.add(new GridItem(3, "grid_settings", "P-Policy"));
        items.add(new GridItem(4, "grid_rate", "Rate"));
        items.add(new GridItem(5, "grid_share", "Share"));

        return items;
    }

    private void setupGridClicks() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Only case 0 passes a "title" extra. The articles and favorites lists are opened
                // here without one.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getApplicationContext(), ListCategories.class);
                        intent.putExtra("title", "All categories");
                        startActivityForResult(intent, 1);
                        break;
                    case 1:
                        Intent articles = new Intent(getApplicationContext(), ListArticles.class);
                        startActivityForResult(articles, 1);

                        // The interstitial is shown, if loaded, just after the next activity
                        // starts, so it appears as that screen opens.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        break;
                    case 2:
                        Intent favorites = new Intent(getApplicationContext(), ListFavoriteArticles.class);
                        startActivityForResult(favorites, 1);

                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        break;
                    case 3:
                        Intent settings = new Intent(getApplicationContext(), SettingsActivity.class);
                        startActivityForResult(settings, 1);
                        break;
                    case 4:
                        AppUtils.rateApp(MainActivity.this);
                        break;
                    case 5:
                        // Builds a plain-text share whose body links to this app's store listing
                        // by package name, and lets the user pick the target app.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        String shareBody = "Hey my friend check out this free app\n" +
                                " https://play.google.com/store/apps/details?id=" + getPackageName() + " \n";
                        share.putExtra(Intent.EXTRA_SUBJECT, "Get new app");
                        share.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(share, "Share via"));
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so after StartApp handles the press, leaving the home
        // screen is up to AppUtils.handleBackPressed.
        StartAppAd.onBackPressed(this);
        AppUtils.handleBackPressed(this);
    }

    /*
     * Lifecycle events for the adview.
     */

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    private void loadRewardedVideo() {
        // The isLoaded check keeps a reload from replacing a video that is still waiting to be
        // shown. This runs at start and after each close.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd("000000",
                    new AdRequest.Builder().build());
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }


    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next rewarded video once the current one is dismissed.
        loadRewardedVideo();
    }

    /**
     * Nothing is granted to the user when a reward is earned.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * A failed rewarded load is ignored here, so the next attempt comes only when
     * loadRewardedVideo is called again.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

}
