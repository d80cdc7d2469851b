/*
 * Holds one article row as readArticles reads it, with favorite true only where the column is 1.
 */
package com.cydaZa.guidefor.smail.grid;

/**
 * An article row of the database; image names the article's drawable.
 */
public class GuideRecord {
    private int id;
    private String title;
    private String image;
    private String text;
    /**
     * This is a snapshot taken at the read: setFavorite updates only the database, so this field
     * does not follow later changes.
     */
    private boolean favorite;

    public GuideRecord(int id, String title, String image, String text, boolean favorite) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.text = text;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
