/*
 * Lets a Dagger component inject fields into a MyHostApduService instance.
 */
package cz.ixnenia.android.mobileKeyAndroid.nfc.service;

public interface MyHostApduService_GeneratedInjector {
  void injectMyHostApduService(MyHostApduService myHostApduService);
}
