package com.sydeza.casttv.ui;

/** Tap on a list row: its position, its item, a row-kind code and its view holder. */
public interface RecyclerItemClickListener<T, VH> {
    void onItemClick(int position, T item, int type, VH holder);
}
