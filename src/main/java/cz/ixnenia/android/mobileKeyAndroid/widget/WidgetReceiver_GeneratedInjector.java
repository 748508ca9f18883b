/*
 * Declares a single method that takes a WidgetReceiver to inject into it.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget;

public interface WidgetReceiver_GeneratedInjector {
  void injectWidgetReceiver(WidgetReceiver widgetReceiver);
}
