package com.cydaZa.guidefor.smail.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydaZa.guidefor.smail.grid.GuideEntry;
import com.cydaZa.guidefor.smail.grid.GuideRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The guide's database, db.sqlite, which the list screens copy from the assets on first start:
 * categories (id, name) and articles (id, category, title, image, text, favorite).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "db.sqlite";
    /** The databases folder, with a trailing separator; the list screens copy the asset here. */
    public static String DB_PATH = "";

    /**
     * Every construction also sets DB_PATH, so this helper's queries use a filled path.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        init(context);
    }

    public static void init(Context context) {
        // getParent drops the file name and the separator is added back, so DB_PATH + DB_NAME is
        // the whole file path.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the copied asset.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the file anew for each call: a handle opened before the asset was copied over the file
     * may not see the copied tables.
     */
    private SQLiteDatabase open() {
        // OPEN_READWRITE without CREATE_IF_NECESSARY throws when the file hasn't been copied yet,
        // rather than making an empty one.
        return SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public ArrayList<GuideEntry> getCategories() {
        return searchCategories("");
    }

    public ArrayList<GuideEntry> searchCategories(String query) {
        ArrayList<GuideEntry> categories = new ArrayList<>();
        SQLiteDatabase db = open();
        // The query is bound, not spliced: "ea" becomes "%ea%" and matches "Weapons". SQLite LIKE
        // ignores ASCII case, and a % or _ in the query acts as a wildcard.
        Cursor cursor = db.rawQuery("SELECT id, name FROM categories WHERE name LIKE ? ORDER BY id",
                new String[]{"%" + query + "%"});
        while (cursor.moveToNext()) {
            categories.add(new GuideEntry(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return categories;
    }

    public List<GuideRecord> getFavorites() {
        return searchFavorites("");
    }

    public List<GuideRecord> searchFavorites(String query) {
        // Only rows whose favorite is exactly 1 are listed.
        return readArticles("favorite = 1 AND title LIKE ?", "%" + query + "%");
    }

    /** The articles of a category whose title holds the query; a category below 0 means all. */
    public List<GuideRecord> getArticles(int category, String query) {
        if (category < 0) {
            return readArticles("title LIKE ?", "%" + query + "%");
        }
        return readArticles("category = ? AND title LIKE ?", String.valueOf(category), "%" + query + "%");
    }

    public GuideRecord getArticle(int id) {
        // An id with no row leaves the list empty, and get(0) then throws
        // IndexOutOfBoundsException.
        return readArticles("id = ?", String.valueOf(id)).get(0);
    }

    public void setFavorite(int id, boolean favorite) {
        ContentValues values = new ContentValues();
        values.put("favorite", favorite ? 1 : 0);
        SQLiteDatabase db = open();
        // Rows are matched by id, so an unknown id updates nothing.
        db.update("articles", values, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    private List<GuideRecord> readArticles(String where, String... args) {
        List<GuideRecord> articles = new ArrayList<>();
        SQLiteDatabase db = open();
        // The where text is spliced in and the args are bound in order, so each ? in it needs one
        // arg.
        Cursor cursor = db.rawQuery("SELECT id, title, image, text, favorite FROM articles WHERE "
                + where + " ORDER BY id", args);
        while (cursor.moveToNext()) {
            articles.add(new GuideRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getInt(4) == 1));
        }
        cursor.close();
        db.close();
        return articles;
    }
}
