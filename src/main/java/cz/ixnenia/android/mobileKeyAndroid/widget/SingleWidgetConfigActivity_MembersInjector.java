/*
 * Fills a SingleWidgetConfigActivity with an IBleMediator, an IWidgetRepository and a
 * HasCompletedMkTransferUseCase. The three providers are captured once at construction, and create
 * is a static shortcut to the constructor. On every call, injectMembers reads each provider again
 * before passing the value to a static setter that writes the activity's field directly. Those
 * fields therefore cannot be private, and each setter stores null or a repeated value without
 * complaint.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase;
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleWidgetConfigActivity_MembersInjector implements MembersInjector<SingleWidgetConfigActivity> {
  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<IWidgetRepository> widgetRepositoryProvider;

  private final Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider;

  public SingleWidgetConfigActivity_MembersInjector(
      Provider<IBleMediator> bleMediatorProvider,
      Provider<IWidgetRepository> widgetRepositoryProvider,
      Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider) {
    this.bleMediatorProvider = bleMediatorProvider;
    this.widgetRepositoryProvider = widgetRepositoryProvider;
    this.hasCompletedMkTransferUseCaseProvider = hasCompletedMkTransferUseCaseProvider;
  }

  public static MembersInjector<SingleWidgetConfigActivity> create(
      Provider<IBleMediator> bleMediatorProvider,
      Provider<IWidgetRepository> widgetRepositoryProvider,
      Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider) {
    return new SingleWidgetConfigActivity_MembersInjector(bleMediatorProvider, widgetRepositoryProvider, hasCompletedMkTransferUseCaseProvider);
  }

  @Override
  public void injectMembers(SingleWidgetConfigActivity instance) {
    // The order is mediator, then repository, then use case. If any get throws, the fields after
    // it are not assigned in this call.
    injectBleMediator(instance, bleMediatorProvider.get());
    injectWidgetRepository(instance, widgetRepositoryProvider.get());
    injectHasCompletedMkTransferUseCase(instance, hasCompletedMkTransferUseCaseProvider.get());
  }

  public static void injectBleMediator(SingleWidgetConfigActivity instance,
      IBleMediator bleMediator) {
    instance.bleMediator = bleMediator;
  }

  public static void injectWidgetRepository(SingleWidgetConfigActivity instance,
      IWidgetRepository widgetRepository) {
    instance.widgetRepository = widgetRepository;
  }

  /**
   * Like the other two setters, it can be called on its own to set just this field without
   * touching any provider.
   */
  public static void injectHasCompletedMkTransferUseCase(SingleWidgetConfigActivity instance,
      HasCompletedMkTransferUseCase hasCompletedMkTransferUseCase) {
    instance.hasCompletedMkTransferUseCase = hasCompletedMkTransferUseCase;
  }
}
