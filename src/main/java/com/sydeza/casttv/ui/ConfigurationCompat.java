/*
 * Reads a configuration's locales as a LocaleListCompat. On API 24 and later the call goes through
 * Api24Impl, and only that path calls getLocales.
 */
package com.sydeza.casttv.ui;

import androidx.core.os.LocaleListCompat;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public abstract class ConfigurationCompat {

  @NonNull
  public static LocaleListCompat getLocaleListCompat(@NonNull Configuration config) {
    if (Build.VERSION.SDK_INT >= 24) {
      return LocaleListCompat.wrap(Api24Impl.getLocales(config));
    } else {
      // Before API 24 the configuration holds a single locale, so the resulting list has just that
      // one entry.
      return LocaleListCompat.create(config.locale);
    }
  }

  @RequiresApi(24)
  abstract static class Api24Impl {

    @DoNotInline
    static LocaleList getLocales(Configuration config) {
      return config.getLocales();
    }
  }
}
