/*
 * Declares the method a dependency component calls to inject members into the route-to-My2n popup
 * dialog fragment.
 */
package cz.ixnenia.android.mk.transfer.presentation;

public interface MkTransferRouteToMy2nPopupDialogFragment_GeneratedInjector {
  void injectMkTransferRouteToMy2nPopupDialogFragment(
      MkTransferRouteToMy2nPopupDialogFragment mkTransferRouteToMy2nPopupDialogFragment);
}
