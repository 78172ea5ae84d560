package com.sydeza.casttv.ui;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Chapters of the sutra text, table SuMenuEntity.
 */
public interface SuMenuDao {
    void insertAll(List<MenuEntity> list);

    Flowable<List<MenuEntity>> loadMenus();

    Flowable<Integer> countMenus();
}
