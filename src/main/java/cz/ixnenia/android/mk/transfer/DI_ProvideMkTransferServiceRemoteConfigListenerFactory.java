/*
 * Supplies a MkTransferServiceRemoteConfigListener to the Dagger graph from three remote-config
 * key strings, a logger, an async controller, a remote config wrapper and a feature-state
 * notifier. get() resolves the seven providers in field order and passes the values to the static
 * provide method. That method forwards them to DI.INSTANCE and throws on a null result. Because
 * three inputs are plain String providers, what each of them means rests only on its argument
 * position.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController;
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener;
import cz.ixnenia.android.mk.transfer.config.wrapper.FirebaseRemoteConfigWrapper;
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideMkTransferServiceRemoteConfigListenerFactory implements Factory<MkTransferServiceRemoteConfigListener> {
  /**
   * The first three providers share type String, so the compiler cannot tell them apart. Swapping
   * any two of them in the constructor or in create would still build and run, but the wrong
   * config key would be read.
   */
  private final Provider<String> featureStartTimestampConfigKeyProvider;

  private final Provider<String> minVersionCodeRemoteConfigKeyProvider;

  private final Provider<String> notificationIntervalHoursConfigKeyProvider;

  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<MkTransferAsyncController> asyncControllerProvider;

  private final Provider<FirebaseRemoteConfigWrapper> firebaseRemoteConfigWrapperProvider;

  private final Provider<MkTransferFeatureStateNotifier> notifierProvider;

  /**
   * Stores the providers without resolving or null-checking them. A null provider surfaces only as
   * a NullPointerException inside get().
   */
  public DI_ProvideMkTransferServiceRemoteConfigListenerFactory(
      Provider<String> featureStartTimestampConfigKeyProvider,
      Provider<String> minVersionCodeRemoteConfigKeyProvider,
      Provider<String> notificationIntervalHoursConfigKeyProvider,
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider,
      Provider<FirebaseRemoteConfigWrapper> firebaseRemoteConfigWrapperProvider,
      Provider<MkTransferFeatureStateNotifier> notifierProvider) {
    this.featureStartTimestampConfigKeyProvider = featureStartTimestampConfigKeyProvider;
    this.minVersionCodeRemoteConfigKeyProvider = minVersionCodeRemoteConfigKeyProvider;
    this.notificationIntervalHoursConfigKeyProvider = notificationIntervalHoursConfigKeyProvider;
    this.loggerProvider = loggerProvider;
    this.asyncControllerProvider = asyncControllerProvider;
    this.firebaseRemoteConfigWrapperProvider = firebaseRemoteConfigWrapperProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public MkTransferServiceRemoteConfigListener get() {
    // The keys are passed in the order start timestamp, minimum version code, notification
    // interval hours, and this must match the provide method's parameter order. Every call
    // resolves all seven providers afresh.
    return provideMkTransferServiceRemoteConfigListener(featureStartTimestampConfigKeyProvider.get(), minVersionCodeRemoteConfigKeyProvider.get(), notificationIntervalHoursConfigKeyProvider.get(), loggerProvider.get(), asyncControllerProvider.get(), firebaseRemoteConfigWrapperProvider.get(), notifierProvider.get());
  }

  /**
   * Takes the providers in exactly the constructor's order, including the three String key
   * providers that the type system cannot distinguish.
   */
  public static DI_ProvideMkTransferServiceRemoteConfigListenerFactory create(
      Provider<String> featureStartTimestampConfigKeyProvider,
      Provider<String> minVersionCodeRemoteConfigKeyProvider,
      Provider<String> notificationIntervalHoursConfigKeyProvider,
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider,
      Provider<FirebaseRemoteConfigWrapper> firebaseRemoteConfigWrapperProvider,
      Provider<MkTransferFeatureStateNotifier> notifierProvider) {
    return new DI_ProvideMkTransferServiceRemoteConfigListenerFactory(featureStartTimestampConfigKeyProvider, minVersionCodeRemoteConfigKeyProvider, notificationIntervalHoursConfigKeyProvider, loggerProvider, asyncControllerProvider, firebaseRemoteConfigWrapperProvider, notifierProvider);
  }

  public static MkTransferServiceRemoteConfigListener provideMkTransferServiceRemoteConfigListener(
      String featureStartTimestampConfigKey, String minVersionCodeRemoteConfigKey,
      String notificationIntervalHoursConfigKey, MkTransferLogger logger,
      MkTransferAsyncController asyncController,
      FirebaseRemoteConfigWrapper firebaseRemoteConfigWrapper,
      MkTransferFeatureStateNotifier notifier) {
    // A NullPointerException is thrown here if DI.INSTANCE yields null, so consumers never receive
    // a null listener.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideMkTransferServiceRemoteConfigListener(featureStartTimestampConfigKey, minVersionCodeRemoteConfigKey, notificationIntervalHoursConfigKey, logger, asyncController, firebaseRemoteConfigWrapper, notifier));
  }
}
