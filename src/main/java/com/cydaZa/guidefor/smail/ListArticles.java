package com.cydaZa.guidefor.smail;

import com.cydaZa.guidefor.smail.grid.GuideRecord;

import java.util.List;

/**
 * Lists the articles of the category that id_cat names, or every article when none is given. The
 * rest (database copy, banner, search, opening Details) is the favourites screen's.
 */
public class ListArticles extends ListFavoriteArticles {

    @Override
    protected List<GuideRecord> getRecords() {
        // An empty query matches every title.
        return searchRecords("");
    }

    @Override
    protected List<GuideRecord> searchRecords(String query) {
        // Without id_cat, -1 reaches getArticles, which then lists the articles of every category.
        return dbHelper.getArticles(getIntent().getIntExtra("id_cat", -1), query);
    }
}
