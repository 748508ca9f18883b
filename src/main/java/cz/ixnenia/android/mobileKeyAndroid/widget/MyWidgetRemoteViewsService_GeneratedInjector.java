/*
 * Declares a single method that takes a MyWidgetRemoteViewsService to inject into it.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget;

public interface MyWidgetRemoteViewsService_GeneratedInjector {
  void injectMyWidgetRemoteViewsService(MyWidgetRemoteViewsService myWidgetRemoteViewsService);
}
