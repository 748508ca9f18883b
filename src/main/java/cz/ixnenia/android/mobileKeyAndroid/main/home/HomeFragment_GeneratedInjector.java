/*
 * Lets the Hilt component inject dependencies into a HomeFragment instance.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
