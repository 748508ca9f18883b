/*
 * Fills the IBleMediator, IWidgetRepository and HasCompletedMkTransferUseCase fields of a
 * CollectionWidgetConfigActivity. The constructor stores the three providers once, and create only
 * forwards to it. On each call, injectMembers pulls one value from each provider and hands it to
 * the matching static setter. Each setter overwrites its field with no check, so calling
 * injectMembers twice replaces all three values.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase;
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionWidgetConfigActivity_MembersInjector implements MembersInjector<CollectionWidgetConfigActivity> {
  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<IWidgetRepository> widgetRepositoryProvider;

  private final Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider;

  public CollectionWidgetConfigActivity_MembersInjector(
      Provider<IBleMediator> bleMediatorProvider,
      Provider<IWidgetRepository> widgetRepositoryProvider,
      Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider) {
    this.bleMediatorProvider = bleMediatorProvider;
    this.widgetRepositoryProvider = widgetRepositoryProvider;
    this.hasCompletedMkTransferUseCaseProvider = hasCompletedMkTransferUseCaseProvider;
  }

  public static MembersInjector<CollectionWidgetConfigActivity> create(
      Provider<IBleMediator> bleMediatorProvider,
      Provider<IWidgetRepository> widgetRepositoryProvider,
      Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider) {
    return new CollectionWidgetConfigActivity_MembersInjector(bleMediatorProvider, widgetRepositoryProvider, hasCompletedMkTransferUseCaseProvider);
  }

  @Override
  public void injectMembers(CollectionWidgetConfigActivity instance) {
    // The order is mediator, then repository, then use case. An exception from any get leaves the
    // later fields unset, while earlier ones keep their new values.
    injectBleMediator(instance, bleMediatorProvider.get());
    injectWidgetRepository(instance, widgetRepositoryProvider.get());
    injectHasCompletedMkTransferUseCase(instance, hasCompletedMkTransferUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible to this package. A null argument is
   * stored as is.
   */
  public static void injectBleMediator(CollectionWidgetConfigActivity instance,
      IBleMediator bleMediator) {
    instance.bleMediator = bleMediator;
  }

  public static void injectWidgetRepository(CollectionWidgetConfigActivity instance,
      IWidgetRepository widgetRepository) {
    instance.widgetRepository = widgetRepository;
  }

  public static void injectHasCompletedMkTransferUseCase(CollectionWidgetConfigActivity instance,
      HasCompletedMkTransferUseCase hasCompletedMkTransferUseCase) {
    instance.hasCompletedMkTransferUseCase = hasCompletedMkTransferUseCase;
  }
}
