/*
 * Holds two layout resource ids as mutable static int fields, named after their layouts.
 */
package com.sydeza.casttv.ui;

public abstract class ScannerLayoutIds {
  public static int quickie_overlay_view = 2131624168;

  public static int quickie_scanner_activity = 2131624169;
}
