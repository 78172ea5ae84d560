/*
 * Contract for a popup list that can be shown, dismissed and queried for its ListView.
 */
package com.sydeza.casttv.ui;

import android.widget.ListView;

public interface ListPopup {
    void dismiss();

    boolean isShowing();

    ListView getListView();

    void show();
}
