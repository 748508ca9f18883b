/*
 * Declares the method a dependency component calls to inject members into the pairing-blocked
 * popup dialog fragment.
 */
package cz.ixnenia.android.mk.transfer.presentation;

public interface MkTransferPairingBlockedPopupDialogFragment_GeneratedInjector {
  void injectMkTransferPairingBlockedPopupDialogFragment(
      MkTransferPairingBlockedPopupDialogFragment mkTransferPairingBlockedPopupDialogFragment);
}
