/*
 * Holds attribute resource ids as static int fields, one per attribute name; the fields are not
 * final, so any code can reassign them at run time.
 */
package com.sydeza.casttv.ui;

public abstract class AttrIds2 {
  /**
   * Values are fixed literals; nothing in this class computes or checks them.
   */
  public static int alpha = 2130968650;

  public static int drawerLayoutStyle = 2130969026;

  public static int elevation = 2130969034;

  public static int font = 2130969133;

  public static int fontProviderAuthority = 2130969135;

  public static int fontProviderCerts = 2130969136;

  public static int fontProviderFetchStrategy = 2130969138;

  public static int fontProviderFetchTimeout = 2130969139;

  public static int fontProviderPackage = 2130969140;

  public static int fontProviderQuery = 2130969141;

  public static int fontStyle = 2130969143;

  public static int fontVariationSettings = 2130969144;

  public static int fontWeight = 2130969145;

  public static int ttcIndex = 2130969966;
}
