/*
 * Declares the hook a Hilt component calls to inject DeviceDetailFragment.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices.detail;

public interface DeviceDetailFragment_GeneratedInjector {
  void injectDeviceDetailFragment(DeviceDetailFragment fragment);
}
