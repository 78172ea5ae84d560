package com.sydeza.casttv.ui;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Web pages collected by the user, one row per url in WebBookmarkEntity.
 */
public interface BookmarkDao {
    void insert(WebBookmarkEntity entity);

    void delete(WebBookmarkEntity entity);

    void deleteAll();

    Flowable<List<WebBookmarkEntity>> search(String title);

    int countByUrl(String url);
}
