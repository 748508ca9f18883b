/*
 * Hook through which Hilt injects dependencies into a LicenseFragment.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.license;

public interface LicenseFragment_GeneratedInjector {
  void injectLicenseFragment(LicenseFragment licenseFragment);
}
