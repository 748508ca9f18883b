/*
 * Lets the Hilt component inject dependencies into a SettingsFragment instance.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
