/*
 * Gives layout-id fragments a fixed setup sequence. onCreateView records the host activity and
 * inflates the subclass's layout, and onViewCreated then runs the three hooks, each empty by
 * default.
 */
package com.sydeza.casttv.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Base of the layout-id fragments: inflates getLayoutId(), then views, adapter, listeners. */
public abstract class BaseFragment3 extends Fragment {
    protected FragmentActivity activity;

    public abstract int getLayoutId();

    public void initViews(View root) {
    }

    public void initAdapter() {
    }

    public void initListeners() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // activity is set whenever a view exists.
        activity = requireActivity();
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initAdapter();
        initListeners();
    }
}
