/*
 * Lets a Dagger component inject dependencies into a TutorialFragment instance.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial;

public interface TutorialFragment_GeneratedInjector {
  void injectTutorialFragment(TutorialFragment tutorialFragment);
}
