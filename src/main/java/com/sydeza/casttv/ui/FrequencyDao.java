package com.sydeza.casttv.ui;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Transponder frequencies of each satellite, table SatelliteFrequencyEntity.
 */
public interface FrequencyDao {
    void insertAll(List<SatelliteFrequency> list);

    Flowable<List<SatelliteFrequency>> search(int satId, String title);

    void deleteAll();
}
