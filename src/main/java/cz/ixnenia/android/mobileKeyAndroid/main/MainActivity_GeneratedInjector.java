/*
 * Entry point a component implements to inject a MainActivity's members.
 */
package cz.ixnenia.android.mobileKeyAndroid.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
