/*
 * Builds instances of the disabled-state view model from three dependencies: a package manager
 * wrapper, a configured-widgets use case and a remote config listener. The constructor only stores
 * the three providers. get() resolves each provider once per call and passes the results to
 * newInstance, which invokes the view model's constructor. create() is the static entry point, and
 * newInstance lets callers build the view model from values they already hold.
 */
package cz.ixnenia.android.mk.transfer.presentation.vm;

import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener;
import cz.ixnenia.android.mk.transfer.service.resolver.wrapper.PackageManagerWrapper;
import cz.ixnenia.android.mk.transfer.uc.view.AreThereConfiguredWidgetsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MkDisabledVM_Factory implements Factory<MkDisabledVM> {
  // The three providers are kept unresolved, so nothing is fetched until get() runs.
  private final Provider<PackageManagerWrapper> packageManagerWrapperProvider;

  private final Provider<AreThereConfiguredWidgetsUseCase> areThereConfiguredWidgetsUseCaseProvider;

  private final Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider;

  public MkDisabledVM_Factory(Provider<PackageManagerWrapper> packageManagerWrapperProvider,
      Provider<AreThereConfiguredWidgetsUseCase> areThereConfiguredWidgetsUseCaseProvider,
      Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider) {
    this.packageManagerWrapperProvider = packageManagerWrapperProvider;
    this.areThereConfiguredWidgetsUseCaseProvider = areThereConfiguredWidgetsUseCaseProvider;
    this.remoteConfigListenerProvider = remoteConfigListenerProvider;
  }

  @Override
  public MkDisabledVM get() {
    // Each call builds a new view model and asks every provider for a value again. The arguments
    // keep the constructor's order: wrapper, use case, listener.
    return newInstance(packageManagerWrapperProvider.get(), areThereConfiguredWidgetsUseCaseProvider.get(), remoteConfigListenerProvider.get());
  }

  // Only wraps the constructor; it resolves no providers, so it works even while their bindings
  // are still being set up.
  public static MkDisabledVM_Factory create(
      Provider<PackageManagerWrapper> packageManagerWrapperProvider,
      Provider<AreThereConfiguredWidgetsUseCase> areThereConfiguredWidgetsUseCaseProvider,
      Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider) {
    return new MkDisabledVM_Factory(packageManagerWrapperProvider, areThereConfiguredWidgetsUseCaseProvider, remoteConfigListenerProvider);
  }

  // Argument order must match the view model's constructor, since the values are passed
  // positionally without any lookup.
  public static MkDisabledVM newInstance(PackageManagerWrapper packageManagerWrapper,
      AreThereConfiguredWidgetsUseCase areThereConfiguredWidgetsUseCase,
      MkTransferServiceRemoteConfigListener remoteConfigListener) {
    return new MkDisabledVM(packageManagerWrapper, areThereConfiguredWidgetsUseCase, remoteConfigListener);
  }
}
