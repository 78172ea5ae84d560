package com.sydeza.casttv.ui;

import androidx.fragment.app.Fragment;

/**
 * A misuse of a fragment, carrying the fragment it concerns.
 */
public abstract class FragmentException extends RuntimeException {

  private final Fragment fragment;

  public FragmentException(Fragment fragment, String message) {
    super(message);
    this.fragment = fragment;
  }
}
