/*
 * Shows the categories from DatabaseHelper in a RecyclerView, mixed with Native Express ad rows,
 * and opens ListArticles for a tapped category. onCreate copies the bundled db.sqlite asset when
 * none exists, sets up an interstitial that reloads itself, then calls reloadCategories.
 * reloadCategories and filterCategories both refill the shared items list, insert ad rows at every
 * fourth index, post configureNativeAds to size them and attach a new CategoryAdapter.
 * loadNativeAd then loads those ads one after another. Category taps and the Settings menu may
 * show the interstitial; taps go through the AdHelper counter that other screens also use.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.cydaZa.guidefor.smail.adapter.CategoryAdapter;
import com.cydaZa.guidefor.smail.ads.AdHelper;
import com.cydaZa.guidefor.smail.database.DatabaseHelper;
import com.cydaZa.guidefor.smail.grid.GuideEntry;
import com.smail.vermintide.R;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ListCategories extends AppCompatActivity implements CategoryAdapter.ItemClickListener {

    private CategoryAdapter adapter;
    private DatabaseHelper dbHelper;
    private int selectedCategoryId;
    /**
     * Holds both GuideEntry rows and NativeExpressAdView rows, and adapter positions equal indexes
     * here. Ad views sit only at multiples of 4, because both insertion paths use that spacing and
     * loadNativeAd throws on anything else at those indexes.
     */
    private ArrayList<Object> items;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    Toolbar toolbar;
    private boolean loaded = false;

    int homeIcon;
    int arrowIcon;
    int arrowIconRtl;
    ActionBar actionBar;
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private NativeAdDetails nativeAdDetails = null;
    private static final String nativeAdUnitId = AppConfig.nativeAdUnitId;


    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // StartApp is started only when AppConfig enables it; the list screens and the main screen
        // each repeat this check.
        if (AppConfig.startAppEnabled) {
            StartAppSDK.init(this, AppConfig.startAppId, true);
        }

        arrowIcon = R.drawable.ic_arrow_back;
        arrowIconRtl = R.drawable.ic_arrow_back_rtl;

        // The up arrow defaults to the left-pointing drawable. Under RTL the window layout is
        // mirrored and the mirrored arrow is used instead.
        homeIcon = arrowIcon;

        if (AppConfig.isRtl) {
            setRtl();
            homeIcon = arrowIconRtl;
        }

        setContentView(R.layout.activity_categories_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getActionBar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(homeIcon);

        // The title comes from the caller's "title" extra; MainActivity passes "All categories"
        // when it opens this screen.
        setTitle(getIntent().getStringExtra("title"));

        dbHelper = new DatabaseHelper(this);
        recyclerView = (RecyclerView) findViewById(R.id.listViewtest);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The asset copy runs only when no db.sqlite exists at getDatabasePath, so later launches
        // reuse the file. The check looks at getDatabasePath, while the copy writes under
        // DatabaseHelper.DB_PATH.
        if (!getApplicationContext().getDatabasePath("db.sqlite").exists()) {
            dbHelper.getReadableDatabase();

            if (!copyDatabase(this)) {
                Toast.makeText(this, "Copy data error" + DatabaseHelper.DB_PATH, Toast.LENGTH_LONG).show();
                // On copy failure the screen closes, as the rest of onCreate (ads, list, emptyView)
                // is skipped.
                finish();
                return;
            }

        }

        // An interstitial is requested right away and again each time one closes, so one is
        // usually ready for the next tap or Settings press. Every show is guarded by isLoaded.
        interstitialAd = new InterstitialAd(ListCategories.this);

        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestAd();
            }

        });

        requestAd();


        // emptyView is looked up only after the copy check, so it is never touched on the path
        // that finishes early.
        emptyView = (LinearLayout) findViewById(R.id.noArticles);

        loaded = true;

        items = new ArrayList<>();

        // reloadCategories needs emptyView, items and the RecyclerView to be set first, which is
        // why it comes last.
        reloadCategories();

    }

// يضيف عنصر NativeExpressAdView في كل رابع موضع من القائمة: 0, 4, 8...
    private void insertAdPlaceholders() {
    // The bound reads the growing size. For 5 categories: i=0 inserts (size 6), i=4 inserts (size
    // 7), i=8 > 7 stops, giving ad, c1, c2, c3, ad, c4, c5. An empty list still gets one ad at
    // index 0.
    for (int i = 0; i <= items.size(); i += 4) {
        NativeExpressAdView adView = new NativeExpressAdView(this);
        items.add(i, adView);
    }
}

