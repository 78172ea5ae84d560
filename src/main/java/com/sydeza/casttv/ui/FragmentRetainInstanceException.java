/*
 * Exception type for a request to read a fragment's retain-instance setting; its message includes
 * the fragment's string form.
 */
package com.sydeza.casttv.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public final class FragmentRetainInstanceException extends FragmentException {

  public FragmentRetainInstanceException(@NonNull Fragment fragment) {
    super(fragment, "Attempting to get retain instance for fragment " + fragment);
  }
}
