/*
 * Wraps another KeyListener so that each key-down is first offered to EmojiCompat.handleOnKeyDown.
 * The wrapped listener sees the key only when that call returns false. Key-up, other key events,
 * meta-state clearing and the input type go straight to the wrapped listener.
 */
package com.sydeza.casttv.ui;

import androidx.emoji2.text.EmojiCompat;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

final class KeyListenerWrapper implements KeyListener {

  private final KeyListener delegate;
  private final EmojiKeyHandler emojiHandler;

  /**
   * Kept as its own class so the second constructor can take a substitute handler in place of the
   * EmojiCompat call.
   */
  public static class EmojiKeyHandler {
    public boolean handleKeyDown(Editable editable, int keyCode, KeyEvent event) {
      return EmojiCompat.handleOnKeyDown(editable, keyCode, event);
    }
  }

  KeyListenerWrapper(KeyListener delegate) {
    this(delegate, new EmojiKeyHandler());
  }

  KeyListenerWrapper(KeyListener delegate, EmojiKeyHandler emojiHandler) {
    this.delegate = delegate;
    this.emojiHandler = emojiHandler;
  }

  @Override
  public int getInputType() {
    return delegate.getInputType();
  }

  @Override
  public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
    boolean handled = emojiHandler.handleKeyDown(content, keyCode, event);
    // Short-circuits: when the emoji handler consumes the key, the wrapped listener never sees
    // that key-down.
    return handled || delegate.onKeyDown(view, content, keyCode, event);
  }

  @Override
  public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
    return delegate.onKeyUp(view, content, keyCode, event);
  }

  @Override
  public boolean onKeyOther(View view, Editable content, KeyEvent event) {
    return delegate.onKeyOther(view, content, event);
  }

  @Override
  public void clearMetaKeyState(View view, Editable content, int states) {
    delegate.clearMetaKeyState(view, content, states);
  }
}
