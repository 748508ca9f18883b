/*
 * Declares the hook through which Dagger injects the fields of MkTransferService.
 */
package cz.ixnenia.android.mk.transfer.service;

public interface MkTransferService_GeneratedInjector {
  void injectMkTransferService(MkTransferService mkTransferService);
}
