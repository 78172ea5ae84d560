package com.sydeza.casttv.ui;

import io.reactivex.Flowable;

/**
 * asFlowable returns a raw Flowable, so subscribers cast its items.
 */
public interface WebHistoryDao extends SuContentDao {
    int insertTitle(int id, String title);

    int updateTitle(int id, String title);

    int updateStatus(int id, int status);

    int deleteById(int id);

    int updateFlag(int index, int flag);

    void deleteAll();

    Flowable asFlowable();
}