//ضبط الإعلانات المضمنة
    private void configureNativeAds() {
        // Posted to the RecyclerView, so this runs after reloadCategories has finished and the
        // adapter is attached. A search typed before it runs rebuilds or empties items, and then
        // it does nothing: the run posted for the new rows sizes and loads them once.
        final ArrayList<Object> postedItems = new ArrayList<>(items);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (!postedItems.equals(items)) {
                    return;
                }

                // Visits the same indexes insertAdPlaceholders filled, so get(i) lands only on ad
                // rows. Each ad gets a fixed 300x150 size and the shared unit id, which must be
                // set before loadAd runs.
                for (int i = 0; i <= items.size(); i += 4) {
                    final NativeExpressAdView adView = (NativeExpressAdView) items.get(i);
                    final int adWidth = 300;

                    AdSize adSize = new AdSize(adWidth, 150);
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(nativeAdUnitId);
                }

                // Starts the chain at index 0. loadNativeAd moves on only from its listener, so
                // the ads load one at a time instead of all at once.
                loadNativeAd(0);
            }
        });
    }

    /**
     * Loads the ad at index. Its listener then calls this method for index+4, whether the load
     * succeeded or failed. The chain stops once index reaches items.size(): with 7 items it loads
     * indexes 0 and 4, and index 8 ends it.
     */
    private void loadNativeAd(final int index) {

        if (index < items.size()) {
            Object item = items.get(index);
            if (!(item instanceof NativeExpressAdView)) {
                throw new ClassCastException("Expected item at index " + index + " to be a Native"
                        + " Express ad.");
            }

            final NativeExpressAdView adView = (NativeExpressAdView) item;

            // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
            // to finish loading before loading the next ad in the items list.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The previous Native Express ad loaded successfully, call this method again to
                    // load the next ad in the items list.
                    loadNativeAd(index + 4);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The previous Native Express ad failed to load. Call this method again to load
                    // the next ad in the items list.
                    Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                            + " load the next Native Express ad in the items list.");
                    loadNativeAd(index + 4);
                }
            });

            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setRtl() {
        // setLayoutDirection exists only from API 17. On older devices the layout stays
        // left-to-right, while onCreate still picks the RTL arrow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }


    /**
     * Rebuilds the list from dbHelper.getCategories() and always hides emptyView, even when no
     * categories come back, since the placeholder step adds an ad row either way. A new adapter is
     * attached each time instead of notifying the old one.
     */
    public void reloadCategories() {
        emptyView.setVisibility(View.GONE);

        items.clear();

        items.addAll(dbHelper.getCategories());

        insertAdPlaceholders();
        configureNativeAds();

        adapter = new CategoryAdapter(ListCategories.this, items);
        adapter.setClickListener(ListCategories.this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(View v, int position) {
        // Positions include ad rows, so only GuideEntry rows open ListArticles, and tapping an ad
        // row does nothing here. ListArticles receives the category id as id_cat and the category
        // name as title.
        if (items.get(position) instanceof GuideEntry) {
            GuideEntry item = (GuideEntry) items.get(position);
            selectedCategoryId = item.getId();
            Intent intent = new Intent(ListCategories.this, ListArticles.class);
            intent.putExtra("id_cat", item.getId());
            intent.putExtra("title", "" + item.getName());
            startActivityForResult(intent, 1);

            // Shared counter across screens: the interstitial is tried when it equals
            // tapsPerInterstitial, then it resets to 0 and the increment below leaves it at 1.
            if (AdHelper.tapCount == AdHelper.tapsPerInterstitial) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                AdHelper.tapCount = 0;
            }
            AdHelper.tapCount++;

        }
    }

    /**
     * Called on every keystroke. An empty result shows emptyView and tells the attached adapter
     * that its rows are gone, with no ad rows and no new adapter.
     */
    public void filterCategories(String query) {
        // Changes the same items list that the attached adapter holds. That is why the empty
        // branch only needs notifyDataSetChanged and no new adapter.
        items.clear();
        items.addAll(dbHelper.searchCategories(query));

        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.GONE);

            // Ad rows are inserted again over the search results with the same spacing as a full
            // reload. For example, 2 matches become ad, m1, m2.
            insertAdPlaceholders();
            configureNativeAds();

            adapter = new CategoryAdapter(ListCategories.this, items);
            adapter.setClickListener(ListCategories.this);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Streams the bundled asset in 1 KB chunks to DB_PATH + "db.sqlite" until read returns no more
     * bytes. Any exception, such as a missing asset or directory, is printed and reported as
     * false.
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
        super.onBackPressed();
    }

    /**
     * Called at start and from onAdClosed. A shown interstitial cannot be shown again, so each
     * close loads the next one.
     */
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.articles, menu);
        // Styles the support SearchView's inner text field and close button by their ids, then
        // links it to this activity's searchable configuration.
        final SearchView searchView = (android.support.v7.widget.SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(Color.WHITE);
        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(Color.WHITE);
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_clear);
        searchView.setSearchableInfo(((SearchManager) getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.searchCategorie));

        // Every text change, including clearing the field, runs filterCategories. Returning false
        // from submit leaves the submit to SearchView's default handling.
        searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override


            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterCategories(newText);
                return false;
            }
        });


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Home closes the screen. Settings opens SettingsActivity and shows the interstitial if
        // one is loaded, without using the tap counter. action_search only returns true, since the
        // SearchView handles the input. Any other id shows an error toast and then falls back to
        // the superclass.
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
