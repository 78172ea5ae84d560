/*
 * Read contract for an item list: item and state LiveData, selection, count, index mapping and
 * title.
 */
package com.sydeza.casttv.ui;

import androidx.lifecycle.LiveData;

public interface ItemsState {
    LiveData getItemsLiveData();

    LiveData getStateLiveData();

    int getSelectedIndex();

    boolean hasMore();

    int getCount();

    int resolveIndex(int index);

    String getTitle();
}
