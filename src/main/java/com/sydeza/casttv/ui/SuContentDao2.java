package com.sydeza.casttv.ui;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Verses of the sutra text, table SuContentEntity. A verse's title is the name of its chapter.
 */
public interface SuContentDao2 {
    void insertAll(List<FavItem> list);

    void update(FavItem item);

    Flowable<List<FavItem>> findRelated(String title);

    Flowable<List<FavItem>> loadFavorites();
}
