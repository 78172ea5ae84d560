/*
 * Attribute id arrays for two styleables, with index fields giving each attribute's position in
 * its array; circleCrop and buttonSize have no initializer, so they are 0, the first slot.
 */
package com.sydeza.casttv.ui;

public abstract class StyleableIds {
  public static int LoadingImageView_circleCrop;

  public static int LoadingImageView_imageAspectRatio = 1;

  public static int LoadingImageView_imageAspectRatioAdjust = 2;

  public static int SignInButton_buttonSize;

  public static int SignInButton_colorScheme = 1;

  public static int SignInButton_scopeUris = 2;

  public static int[] LoadingImageView = new int[] {
    2130968820, 2130969190, 2130969191
  };

  public static int[] SignInButton = new int[] {
    2130968760, 2130968895, 2130969602
  };
}
