/*
 * Holds one category row, id and name, as searchCategories reads it; CategoryAdapter shows the
 * name.
 */
package com.cydaZa.guidefor.smail.grid;

/**
 * A category row of the database.
 */
public class GuideEntry {
    private int id;
    private String name;

    public GuideEntry(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
