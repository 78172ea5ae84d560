/*
 * Holds four integer constants as public static fields that are not final and can therefore be
 * reassigned.
 */
package com.sydeza.casttv.ui;

public abstract class ResourceIds {
  public static int cancel_button_image_alpha = 2131492868;

  public static int exo_media_button_opacity_percentage_disabled = 2131492875;

  public static int exo_media_button_opacity_percentage_enabled = 2131492876;

  public static int status_bar_notification_info_maxnum = 2131492936;
}
