/*
 * Declares the method a dependency component calls to inject members into an about dialog
 * fragment.
 */
package cz.ixnenia.android.mk.transfer.presentation;

public interface MkTransferAboutDialogFragment_GeneratedInjector {
  void injectMkTransferAboutDialogFragment(
      MkTransferAboutDialogFragment mkTransferAboutDialogFragment);
}
