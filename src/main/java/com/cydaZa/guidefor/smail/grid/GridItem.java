package com.cydaZa.guidefor.smail.grid;

/**
 * A tile of the home grid: its position, the name of its drawable and its label.
 */
public class GridItem {
    private int id;
    private String image;
    private String label;

    public GridItem(int id, String image, String label) {
        this.id = id;
        this.image = image;
        this.label = label;
    }

    /**
     * GridAdapter returns this as the item id; keep it equal to the tile's position.
     */
    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }
}
