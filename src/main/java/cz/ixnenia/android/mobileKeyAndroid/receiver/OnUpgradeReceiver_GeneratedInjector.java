/*
 * Lets a Dagger component inject fields into an OnUpgradeReceiver instance.
 */
package cz.ixnenia.android.mobileKeyAndroid.receiver;

public interface OnUpgradeReceiver_GeneratedInjector {
  void injectOnUpgradeReceiver(OnUpgradeReceiver onUpgradeReceiver);
}
