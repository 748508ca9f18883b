/*
 * Builds HomeViewModel instances for Dagger. The factory keeps one Provider for each of the view
 * model's nine constructor dependencies. Each get() call asks every provider for a value and
 * passes the results, in the fixed constructor order, to newInstance. create() is the static way
 * to wire the providers into a factory, while newInstance() builds the view model from
 * dependencies the caller already holds. The factory keeps no other state, so every get() returns
 * a new HomeViewModel; whether the dependencies are shared depends on how each Provider is scoped.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.home;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedRemotelyUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.IsUserConsentGrantedAtTimestampStillValidUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.GetNextMkTransferOverlayStateToBeShownUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.ObserveTransferFeatureStartDateReachedUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.ShouldShowMkTransferBannerUseCase;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  // The constructor only stores the nine Provider fields and get() is the only place that reads
  // them, so building the factory creates no dependency.
  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<IFeaturesChecker> featuresCheckerProvider;

  private final Provider<MkTransferAnalyticsLogger> mkTransferAnalyticsLoggerProvider;

  private final Provider<ObserveTransferFeatureStartDateReachedUseCase> observeTransferFeatureStartDateReachedUseCaseProvider;

  private final Provider<GetNextMkTransferOverlayStateToBeShownUseCase> getNextMkTransferOverlayToBeShownUseCaseProvider;

  private final Provider<HasMkTransferProcedureStartedRemotelyUseCase> hasMkTransferProcedureStartedRemotelyUseCaseProvider;

  private final Provider<IsUserConsentGrantedAtTimestampStillValidUseCase> isUserConsentGrantedAtTimestampStillValidUseCaseProvider;

  private final Provider<ShouldShowMkTransferBannerUseCase> shouldShowMkTransferBannerUseCaseProvider;

  // create() forwards its arguments here by position, so the parameter order here must stay the
  // same as in create().
  public HomeViewModel_Factory(Provider<IBleMediator> bleMediatorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<IFeaturesChecker> featuresCheckerProvider,
      Provider<MkTransferAnalyticsLogger> mkTransferAnalyticsLoggerProvider,
      Provider<ObserveTransferFeatureStartDateReachedUseCase> observeTransferFeatureStartDateReachedUseCaseProvider,
      Provider<GetNextMkTransferOverlayStateToBeShownUseCase> getNextMkTransferOverlayToBeShownUseCaseProvider,
      Provider<HasMkTransferProcedureStartedRemotelyUseCase> hasMkTransferProcedureStartedRemotelyUseCaseProvider,
      Provider<IsUserConsentGrantedAtTimestampStillValidUseCase> isUserConsentGrantedAtTimestampStillValidUseCaseProvider,
      Provider<ShouldShowMkTransferBannerUseCase> shouldShowMkTransferBannerUseCaseProvider) {
    this.bleMediatorProvider = bleMediatorProvider;
    this.preferencesProvider = preferencesProvider;
    this.featuresCheckerProvider = featuresCheckerProvider;
    this.mkTransferAnalyticsLoggerProvider = mkTransferAnalyticsLoggerProvider;
    this.observeTransferFeatureStartDateReachedUseCaseProvider = observeTransferFeatureStartDateReachedUseCaseProvider;
    this.getNextMkTransferOverlayToBeShownUseCaseProvider = getNextMkTransferOverlayToBeShownUseCaseProvider;
    this.hasMkTransferProcedureStartedRemotelyUseCaseProvider = hasMkTransferProcedureStartedRemotelyUseCaseProvider;
    this.isUserConsentGrantedAtTimestampStillValidUseCaseProvider = isUserConsentGrantedAtTimestampStillValidUseCaseProvider;
    this.shouldShowMkTransferBannerUseCaseProvider = shouldShowMkTransferBannerUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // Java evaluates the arguments left to right, so each provider is called once in field order.
    // If a provider throws, the later providers are not called and no view model is built. The
    // values go to newInstance by position, so this order must match its parameter list.
    return newInstance(bleMediatorProvider.get(), preferencesProvider.get(), featuresCheckerProvider.get(), mkTransferAnalyticsLoggerProvider.get(), observeTransferFeatureStartDateReachedUseCaseProvider.get(), getNextMkTransferOverlayToBeShownUseCaseProvider.get(), hasMkTransferProcedureStartedRemotelyUseCaseProvider.get(), isUserConsentGrantedAtTimestampStillValidUseCaseProvider.get(), shouldShowMkTransferBannerUseCaseProvider.get());
  }

  // Wraps the constructor and does no checks. A null provider only fails later, when get() calls
  // get() on it.
  public static HomeViewModel_Factory create(Provider<IBleMediator> bleMediatorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<IFeaturesChecker> featuresCheckerProvider,
      Provider<MkTransferAnalyticsLogger> mkTransferAnalyticsLoggerProvider,
      Provider<ObserveTransferFeatureStartDateReachedUseCase> observeTransferFeatureStartDateReachedUseCaseProvider,
      Provider<GetNextMkTransferOverlayStateToBeShownUseCase> getNextMkTransferOverlayToBeShownUseCaseProvider,
      Provider<HasMkTransferProcedureStartedRemotelyUseCase> hasMkTransferProcedureStartedRemotelyUseCaseProvider,
      Provider<IsUserConsentGrantedAtTimestampStillValidUseCase> isUserConsentGrantedAtTimestampStillValidUseCaseProvider,
      Provider<ShouldShowMkTransferBannerUseCase> shouldShowMkTransferBannerUseCaseProvider) {
    return new HomeViewModel_Factory(bleMediatorProvider, preferencesProvider, featuresCheckerProvider, mkTransferAnalyticsLoggerProvider, observeTransferFeatureStartDateReachedUseCaseProvider, getNextMkTransferOverlayToBeShownUseCaseProvider, hasMkTransferProcedureStartedRemotelyUseCaseProvider, isUserConsentGrantedAtTimestampStillValidUseCaseProvider, shouldShowMkTransferBannerUseCaseProvider);
  }

  // Builds the view model from dependencies that are already resolved, with no provider lookups.
  // get() delegates here, so construction happens in one place.
  public static HomeViewModel newInstance(IBleMediator bleMediator, Preferences preferences,
      IFeaturesChecker featuresChecker, MkTransferAnalyticsLogger mkTransferAnalyticsLogger,
      ObserveTransferFeatureStartDateReachedUseCase observeTransferFeatureStartDateReachedUseCase,
      GetNextMkTransferOverlayStateToBeShownUseCase getNextMkTransferOverlayToBeShownUseCase,
      HasMkTransferProcedureStartedRemotelyUseCase hasMkTransferProcedureStartedRemotelyUseCase,
      IsUserConsentGrantedAtTimestampStillValidUseCase isUserConsentGrantedAtTimestampStillValidUseCase,
      ShouldShowMkTransferBannerUseCase shouldShowMkTransferBannerUseCase) {
    return new HomeViewModel(bleMediator, preferences, featuresChecker, mkTransferAnalyticsLogger, observeTransferFeatureStartDateReachedUseCase, getNextMkTransferOverlayToBeShownUseCase, hasMkTransferProcedureStartedRemotelyUseCase, isUserConsentGrantedAtTimestampStillValidUseCase, shouldShowMkTransferBannerUseCase);
  }
}
