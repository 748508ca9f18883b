/*
 * Sets the five dependency fields of a WidgetReceiver: an IBleMediator, a WidgetStateHolder, an
 * IAnalytics, a HasCompletedMkTransferUseCase and a MkTransferAsyncController. The constructor,
 * reached directly or through create, stores one provider per field. injectMembers then calls get
 * on all five providers in turn and passes each result to a static setter. A repeated call
 * therefore re-reads every provider and overwrites every field, and whether the objects are shared
 * with other widget classes depends only on how the providers were bound.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase;
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetReceiver_MembersInjector implements MembersInjector<WidgetReceiver> {
  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<WidgetStateHolder> widgetStateHolderProvider;

  private final Provider<IAnalytics> analyticsProvider;

  private final Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider;

  private final Provider<MkTransferAsyncController> asyncControllerProvider;

  public WidgetReceiver_MembersInjector(Provider<IBleMediator> bleMediatorProvider,
      Provider<WidgetStateHolder> widgetStateHolderProvider,
      Provider<IAnalytics> analyticsProvider,
      Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider) {
    this.bleMediatorProvider = bleMediatorProvider;
    this.widgetStateHolderProvider = widgetStateHolderProvider;
    this.analyticsProvider = analyticsProvider;
    this.hasCompletedMkTransferUseCaseProvider = hasCompletedMkTransferUseCaseProvider;
    this.asyncControllerProvider = asyncControllerProvider;
  }

  public static MembersInjector<WidgetReceiver> create(
      Provider<IBleMediator> bleMediatorProvider,
      Provider<WidgetStateHolder> widgetStateHolderProvider,
      Provider<IAnalytics> analyticsProvider,
      Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider) {
    return new WidgetReceiver_MembersInjector(bleMediatorProvider, widgetStateHolderProvider, analyticsProvider, hasCompletedMkTransferUseCaseProvider, asyncControllerProvider);
  }

  @Override
  public void injectMembers(WidgetReceiver instance) {
    // Fields are assigned in the order listed. An exception from one get aborts the rest, so the
    // receiver may end up with only some of its five fields set.
    injectBleMediator(instance, bleMediatorProvider.get());
    injectWidgetStateHolder(instance, widgetStateHolderProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectHasCompletedMkTransferUseCase(instance, hasCompletedMkTransferUseCaseProvider.get());
    injectAsyncController(instance, asyncControllerProvider.get());
  }

  public static void injectBleMediator(WidgetReceiver instance, IBleMediator bleMediator) {
    instance.bleMediator = bleMediator;
  }

  public static void injectWidgetStateHolder(WidgetReceiver instance,
      WidgetStateHolder widgetStateHolder) {
    // Writes the field directly with no null check, the same pattern that backs every setter here.
    instance.widgetStateHolder = widgetStateHolder;
  }

  public static void injectAnalytics(WidgetReceiver instance, IAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectHasCompletedMkTransferUseCase(WidgetReceiver instance,
      HasCompletedMkTransferUseCase hasCompletedMkTransferUseCase) {
    instance.hasCompletedMkTransferUseCase = hasCompletedMkTransferUseCase;
  }

  public static void injectAsyncController(WidgetReceiver instance,
      MkTransferAsyncController asyncController) {
    // Stores the controller last in injectMembers. Callers that only need this one field can use
    // this setter without building the injector.
    instance.asyncController = asyncController;
  }
}
