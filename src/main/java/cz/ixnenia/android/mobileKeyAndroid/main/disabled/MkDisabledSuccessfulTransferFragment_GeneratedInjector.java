/*
 * Declares the hook a Hilt component calls to inject MkDisabledSuccessfulTransferFragment.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.disabled;

public interface MkDisabledSuccessfulTransferFragment_GeneratedInjector {
  void injectMkDisabledSuccessfulTransferFragment(MkDisabledSuccessfulTransferFragment mkDisabledSuccessfulTransferFragment);
}
