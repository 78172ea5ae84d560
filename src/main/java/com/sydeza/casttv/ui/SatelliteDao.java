package com.sydeza.casttv.ui;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Satellites known to the box, table SatelliteEntity.
 */
public interface SatelliteDao {
    void insertAll(List<Satellite> list);

    Flowable<List<Satellite>> getAll();

    Flowable<List<Satellite>> search(String title);

    void deleteAll();
}
