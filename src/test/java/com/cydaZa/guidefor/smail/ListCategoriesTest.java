/*
 * Robolectric tests for the category screen. They cover the first-start database copy, the mixed
 * list of categories and ad rows, and name search, including queries typed before the looper runs
 * and a scroll right after an empty search. They also cover the tap that opens a category's
 * articles and resets the shared tap counter, and the toolbar actions.
 */
package com.cydaZa.guidefor.smail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydaZa.guidefor.smail.ads.AdHelper;
import com.google.android.gms.ads.NativeExpressAdView;
import com.smail.vermintide.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListCategoriesTest {
    private ListCategories activity;
    private RecyclerView list;

    @Before
    public void openFromHome() {
        activity = Robolectric.buildActivity(ListCategories.class,
                new Intent().putExtra("title", "All categories")).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = (RecyclerView) activity.findViewById(R.id.listViewtest);
    }

    /** The row's view, as the adapter makes and binds it. */
    private View bind(int position) {
        // Creating and binding a holder directly exercises CategoryAdapter without the
        // RecyclerView having laid out the row.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row's text, or null for an ad row. */
    private String row(int position) {
        // A category row's view is expected to be the TextView itself; otherwise it must be an ad
        // container whose first child is the ad.
        View view = bind(position);
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        assertTrue(((ViewGroup) view).getChildAt(0) instanceof NativeExpressAdView);
        return null;
    }

    private SearchView searchView() {
        return (SearchView) MenuItemCompat.getActionView(
                activity.toolbar.getMenu().findItem(R.id.action_search));
    }

    private void search(String query) {
        searchView().setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so the list is
     * measured tall enough for every row to have a holder before the click.
     */
    private void click(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void firstStartCopiesTheDatabaseAndListsCategoriesWithAdRows() {
        assertTrue(activity.getDatabasePath("db.sqlite").exists());
        assertEquals("All categories", activity.getTitle().toString());
        assertEquals(7, list.getAdapter().getItemCount());
        // Five categories in id order, with ad rows at positions 0 and 4, give seven rows.
        String[] rows = {null, "Basics", "Characters", "Weapons", null, "Levels", "Tricks"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], row(i));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.noArticles).getVisibility());
    }

    @Test
    public void searchFiltersByNameAndShowsNoArticlesForNoMatch() {
        // ea matches only Weapons, so the list holds the leading ad row and Weapons.
        search("ea");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Weapons", row(1));

        // A query with an apostrophe and no match must show the empty-state view.
        search("it's");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noArticles).getVisibility());
    }

    @Test
    public void searchesTypedBeforeTheLooperRunsLeaveTheListWhole() {
        SearchView searchView = searchView();
        searchView.setQuery("e", false);
        // Two queries typed before the looper runs must end with the list for the last one.
        searchView.setQuery("ea", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Weapons", row(1));
        NativeExpressAdView adView = (NativeExpressAdView) ((ViewGroup) bind(0)).getChildAt(0);
        // The ad in row 0 is also checked for a width of 300.
        assertEquals(300, adView.getAdSize().getWidth());

        searchView.setQuery("e", false);
        searchView.setQuery("it's", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingRightAfterASearchWithNoMatchKeepsTheListConsistent() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        // The scroll comes before any idle, so the adapter must already report the emptied list,
        // and no row is laid out.
        searchView().setQuery("it's", false);
        list.scrollBy(0, 200);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void tappingACategoryOpensItsArticlesAndMovesTheCounter() {
        // With the counter at tapsPerInterstitial, tapping the ad row must start nothing and leave
        // the counter alone. Tapping Weapons opens its articles with id_cat 3 and sets the counter
        // back to 1.
        AdHelper.tapCount = AdHelper.tapsPerInterstitial;
        click(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(AdHelper.tapsPerInterstitial, AdHelper.tapCount);

        click(3);
        Intent articles = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListArticles.class.getName(), articles.getComponent().getClassName());
        assertEquals(3, articles.getIntExtra("id_cat", 0));
        assertEquals("Weapons", articles.getStringExtra("title"));
        assertEquals(1, AdHelper.tapCount);
    }

    @Test
    public void toolbarOpensSettingsAndGoesUp() {
        // The settings action opens SettingsActivity titled Settings, and home finishes the
        // screen.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("Settings", settings.getStringExtra("title"));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
