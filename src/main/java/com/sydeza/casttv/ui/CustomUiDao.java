package com.sydeza.casttv.ui;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Pictures saved as custom backgrounds, table CustomUiEntity.
 */
public interface CustomUiDao {
    Flowable<List<HistoryItem>> getAll();

    void delete(HistoryItem item);

    void deleteAll();
}
