package com.sydeza.casttv.ui;

/**
 * A row of SuContentEntity: one verse (content) of the chapter named title. favorite is 1 when
 * the verse is marked; getFavState is the adapter's name for it. id is null until inserted.
 */
public final class FavItem {
    private final Integer id;
    private final String title;
    private final String content;
    private int favorite;

    public FavItem(Integer id, String title, String content, int favorite) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.favorite = favorite;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getFavState() {
        return favorite;
    }
}
