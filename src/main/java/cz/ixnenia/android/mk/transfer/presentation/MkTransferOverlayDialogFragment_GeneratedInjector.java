/*
 * Declares the method a dependency component calls to inject members into the overlay dialog
 * fragment.
 */
package cz.ixnenia.android.mk.transfer.presentation;

public interface MkTransferOverlayDialogFragment_GeneratedInjector {
  void injectMkTransferOverlayDialogFragment(
      MkTransferOverlayDialogFragment mkTransferOverlayDialogFragment);
}
