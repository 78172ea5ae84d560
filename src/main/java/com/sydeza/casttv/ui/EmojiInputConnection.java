/*
 * Wraps an input connection for a text view so that deleting text around the cursor first lets
 * EmojiCompat remove whole emoji, and falls back to the wrapped connection when EmojiCompat
 * declines. The constructor also lets EmojiCompat adjust the editor info, but only once
 * EmojiCompat has been configured.
 */
package com.sydeza.casttv.ui;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

final class EmojiInputConnection extends InputConnectionWrapper {
    private final TextView textView;
    private final EmojiDelegate helper;

    /**
     * Delegate around the EmojiCompat static calls; the four-argument constructor accepts a
     * replacement instance.
     */
    public static class EmojiDelegate {
        public void initEditorInfo(EditorInfo outAttrs) {
            // Leaves outAttrs unchanged when EmojiCompat has not been configured.
            if (EmojiCompat.isConfigured()) {
                EmojiCompat.get().updateEditorInfo(outAttrs);
            }
        }

        public boolean deleteSurrounding(InputConnection ic, Editable content, int beforeLength,
                int afterLength, boolean inCodePoints) {
            return EmojiCompat.handleDeleteSurroundingText(ic, content, beforeLength, afterLength,
                    inCodePoints);
        }
    }

    EmojiInputConnection(TextView tv, InputConnection ic, EditorInfo outAttrs) {
        this(tv, ic, outAttrs, new EmojiDelegate());
    }

    EmojiInputConnection(TextView tv, InputConnection ic, EditorInfo outAttrs, EmojiDelegate helper) {
        super(ic, false);
        this.textView = tv;
        this.helper = helper;
        helper.initEditorInfo(outAttrs);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // A true result from the delegate means the deletion was handled there; otherwise the
        // wrapped connection deletes, counting lengths in UTF-16 units.
        return helper.deleteSurrounding(this, getEditable(), beforeLength, afterLength, false)
                || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // Same as above, but the lengths count code points.
        return helper.deleteSurrounding(this, getEditable(), beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    private Editable getEditable() {
        return textView.getEditableText();
    }
}
