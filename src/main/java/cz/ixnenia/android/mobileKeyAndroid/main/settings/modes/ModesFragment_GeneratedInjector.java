/*
 * Hook through which Hilt injects dependencies into a ModesFragment.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.modes;

public interface ModesFragment_GeneratedInjector {
  void injectModesFragment(ModesFragment modesFragment);
}
