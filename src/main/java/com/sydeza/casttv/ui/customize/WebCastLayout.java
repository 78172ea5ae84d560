/*
 * Builds three text buttons in code, each forwarding its click to the one CastListener, if any.
 * The lambdas read the listener field at click time, so it can be set or replaced at any point.
 * The two cast buttons start unselected and grey. Each setter pairs the selected state with a
 * colour: green for video and blue for the picture button, with no selected state for the remote
 * button.
 */
package com.sydeza.casttv.ui.customize;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydeza.casttv.ui.ViewIds;

/**
 * Floating cast buttons of the web screen: cast the found video, cast the found picture, open the
 * remote. A button is selected while the page has something it can cast.
 */
public class WebCastLayout extends LinearLayout {
    public interface CastListener {
        void onPlayClick();

        void onRemoteClick();

        void onPictureClick();
    }

    private final TextView videoCastButton;
    private final TextView imageCastButton;
    /**
     * Null until setCastBtnListener is called; clicks before then do nothing.
     */
    private CastListener castListener;

    public WebCastLayout(Context context) {
        super(context);
        videoCastButton = button(context, ViewIds.web_video_cast_btn, "Video");
        imageCastButton = button(context, ViewIds.web_image_cast_btn, "Picture");
        TextView remoteButton = button(context, ViewIds.web_remote_control_btn, "Remote");
        videoCastButton.setOnClickListener(v -> {
            if (castListener != null) castListener.onPlayClick();
        });
        imageCastButton.setOnClickListener(v -> {
            if (castListener != null) castListener.onPictureClick();
        });
        remoteButton.setOnClickListener(v -> {
            if (castListener != null) castListener.onRemoteClick();
        });
        // Sets the grey background as well, since the cast buttons get their background only
        // through these setters.
        setVideoCastSelected(false);
        setImageCastSelected(false);
    }

    /**
     * Appends in call order, so the buttons line up as video, picture, remote in the layout's
     * default horizontal orientation. The padding is in pixels.
     */
    private TextView button(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setPadding(16, 16, 16, 16);
        addView(view);
        return view;
    }

    public void setCastBtnListener(CastListener listener) {
        this.castListener = listener;
    }

    public void setVideoCastSelected(boolean selected) {
        videoCastButton.setSelected(selected);
        videoCastButton.setBackgroundColor(selected ? 0xFF2E7D32 : 0xFF9E9E9E);
    }

    public void setImageCastSelected(boolean selected) {
        imageCastButton.setSelected(selected);
        imageCastButton.setBackgroundColor(selected ? 0xFF1565C0 : 0xFF9E9E9E);
    }
}
