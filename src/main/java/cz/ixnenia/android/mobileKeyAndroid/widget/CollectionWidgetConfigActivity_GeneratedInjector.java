/*
 * Declares a single method that takes a CollectionWidgetConfigActivity to inject into it.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget;

public interface CollectionWidgetConfigActivity_GeneratedInjector {
  void injectCollectionWidgetConfigActivity(
      CollectionWidgetConfigActivity collectionWidgetConfigActivity);
}
