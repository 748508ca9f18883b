package cz.ixnenia.android.mobileKeyAndroid;

/**
 * Method injector for {@link App}.
 */
public interface App_GeneratedInjector {
  /**
   * SingletonC implements this. Call it on an existing App instance to fill its injected members.
   */
  void injectApp(App app);
}
