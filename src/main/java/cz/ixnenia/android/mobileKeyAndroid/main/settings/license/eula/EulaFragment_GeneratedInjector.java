/*
 * Hook through which Hilt injects dependencies into an EulaFragment.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula;

public interface EulaFragment_GeneratedInjector {
  void injectEulaFragment(EulaFragment eulaFragment);
}
