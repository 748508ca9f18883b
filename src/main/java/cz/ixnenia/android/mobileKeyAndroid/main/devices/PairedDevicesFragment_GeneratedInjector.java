/*
 * Declares the hook a Hilt component calls to inject PairedDevicesFragment's dependencies.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices;

public interface PairedDevicesFragment_GeneratedInjector {
  void injectPairedDevicesFragment(PairedDevicesFragment fragment);
}
