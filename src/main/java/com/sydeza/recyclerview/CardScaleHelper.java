package com.sydeza.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a horizontal list into a pager of cards: a swipe settles on one card, the card in the
 * middle is shown full size and its neighbours smaller.
 */
public class CardScaleHelper {
    private static final float SIDE_SCALE = 0.85f;
    private RecyclerView recyclerView;

    public void attachToRecyclerView(final RecyclerView view) {
        recyclerView = view;
        new PagerSnapHelper().attachToRecyclerView(view);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scaleCards();
            }
        });
    }

    private void scaleCards() {
        int center = recyclerView.getWidth() / 2;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View card = recyclerView.getChildAt(i);
            float distance = Math.abs(card.getLeft() + card.getWidth() / 2f - center);
            float share = Math.min(1f, distance / Math.max(1, recyclerView.getWidth()));
            float scale = 1f - (1f - SIDE_SCALE) * share;
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
    }

    /** The card in the middle, counted from 1; 0 when no card is laid out yet. */
    public int getCurrentItemPos() {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null || recyclerView.getChildCount() == 0) {
            return 0;
        }
        int center = recyclerView.getWidth() / 2;
        View best = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View card = recyclerView.getChildAt(i);
            if (best == null || Math.abs(card.getLeft() + card.getRight() - 2 * center)
                    < Math.abs(best.getLeft() + best.getRight() - 2 * center)) {
                best = card;
            }
        }
        return manager.getPosition(best) + 1;
    }
}
