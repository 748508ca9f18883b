/*
 * Declares a single method that takes a SingleWidgetConfigActivity to inject into it.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget;

public interface SingleWidgetConfigActivity_GeneratedInjector {
  void injectSingleWidgetConfigActivity(SingleWidgetConfigActivity singleWidgetConfigActivity);
}
