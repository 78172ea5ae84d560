package com.sydeza.casttv.ui;

import com.google.gson.stream.JsonReader;

public abstract class NameToValuePromoter {

  public NameToValuePromoter()
  {
    super();
  }

/**
 * Null until assigned; any call made through it fails before that.
 */
public static NameToValuePromoter INSTANCE = null;

/**
   * Promotes the next name in the reader to a value. */
public abstract void promoteNameToValue(JsonReader reader);

}
