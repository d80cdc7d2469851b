/*
 * Robolectric tests for the article list and Details screens against the bundled database. They
 * cover listing by category or listing all, and opening Details from a row with that row's extras.
 * They also cover showing an article and writing its favourite flag so that the favourites screen
 * sees it.
 */
package com.cydaZa.guidefor.smail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydaZa.guidefor.smail.grid.GuideRecord;
import com.smail.vermintide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    private ListArticles openArticles(Intent intent) {
        return Robolectric.buildActivity(ListArticles.class, intent).setup().get();
    }

    /**
     * Rows come back as GuideRecord because FavoriteAdapter is an ArrayAdapter of them.
     */
    private static String titleAt(ListView list, int position) {
        return ((GuideRecord) list.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void categoryArticlesOpenDetailsWithTheListExtras() {
        ListArticles activity = openArticles(new Intent().putExtra("id_cat", 3).putExtra("title", "Weapons"));
        assertEquals("Weapons", activity.getTitle().toString());
        ListView list = (ListView) activity.findViewById(R.id.listViewtest);
        // Category 3 holds two articles, which readArticles returns in id order, so the second row
        // is the one with the higher id.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Melee weapons", titleAt(list, 0));
        assertEquals("Ranged weapons", titleAt(list, 1));

        // Clicking row 1 must start Details with id 6, the title under detail, the drawable name
        // under title and favorite set.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        assertEquals(6, details.getIntExtra("id", 0));
        assertEquals("Ranged weapons", details.getStringExtra("detail"));
        assertEquals("img_weapons", details.getStringExtra("title"));
        assertTrue(details.getBooleanExtra("favorite", false));
    }

    @Test
    public void withoutACategoryEveryArticleShows() {
        ListView list = (ListView) openArticles(new Intent()).findViewById(R.id.listViewtest);
        // With no id_cat the default is -1, which getArticles treats as every category, so all
        // eight articles appear.
        assertEquals(8, list.getAdapter().getCount());
    }

    @Test
    public void detailsShowsTheArticleAndWritesTheFavouriteFlag() {
        // A list screen is started first so that the database asset is copied; Details only opens
        // the file.
        openArticles(new Intent());
        ActivityController<Details> controller = Robolectric.buildActivity(Details.class,
                new Intent().putExtra("id", 7)).setup();
        Details details = controller.get();
        assertEquals("The first level", details.getTitle().toString());
        assertEquals(R.drawable.img_levels, shadowOf(((ImageView) details.findViewById(R.id.image))
                .getDrawable()).getCreatedFromResId());
        assertTrue(((TextView) details.findViewById(R.id.text)).getText().toString().startsWith("Follow the main road"));

        CheckBox favorite = (CheckBox) details.findViewById(R.id.favorite);
        favorite.performClick();
        ListFavoriteArticles favorites = Robolectric.setupActivity(ListFavoriteArticles.class);
        ListView list = (ListView) favorites.findViewById(R.id.listViewtest);
        // Article 1 was already a favourite, so ticking article 7 makes two, and id order puts
        // article 7 second.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("The first level", titleAt(list, 1));

        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }
}
