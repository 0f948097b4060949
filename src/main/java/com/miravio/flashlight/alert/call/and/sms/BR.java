/*
 * Integer ids for the data-binding variable names, from 0 for _all up to 6. Binding code refers to
 * variables by these ids.
 */
package com.miravio.flashlight.alert.call.and.sms;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int clickHandler = 2;

  public static final int promoApp = 3;

  public static final int promoCount = 4;

  public static final int showVideoAd = 5;

  public static final int startPromo = 6;
}
