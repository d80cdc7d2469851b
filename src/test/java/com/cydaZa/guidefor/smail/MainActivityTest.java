/*
 * Robolectric tests for the home screen: its six tiles and native ad, and where each tile leads.
 * They cover rating through the store app or the web page, sharing through a chooser, and leaving
 * on back. They also check that the web screen loads its home URL with JavaScript on.
 */
package com.cydaZa.guidefor.smail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.smail.vermintide.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private GridView grid;

    @Before
    public void startHome() {
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        grid = (GridView) activity.findViewById(R.id.gridbuttons);
    }

    /**
     * Taps a tile through the grid's item click and returns the intent the tap started, or null if
     * it started none.
     */
    private Intent tap(int position) {
        View tile = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(tile, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsSixTilesAndNativeAd() {
        // The labels are compared exactly, spaces included, and each tile must have resolved a
        // drawable by its name.
        assertEquals(6, grid.getAdapter().getCount());
        String[] labels = {"Tricks", "Go..Game ! ", "GO Comment", "P-Policy", "Rate", "Share"};
        for (int i = 0; i < 6; i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], ((TextView) tile.findViewById(R.id.label)).getText().toString());
            assertNotNull(((ImageView) tile.findViewById(R.id.image)).getDrawable());
        }
        LinearLayout nativeAd = (LinearLayout) activity.findViewById(R.id.NativeadView);
        assertTrue(nativeAd.getChildAt(0) instanceof NativeExpressAdView);
    }

    @Test
    public void tilesOpenTheirScreens() {
        // Tiles 0 to 3 open the categories, all-articles, favourites and settings screens; only
        // the categories intent is checked for a title extra.
        Intent categories = tap(0);
        assertEquals(ListCategories.class.getName(), categories.getComponent().getClassName());
        assertEquals("All categories", categories.getStringExtra("title"));
        assertEquals(ListArticles.class.getName(), tap(1).getComponent().getClassName());
        assertEquals(ListFavoriteArticles.class.getName(), tap(2).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), tap(3).getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStorePage() {
        // By default Robolectric records a started intent without resolving it, so the market URI
        // built from the package name is the one seen.
        Intent rate = tap(4);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.smail.vermintide", rate.getDataString());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        String web = "https://play.google.com/store/apps/details?id=com.smail.vermintide";
        // Only the web URI gets a handler, and checkActivities makes starting an unresolved intent
        // throw ActivityNotFoundException, so rateApp's catch branch starts the web page instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);

        assertEquals(web, tap(4).getDataString());
    }

    @Test
    public void shareReachesTheChooserWithTheText() {
        // The share tile starts a chooser whose EXTRA_INTENT is the send intent, carrying the
        // subject and a text with the store web link.
        Intent chooser = tap(5);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Get new app", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.smail.vermintide"));
    }

    @Test
    public void backLeavesTheApp() {
        // Back must finish the home screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webGuideOpensHomeUrl() {
        MainAdwebActivity web = Robolectric.setupActivity(MainAdwebActivity.class);
        WebView webView = (WebView) web.findViewById(R.id.webView);
        // The web screen's homeUrl field must be the last URL its WebView loaded.
        assertEquals(web.homeUrl, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
