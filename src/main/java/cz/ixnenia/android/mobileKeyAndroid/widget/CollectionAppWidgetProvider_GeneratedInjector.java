/*
 * Declares a single method that takes a CollectionAppWidgetProvider to inject into it.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget;

public interface CollectionAppWidgetProvider_GeneratedInjector {
  void injectCollectionAppWidgetProvider(CollectionAppWidgetProvider collectionAppWidgetProvider);
}
