/*
 * Declares the one method through which an AccessLogsFragment instance receives its injected
 * members.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog;

public interface AccessLogsFragment_GeneratedInjector {
  void injectAccessLogsFragment(AccessLogsFragment accessLogsFragment);
}
