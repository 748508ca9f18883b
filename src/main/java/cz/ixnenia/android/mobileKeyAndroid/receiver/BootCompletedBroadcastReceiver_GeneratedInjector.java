/*
 * Lets a Dagger component inject fields into a BootCompletedBroadcastReceiver instance.
 */
package cz.ixnenia.android.mobileKeyAndroid.receiver;

public interface BootCompletedBroadcastReceiver_GeneratedInjector {
  void injectBootCompletedBroadcastReceiver(
      BootCompletedBroadcastReceiver bootCompletedBroadcastReceiver);
}
