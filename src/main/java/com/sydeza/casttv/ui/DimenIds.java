/*
 * Holds one dimension resource id in a mutable static int field.
 */
package com.sydeza.casttv.ui;

public abstract class DimenIds {
  public static int default_round_menu_distance = 2131361792;
}
