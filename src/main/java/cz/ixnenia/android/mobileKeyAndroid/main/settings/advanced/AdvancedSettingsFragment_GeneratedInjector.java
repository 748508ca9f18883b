/*
 * Declares the one method through which an AdvancedSettingsFragment instance receives its injected
 * members.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced;

public interface AdvancedSettingsFragment_GeneratedInjector {
  void injectAdvancedSettingsFragment(AdvancedSettingsFragment advancedSettingsFragment);
}
