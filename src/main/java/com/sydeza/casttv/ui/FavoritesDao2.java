/*
 * Declares the favourite-group queries; searchProgram just forwards to getFavPrograms, so both
 * give the same stream for a title.
 */
package com.sydeza.casttv.ui;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The box's favourite groups, table FavoritesEntity.
 */
public interface FavoritesDao2 {
    void insertAll(List<FavProgram> list);

    Flowable<List<FavProgram>> getFavPrograms(String title);

    void deleteAll();

    default Flowable<List<FavProgram>> searchProgram(String title) {
        return getFavPrograms(title);
    }
}
