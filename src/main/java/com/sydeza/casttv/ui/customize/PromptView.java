/*
 * Builds a centred panel of spinner, message, hint and button in code and lays it over the frame's
 * own children. Every public show variant ends in the private show, which sets each part's
 * visibility from whether its argument is null, and every hide variant ends in dismiss, which
 * hides only the panel. All state lives in view visibility: isShowing reads the panel, isLoading
 * the spinner and isShowingMessage the message, so the queries give the same answer whichever
 * entry point was used. loadingEnabled is read only by showLoading.
 */
package com.sydeza.casttv.ui.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A frame around a list that lays a prompt over it: a loading spinner, a message (empty list,
 * error, no device found) with an optional hint line and action button. Showing the content hides
 * the prompt again. Screens call it under several names for the same few states.
 */
public class PromptView extends FrameLayout {
    private final LinearLayout panel;
    private final ProgressBar progress;
    private final TextView message;
    private final TextView hint;
    private final Button action;
    /**
     * Read only by showLoading; while false, showLoading(true) takes the same path as
     * showLoading(false).
     */
    private boolean loadingEnabled = true;

    public PromptView(Context context) {
        this(context, null);
    }

    public PromptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        action = new Button(context);
        panel.addView(progress);
        panel.addView(message);
        panel.addView(hint);
        panel.addView(action);
        // Added in the constructor, so inflated layout children are added after it and would cover
        // it; onFinishInflate moves it back on top.
        addView(panel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden from the start, so the list shows until some show call.
        panel.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children from the layout come after the panel; keep the prompt drawn over them.
        bringChildToFront(panel);
    }

    /**
     * Each part is hidden when its argument is null, and the button is hidden when the listener is
     * null even if actionText is given. A call therefore replaces the whole previous prompt
     * instead of merging with it: showPrompt("No device") after a spinner hides the spinner, the
     * hint and the button.
     */
    private void show(boolean loading, String text, String hintText, String actionText, View.OnClickListener l) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        message.setText(text);
        message.setVisibility(text == null ? GONE : VISIBLE);
        hint.setText(hintText);
        hint.setVisibility(hintText == null ? GONE : VISIBLE);
        action.setText(actionText);
        action.setOnClickListener(l);
        action.setVisibility(l == null ? GONE : VISIBLE);
        panel.setVisibility(VISIBLE);
    }

    public void showPromptWithAction(boolean loading, String text, String hintText, String actionText, View.OnClickListener l) {
        show(loading, text, hintText, actionText, l);
    }

    public void showPrompt(String text) {
        show(false, text, null, null, null);
    }

    public void showMessage(String text) {
        showPrompt(text);
    }

    public void setMessage(String text) {
        showPrompt(text);
    }

    public void setEmptyText(String text) {
        showPrompt(text);
    }

    public void show(String text) {
        showPrompt(text);
    }

    public void showError(String text) {
        showPrompt(text);
    }

    public void showEmpty(String text) {
        showPrompt(text);
    }

    /**
     * The only variant besides showPromptWithAction that shows the hint line.
     */
    public void showEmpty(String text, String hintText) {
        show(false, text, hintText, null, null);
    }

    /** Shows the spinner alone, when loading is enabled. */
    public void showLoading(boolean show) {
        // For example, with loading disabled, showLoading(true) reaches hideLoading, which leaves
        // any message prompt already showing in place.
        if (show && loadingEnabled) {
            show(true, null, null, null, null);
        } else {
            hideLoading();
        }
    }

    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }

    public boolean isLoading() {
        // The spinner's own visibility is not enough, because dismiss hides only the panel and
        // leaves progress VISIBLE; the panel check keeps a dismissed prompt from counting as
        // loading.
        return isShowing() && progress.getVisibility() == VISIBLE;
    }

    public void hideLoading() {
        // Dismisses only a spinner prompt, so a late hideLoading does not clear a message shown
        // after loading ended.
        if (isLoading()) {
            dismiss();
        }
    }

    public boolean isShowing() {
        return panel.getVisibility() == VISIBLE;
    }

    public boolean isShowingMessage() {
        return isShowing() && message.getVisibility() == VISIBLE;
    }

    public boolean isMessageShown() {
        return isShowingMessage();
    }

    /** The text of the message shown, or null when none is. */
    public CharSequence getMessage() {
        // Checked through isShowingMessage, so text left over in a hidden panel is not returned.
        return isShowingMessage() ? message.getText() : null;
    }

    public void dismiss() {
        // The children keep their visibility, which is harmless because the next show call sets
        // every one of them again.
        panel.setVisibility(GONE);
    }

    public void hide() {
        dismiss();
    }

    public void hideMessage() {
        dismiss();
    }

    public void showContent() {
        dismiss();
    }
}
