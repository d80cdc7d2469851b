/*
 * Lists favorite articles from DatabaseHelper in a ListView and opens Details for a tapped row.
 * onCreate copies the bundled database when it is missing, adds a smart banner, sets up an
 * interstitial that reloads itself and fills the list. onResume fills the list again, so it is
 * reread whenever the screen returns to the front, for example after Details. reloadFavorites and
 * filterFavorites read their rows through getRecords and searchRecords, which a subclass can
 * override to list other records. Row taps advance the AdHelper counter shared with the category
 * list and may show the interstitial.
 */
package com.cydaZa.guidefor.smail;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cydaZa.guidefor.smail.adapter.FavoriteAdapter;
import com.cydaZa.guidefor.smail.ads.AdHelper;
import com.cydaZa.guidefor.smail.database.DatabaseHelper;
import com.cydaZa.guidefor.smail.grid.GuideRecord;
import com.smail.vermintide.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ListFavoriteArticles extends AppCompatActivity {

    /**
     * Protected so that subclasses overriding getRecords or searchRecords can query it.
     */
    protected DatabaseHelper dbHelper;
    private ListView listView;
    /**
     * This is the same list the current adapter was built from, so a tapped position indexes it
     * directly.
     */
    private List<GuideRecord> favorites;
    private FavoriteAdapter adapter;
    private LinearLayout emptyView;
    Toolbar toolbar;
    private boolean hasItems = false;

    int homeIcon;
    int arrowIcon;
    int arrowIconRtl;
    ActionBar actionBar;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppConfig.startAppEnabled) {
            StartAppSDK.init(this, AppConfig.startAppId, true);
        }

        arrowIcon = R.drawable.ic_arrow_back;
        arrowIconRtl = R.drawable.ic_arrow_back_rtl;

        homeIcon = arrowIcon;

        if (AppConfig.isRtl) {
            setRtl();
            homeIcon = arrowIconRtl;
        }

        setContentView(R.layout.activity_favorite_articles_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getActionBar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(homeIcon);

        setTitle(getIntent().getStringExtra("title"));

        dbHelper = new DatabaseHelper(this);

        listView = (ListView) findViewById(R.id.listViewtest);

        if (!getApplicationContext().getDatabasePath("db.sqlite").exists()) {
            dbHelper.getReadableDatabase();

            if (!copyDatabase(this)) {
                Toast.makeText(this, "Copy data error" + DatabaseHelper.DB_PATH, Toast.LENGTH_LONG).show();
                // On copy failure the screen closes, as the rest of onCreate is skipped and onResume
                // would read a list that was never set up.
                finish();
                return;
            }

        }

        // Only this screen places a smart banner into unitads; the category list uses inline
        // native ad rows instead.
        AdHelper.addSmartBanner(ListFavoriteArticles.this, (LinearLayout) findViewById(R.id.unitads));

        interstitialAd = new InterstitialAd(ListFavoriteArticles.this);

        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestAd();
            }

        });

        requestAd();


        emptyView = (LinearLayout) findViewById(R.id.noArticles);

        // onCreate fills the list here and onResume fills it again right after, so the first start
        // reads the database twice.
        reloadFavorites();

        // The listener reads the favorites field at tap time, so it still matches the rows after a
        // reload or filter replaces the list.
        setItemClickListener();

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setRtl() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * An empty result shows emptyView over an empty list, so no earlier row stays to be tapped.
     */
    public void reloadFavorites() {
        // Each call builds a new FavoriteAdapter on a freshly read list instead of updating the
        // old one.
        favorites = getRecords();
        adapter = new FavoriteAdapter(this, favorites);
        listView.setAdapter(adapter);

        if (favorites.size() == 0) {
            hasItems = false;

            emptyView.setVisibility(View.VISIBLE);
        } else {

            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Same empty handling as reloadFavorites.
     */
    public void filterFavorites(String query) {
        // Runs on every keystroke from the SearchView. An empty query goes to searchRecords like
        // any other text.
        favorites = searchRecords(query);
        adapter = new FavoriteAdapter(this, favorites);
        listView.setAdapter(adapter);

        if (favorites.size() == 0) {
            hasItems = false;

            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /** The rows of this list; ListArticles shows articles in their place. */
    protected List<GuideRecord> getRecords() {
        return dbHelper.getFavorites();
    }

    protected List<GuideRecord> searchRecords(String query) {
        return dbHelper.searchFavorites(query);
    }

    /**
     * Streams the bundled asset in 1 KB chunks to DB_PATH + "db.sqlite". Any exception is printed
     * and returned as false, which makes onCreate finish the screen.
     */
    private boolean copyDatabase(Context context) {

        try {

            InputStream inputStream = context.getAssets().open("db.sqlite");
            String outFileName = DatabaseHelper.DB_PATH + "db.sqlite";
            OutputStream outputStream = new FileOutputStream(outFileName);
            byte[] buff = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            Log.w("MainActivity2", "DB copied");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Calls finish() directly instead of super, so the back key simply closes this screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        reloadFavorites();
    }

    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into favorites, because this adapter adds no extra
                // rows.
                GuideRecord item = favorites.get(position);
                // The catch covers both the launch and the counter. If starting Details throws,
                // the counter update is skipped as well.
                try {
                    Intent intent = new Intent(ListFavoriteArticles.this, Details.class);
                    // Details receives favorite=true and the record id. The "detail" extra carries
                    // getTitle and the "title" extra carries getImage.
                    intent.putExtra("favorite", true);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("detail", "" + item.getTitle());
                    intent.putExtra("title", "" + item.getImage());
                    startActivityForResult(intent, 1);


                    // Shares the AdHelper counter with the category list, so taps on either screen
                    // move it toward tapsPerInterstitial.
                    if (AdHelper.tapCount == AdHelper.tapsPerInterstitial) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        AdHelper.tapCount = 0;
                    }
                    AdHelper.tapCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.articles, menu);
        final SearchView searchView = (android.support.v7.widget.SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(Color.WHITE);
        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(Color.WHITE);
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_clear);
        searchView.setSearchableInfo(((SearchManager) getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.searchArticles));

        // Every text change, including clearing the field, runs filterFavorites. Returning false
        // from submit leaves the submit to SearchView's default handling.
        searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterFavorites(newText);
                return false;
            }

        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Home closes the screen. Settings opens SettingsActivity and shows the interstitial when
        // one is loaded, without the tap counter. action_search only returns true. Any other id
        // shows an error toast before handing the item to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            case R.id.action_settings:
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                intent.putExtra("title", "Settings");
                startActivityForResult(intent, 1);

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                handled = true;
                break;
            case R.id.action_search:

                handled = true;
                break;
            default:
                Toast.makeText(this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
                handled = super.onOptionsItemSelected(item);

                break;
        }

        return handled;
    }

}
