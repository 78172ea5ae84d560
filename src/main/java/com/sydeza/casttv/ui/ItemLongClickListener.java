package com.sydeza.casttv.ui;

/** Long press on a list row: its position, its item, a row-kind code and its view holder. */
public interface ItemLongClickListener<T, VH> {
    void onItemLongClick(int position, T item, int type, VH holder);
}
