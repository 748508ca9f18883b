package cz.ixnenia.android.mobileKeyAndroid;

/**
 * Ids of the bindable properties and layout variables; the app's layouts declare none, so only
 * _all (every property) is here.
 */
public class BR {
  public static final int _all = 0;
}
