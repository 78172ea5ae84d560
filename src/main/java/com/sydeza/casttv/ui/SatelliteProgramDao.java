/*
 * Reads return Flowables of programs joined with their frequency title. They filter by search
 * text, combined with type, satellite, favourite group, transponder or encrypted flag. Writes
 * insert, upsert or delete all rows, or change one program's title, lock, skip, favourite groups
 * or deleted mark by id. asFlowable yields the stored ProgramEntity rows themselves.
 */
package com.sydeza.casttv.ui;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The box's channel list, table SatelliteProgramEntity. The queries join each program with its
 * frequency (SatelliteProgramDaoImpl2); the writes are in SatelliteProgramDaoImpl.
 */
public interface SatelliteProgramDao {
    Flowable<List<SatelliteProgram>> queryByContent(String title, int type, int satId);

    Flowable<List<SatelliteProgram>> queryFilteredByContent(String title, int type, int satId, int encrypted);

    Flowable<List<SatelliteProgram>> queryByContentIds(String title, int type, String favId);

    /**
     * Argument order differs from queryByContentIds: favId comes before type here.
     */
    Flowable<List<SatelliteProgram>> queryFilteredByContentIds(String title, String favId, int type, int encrypted);

    Flowable<List<SatelliteProgram>> queryAllSorted(String title, int type);

    Flowable<List<SatelliteProgram>> queryFilteredSorted(String title, int type, int encrypted);

    /**
     * Here title is the last argument, unlike the other queries, which take it first.
     */
    Flowable<List<SatelliteProgram>> queryByFrequency(int tpId, int type, String title);

    Flowable<List<SatelliteProgram>> searchActive(String title);

    Flowable<List<SatelliteProgram>> searchActiveByTransponder(int tpId, String title);

    Flowable<List<SatelliteProgram>> searchActiveByFavIdAndEncrypted(String title, String favId, int encrypted);

    Flowable<List<SatelliteProgram>> searchActiveByFavId(String title, String favId);

    Flowable<List<SatelliteProgram>> searchActiveBySatelliteAndEncrypted(String title, int satId, int encrypted);

    Flowable<List<SatelliteProgram>> searchActiveBySatellite(String title, int satId);

    Flowable<List<SatelliteProgram>> searchActiveByEncrypted(String title, int encrypted);

    void insertAll(List<ProgramEntity> list);

    void upsert(List<ProgramEntity> list);

    void deleteAll();

    int updateTitle(int id, String title);

    int updateLock(int id, int lock);

    int updateSkip(int id, int skip);

    int updateFavId(int id, String favId);

    int markDeleted(int id);

    Flowable<List<ProgramEntity>> asFlowable();
}
