/*
 * Declares the one method through which an AboutFragment instance receives its injected members.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.about;

public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}
