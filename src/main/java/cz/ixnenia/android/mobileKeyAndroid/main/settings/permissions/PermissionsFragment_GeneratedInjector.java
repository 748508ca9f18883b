/*
 * Hook through which Hilt injects dependencies into a PermissionsFragment.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions;

public interface PermissionsFragment_GeneratedInjector {
  void injectPermissionsFragment(PermissionsFragment permissionsFragment);
}
