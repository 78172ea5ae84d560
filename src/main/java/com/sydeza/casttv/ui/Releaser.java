/*
 * Releases a holder by casting it to ReleasableHolder and releasing its releasable.
 */
package com.sydeza.casttv.ui;

final class Releaser extends BaseReleaser {
   @Override
   final void release(Object holder) {
      ((ReleasableHolder) holder).releasable.release();
   }
}
