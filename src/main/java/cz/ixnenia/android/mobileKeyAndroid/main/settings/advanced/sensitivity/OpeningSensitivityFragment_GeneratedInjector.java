/*
 * Declares the one method through which an OpeningSensitivityFragment instance receives its
 * injected members.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity;

public interface OpeningSensitivityFragment_GeneratedInjector {
  void injectOpeningSensitivityFragment(OpeningSensitivityFragment openingSensitivityFragment);
}
