/*
 * Performs field injection on an already constructed MkDisabledSuccessfulTransferFragment, setting
 * its fragmentManager and analyticsLogger from two providers. injectMembers resolves both
 * providers on every call and writes the values through two static helpers. Those helpers can also
 * be called on their own with values that are already resolved.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.disabled;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MkDisabledSuccessfulTransferFragment_MembersInjector implements MembersInjector<MkDisabledSuccessfulTransferFragment> {
  private final Provider<BaseFragmentManager> fragmentManagerProvider;

  private final Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider;

  public MkDisabledSuccessfulTransferFragment_MembersInjector(
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider) {
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static MembersInjector<MkDisabledSuccessfulTransferFragment> create(
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider) {
    return new MkDisabledSuccessfulTransferFragment_MembersInjector(fragmentManagerProvider, analyticsLoggerProvider);
  }

  @Override
  public void injectMembers(MkDisabledSuccessfulTransferFragment instance) {
    // The fragment manager is set before the analytics logger. Each provider is asked exactly once
    // per injectMembers call.
    injectFragmentManager(instance, fragmentManagerProvider.get());
    injectAnalyticsLogger(instance, analyticsLoggerProvider.get());
  }

  public static void injectFragmentManager(MkDisabledSuccessfulTransferFragment instance,
      BaseFragmentManager fragmentManager) {
    // Direct assignment: the field must be visible from this package, and a repeated injection
    // replaces the previous value.
    instance.fragmentManager = fragmentManager;
  }

  public static void injectAnalyticsLogger(MkDisabledSuccessfulTransferFragment instance,
      MkTransferAnalyticsLogger analyticsLogger) {
    // Same rules as the fragment manager field: package-visible, and overwritten if injection runs
    // again.
    instance.analyticsLogger = analyticsLogger;
  }
}
