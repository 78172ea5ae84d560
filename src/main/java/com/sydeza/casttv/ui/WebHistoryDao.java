package com.sydeza.casttv.ui;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Web pages visited, one row per url in WebHistoryEntity. search emits again whenever the table
 * changes.
 */
public interface WebHistoryDao {
    void insert(WebHistoryItem item);

    void delete(WebHistoryItem item);

    int deleteOlderThan(long time);

    void deleteAll();

    Flowable<List<WebHistoryItem>> search(String title);
}
