/*
 * Declares a single method that takes a SingleAppWidgetProvider to inject into it.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget;

public interface SingleAppWidgetProvider_GeneratedInjector {
  void injectSingleAppWidgetProvider(SingleAppWidgetProvider singleAppWidgetProvider);
}
