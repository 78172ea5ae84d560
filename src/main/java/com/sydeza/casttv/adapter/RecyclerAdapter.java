/*
 * Generic base for the app's RecyclerView adapters: it owns the row list, the context, the click
 * and long-click callbacks and a linear-layout flag, while subclasses inflate and bind the rows.
 * Subclasses read rows through getData and fire the callbacks they get from the two getters. Each
 * mutator changes mData and then sends the matching notify call. Only setData(List) moves itself
 * onto the main thread.
 */
package com.sydeza.casttv.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.ItemLongClickListener;
import com.sydeza.casttv.ui.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class RecyclerAdapter<T, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<F> {
    protected Context mContext;
    protected RecyclerItemClickListener listener;
    protected ItemLongClickListener longListener;
    /**
     * The live row list; getData hands out this same object, so a caller that changes the list
     * through it must also send a notify call.
     */
    protected ArrayList<T> mData;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isLinear;

    public RecyclerAdapter(Context context) {
        this.mData = new ArrayList();
        this.mContext = context;
    }

    private void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place, and a null list clears it. On the main thread the list
     * changes and the full refresh runs at once; from another thread a copy of the rows is
     * posted to the main looper and applied there together with the refresh.
     */
    public void setData(List<T> objects) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            final List<T> copy = objects == null ? null : new ArrayList<>(objects);
            new Handler(Looper.getMainLooper()).post(() -> setData(copy));
            return;
        }
        // The list is changed in place, not replaced, so references handed out earlier by getData
        // stay current.
        this.mData.clear();
        if (objects != null) {
            this.mData.addAll(objects);
        }
        refreshData();
    }

    public void addData(List<T> objects) {
        int i = this.mData.size();
        if (objects != null && objects.size() > 0) {
            this.mData.addAll(objects);
            notifyItemRangeInserted(i, objects.size());
        }
        notifyDataSetChanged();
    }

    public void addElement(final T element) {
        if (element != null) {
            // The constructor always sets mData, but the field is protected, so the null case is
            // covered here.
            if (this.mData == null) {
                this.mData = new ArrayList<>();
            }
            this.mData.add(element);
            notifyItemInserted(mData.size() - 1);
        }
    }

    public void clearData() {
        ArrayList<T> arrayList = this.mData;
        if (arrayList != null) {
            arrayList.clear();
            notifyDataSetChanged();
        }
    }

    public ArrayList<T> getData() {
        return this.mData;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return (this.mData == null || this.mData.size() <= 0) ? 0 : this.mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the default view type, so each subclass builds a single layout and
        // ignores viewType.
        return super.getItemViewType(position);
    }

    public RecyclerItemClickListener getRecyclerItemCallback() {
        return this.listener;
    }

    public ItemLongClickListener getRecyclerItemLongCallback() {
        return this.longListener;
    }

    public boolean isLinear() {
        return this.isLinear;
    }

    /**
     * Removes the first row equal to element; an element not in the list is ignored.
     */
    public void removeElement(T element) {
        if (mData.contains(element)){
            int pos = mData.indexOf(element);
            mData.remove(element);
            // Besides the removal, the rows from pos to the end are rebound so that labels and
            // listeners holding a bound position update. For example, removing index 1 from five
            // rows leaves four and rebinds indices 1 to 3.
            notifyItemRemoved(pos);
            notifyItemChanged(pos);
            notifyItemRangeChanged(pos, mData.size() - pos);
        }
    }

    /**
     * A null or empty array leaves the rows unchanged, unlike setData(List), which clears them on
     * null.
     */
    public void setData(T[] elements) {
        if (elements != null && elements.length > 0) setData(Arrays.asList(elements));
    }

    public void setLinear(boolean isLinear) {
        this.isLinear = isLinear;
    }

    public void setRecyclerItemClickListener(RecyclerItemClickListener<? super T, ? super F> recyclerItemClickListener) {
        this.listener = recyclerItemClickListener;
    }

    public void setRecyclerItemLongClickListener(ItemLongClickListener<? super T, ? super F> itemLongClickListener) {
        this.longListener = itemLongClickListener;
    }

    public void updateElement(T replace, int index) {
        // An index outside the list is ignored.
        if (index >= 0 && mData.size() > index) {
            mData.remove(index);
            mData.add(index, replace);
            notifyItemChanged(index);
        }
    }

    public void addData(T element) {
        addData(Arrays.asList(element));
    }

    public void removeElement(int index) {
        if (mData != null && mData.size() > index) {
            mData.remove(index);
            notifyItemRemoved(index);
            notifyItemChanged(index);
            notifyItemRangeChanged(index, mData.size() - index);
        }
    }
}
