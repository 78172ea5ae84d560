package com.sydeza.casttv.ui;

/**
 * A row of FavoritesEntity: one favourite group of the box. getName is the adapters' name for
 * the title.
 */
public final class FavProgram {
    private final int id;
    private final String title;

    public FavProgram(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }
}
