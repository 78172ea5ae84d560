/*
 * Builds the whole sheet in code: a four-column grid of tool buttons above a full-width cancel
 * button, on a white background. Each button forwards to a listener set later, and clicks made
 * before a listener is set are dropped.
 */
package com.sydeza.casttv.ui.customize;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom tool sheet of the web screen: eight tool buttons, reported by index 0-7 (device, media,
 * history, bookmark, download, share, cast page media, programs), and a cancel button.
 */
public class BottomToolbarView extends LinearLayout {
    /**
     * The array order defines the index passed to onItemClick, so reordering it changes what each
     * index means to callers.
     */
    private static final String[] TOOLS = {"Device", "Media", "History", "Bookmark", "Download", "Share", "Cast page", "Programs"};

    public interface OnItemClickListener {
        void onItemClick(int which);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private OnItemClickListener onItemClickListener;
    private OnCancelListener onCancelListener;

    public BottomToolbarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        GridLayout grid = new GridLayout(context);
        // Eight tools in four columns give two rows.
        grid.setColumnCount(4);
        for (int i = 0; i < TOOLS.length; i++) {
            // Copied into a final local so each click lambda keeps its own index.
            final int which = i;
            TextView tool = button(context, TOOLS[i]);
            tool.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(which);
            });
            grid.addView(tool);
        }
        addView(grid);
        TextView cancel = button(context, "Cancel");
        cancel.setOnClickListener(v -> {
            if (onCancelListener != null) onCancelListener.onCancel();
        });
        addView(cancel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Padding is in pixels, so it does not scale with screen density.
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
    }
}
