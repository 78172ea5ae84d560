package com.sydeza.casttv.ui;

/** The tap listener under the name some screens use. */
public interface OnRecyclerItemClickListener<T, VH> extends RecyclerItemClickListener<T, VH> {
}
