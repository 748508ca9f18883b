package cz.ixnenia.android.my2nApi.di;

import com.nn.datastore.database.site.repository.SiteRepository;

import cz.ixnenia.android.my2nApi.uc.DeactivateBluetoothUseCase;
import cz.ixnenia.android.my2nApi.uc.RemoveAllBluetoothAccessesOfUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The factory holds providers rather than resolved objects. SiteRepository and
 * DeactivateBluetoothUseCase are therefore obtained again on every get(), not once at
 * construction.
 */
@SuppressWarnings("unchecked")
/**
 * Factory class responsible for creating RemoveAllBluetoothAccessesOfUserUseCase objects.
 * The factory requires My2nApiDaggerModule, SiteRepository, DeactivateBluetoothUseCase objects.
 */
public final class My2nApiDaggerModule_ProvideRemoveAllBluetoothAccessesOfUserUseCaseFactory implements Factory<RemoveAllBluetoothAccessesOfUserUseCase> {
	/** module object */
	private final My2nApiDaggerModule module;
	/** siteRepository provider object */
	private final Provider<SiteRepository> siteRepositoryProvider;
	/** deactivateBluetoothUseCase provider object */
	private final Provider<DeactivateBluetoothUseCase> deactivateBluetoothUseCaseProvider;


	/**
	 * The constructor for a {@code My2nApiDaggerModule_ProvideRemoveAllBluetoothAccessesOfUserUseCaseFactory}.
	 * @param module module object
	 * @param siteRepositoryProvider siteRepository provider object
	 * @param deactivateBluetoothUseCaseProvider deactivateBluetoothUseCase provider object
	 */
	public My2nApiDaggerModule_ProvideRemoveAllBluetoothAccessesOfUserUseCaseFactory(My2nApiDaggerModule module, Provider<SiteRepository> siteRepositoryProvider, Provider<DeactivateBluetoothUseCase> deactivateBluetoothUseCaseProvider) {
		// The constructor only stores references and calls no provider, so building the factory
		// never creates its dependencies.
		this.module = module;
		this.siteRepositoryProvider = siteRepositoryProvider;
		this.deactivateBluetoothUseCaseProvider = deactivateBluetoothUseCaseProvider;
	}

	/**
	 * Provides a RemoveAllBluetoothAccessesOfUserUseCase from the module.
	 */
	@Override
	public RemoveAllBluetoothAccessesOfUserUseCase get() {
		// Java evaluates arguments left to right, so the site repository is fetched before the
		// deactivate use case. If the first provider throws, the second is never called and the
		// module method is not reached.
		return provideRemoveAllBluetoothAccessesOfUserUseCase(module, siteRepositoryProvider.get(), deactivateBluetoothUseCaseProvider.get());
	}

	/**
	 * The My2nApiDaggerModule_ProvideRemoveAllBluetoothAccessesOfUserUseCaseFactory.create function, which is used to create a {@code My2nApiDaggerModule_ProvideRemoveAllBluetoothAccessesOfUserUseCaseFactory}.
	 * @param module module object
	 * @param siteRepositoryProvider siteRepository provider object
	 * @param deactivateBluetoothUseCaseProvider deactivateBluetoothUseCase provider object
	 */
	public static My2nApiDaggerModule_ProvideRemoveAllBluetoothAccessesOfUserUseCaseFactory create(My2nApiDaggerModule module, Provider<SiteRepository> siteRepositoryProvider, Provider<DeactivateBluetoothUseCase> deactivateBluetoothUseCaseProvider) {
		return new My2nApiDaggerModule_ProvideRemoveAllBluetoothAccessesOfUserUseCaseFactory(module, siteRepositoryProvider, deactivateBluetoothUseCaseProvider);
	}

	/**
	 * Calls the module's provider method and checks that the result is not null.
	 * @param instance module object
	 * @param siteRepository siteRepository object
	 * @param deactivateBluetoothUseCase deactivateBluetoothUseCase object
	 * @return RemoveAllBluetoothAccessesOfUserUseCase object.
	 */
	public static RemoveAllBluetoothAccessesOfUserUseCase provideRemoveAllBluetoothAccessesOfUserUseCase(My2nApiDaggerModule instance, SiteRepository siteRepository, DeactivateBluetoothUseCase deactivateBluetoothUseCase) {
		// This method is static so the module method can be called with already resolved objects
		// and no factory instance. The null check still applies.
		return Preconditions.checkNotNullFromProvides(instance.provideRemoveAllBluetoothAccessesOfUserUseCase(siteRepository, deactivateBluetoothUseCase));
	}
}
