/*
 * Robolectric tests for the favourites screen and the settings screen. They cover the starting
 * list of flagged articles with its banner, and title search with the empty-state view. They also
 * check that the list reloads after Details clears a flag, that the screen closes when the
 * database asset can't be read, and that the privacy policy text appears.
 */
package com.cydaZa.guidefor.smail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.smail.vermintide.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private ActivityController<ListFavoriteArticles> controller;
    private ListFavoriteArticles activity;
    private ListView list;

    @Before
    public void openFromHome() {
        controller = Robolectric.buildActivity(ListFavoriteArticles.class).setup().visible();
        activity = controller.get();
        // Idling the main looper runs any work the screen posted during setup before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) activity.findViewById(R.id.listViewtest);
    }

    /**
     * This is the empty-state view's visibility, which the tests expect to be GONE while rows show
     * and VISIBLE when none do.
     */
    private int noArticles() {
        return activity.findViewById(R.id.noArticles).getVisibility();
    }

    @Test
    public void listShowsTheFlaggedArticlesAndTheBanner() {
        // The bundled database starts with exactly one flagged article.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Your first game", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, noArticles());
        assertTrue(((LinearLayout) activity.findViewById(R.id.unitads)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void searchFiltersByTitleAndShowsNoArticlesForNoMatch() {
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(
                activity.toolbar.getMenu().findItem(R.id.action_search));
        // The favourites search matches only flagged articles, so level finds nothing here even
        // though an unflagged article has it in its title.
        searchView.setQuery("level", false);
        assertEquals(View.VISIBLE, noArticles());
        assertEquals(0, list.getAdapter().getCount());
        searchView.setQuery("first", false);
        assertEquals(View.GONE, noArticles());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void anUnflaggedFavouriteIsGoneOnReturn() {
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("id", 0));
        assertEquals("Your first game", intent.getStringExtra("detail"));
        assertEquals("img_basics", intent.getStringExtra("title"));

        // The list screen is paused and stopped while Details is in front and is restarted
        // afterwards, so the checks below show the list updating when the screen comes back.
        controller.pause().stop();
        Details details = Robolectric.buildActivity(Details.class, intent).setup().get();
        CheckBox favorite = (CheckBox) details.findViewById(R.id.favorite);
        assertTrue(favorite.isChecked());
        // Unticking writes favorite 0 for article 1, which leaves no flagged article.
        favorite.performClick();
        controller.restart().resume();
        assertEquals(View.VISIBLE, noArticles());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** A favourites screen whose database asset can't be read. */
    public static class UnreadableAssetFavorites extends ListFavoriteArticles {
        @Override
        public AssetManager getAssets() {
            throw new IllegalStateException("asset store unreadable");
        }
    }

    @Test
    public void aFailedDatabaseCopyClosesTheScreen() {
        // Deleting the database makes the next screen need a fresh copy from the assets, and the
        // overridden getAssets makes that copy fail.
        activity.deleteDatabase("db.sqlite");
        ActivityController<UnreadableAssetFavorites> failing =
                Robolectric.buildActivity(UnreadableAssetFavorites.class);
        failing.get().setTheme(R.style.AppTheme_NoActionBar);
        assertTrue(failing.create().get().isFinishing());
    }

    @Test
    public void settingsShowsThePrivacyPolicyUnderItsTitle() {
        // Settings takes its title from the title extra and shows the privacy_policy string.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("title", "Settings")).setup().get();
        assertEquals("Settings", settings.getTitle().toString());
        assertEquals(settings.getString(R.string.privacy_policy),
                ((TextView) settings.findViewById(R.id.policy)).getText().toString());
    }
}
