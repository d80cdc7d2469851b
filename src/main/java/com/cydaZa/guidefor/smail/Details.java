/*
 * Loads one article by the id extra and shows its title, drawable and text, then writes each
 * change of its favourite box straight back to the database; the up arrow closes the screen.
 */
package com.cydaZa.guidefor.smail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydaZa.guidefor.smail.database.DatabaseHelper;
import com.cydaZa.guidefor.smail.grid.GuideRecord;
import com.smail.vermintide.R;

/**
 * Shows the article that the id extra names, with a box that marks it as a favourite.
 */
public class Details extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final DatabaseHelper dbHelper = new DatabaseHelper(this);
        // An id with no row, including the default 0 when the extra is absent, leaves readArticles
        // empty, so getArticle's get(0) throws IndexOutOfBoundsException here.
        final GuideRecord article = dbHelper.getArticle(getIntent().getIntExtra("id", 0));

        setTitle(article.getTitle());
        ((ImageView) findViewById(R.id.image)).setImageResource(
                getResources().getIdentifier(article.getImage(), "drawable", getPackageName()));
        ((TextView) findViewById(R.id.text)).setText(article.getText());

        CheckBox favorite = (CheckBox) findViewById(R.id.favorite);
        // The stored state is set before the listener is attached, so filling in the box does not
        // itself trigger a write.
        favorite.setChecked(article.isFavorite());
        favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dbHelper.setFavorite(article.getId(), isChecked);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the up arrow enabled above, and finishing returns to the screen that started
        // this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
