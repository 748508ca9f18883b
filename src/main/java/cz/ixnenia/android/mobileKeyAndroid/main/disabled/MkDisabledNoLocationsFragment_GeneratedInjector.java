/*
 * Declares the hook a Hilt component calls to inject MkDisabledNoLocationsFragment.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.disabled;

public interface MkDisabledNoLocationsFragment_GeneratedInjector {
  void injectMkDisabledNoLocationsFragment(MkDisabledNoLocationsFragment mkDisabledNoLocationsFragment);
}
