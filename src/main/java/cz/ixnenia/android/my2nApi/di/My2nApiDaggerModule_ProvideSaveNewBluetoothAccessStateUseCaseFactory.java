package cz.ixnenia.android.my2nApi.di;

import com.nn.datastore.database.location.repository.LocationRepository;
import com.nn.datastore.database.site.repository.SiteRepository;

import cz.ixnenia.android.my2nApi.uc.SaveNewBluetoothAccessStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dependencies are looked up on every call through the two providers. A change in what they return
 * takes effect on the next get() without rebuilding this factory.
 */
@SuppressWarnings("unchecked")
/**
 * Factory class responsible for creating SaveNewBluetoothAccessStateUseCase objects.
 * The factory requires My2nApiDaggerModule, SiteRepository, LocationRepository objects.
 */
public final class My2nApiDaggerModule_ProvideSaveNewBluetoothAccessStateUseCaseFactory implements Factory<SaveNewBluetoothAccessStateUseCase> {
	/** module object */
	private final My2nApiDaggerModule module;
	/** siteRepository provider object */
	private final Provider<SiteRepository> siteRepositoryProvider;
	/** locationRepository provider object */
	private final Provider<LocationRepository> locationRepositoryProvider;


	/**
	 * The constructor for a {@code My2nApiDaggerModule_ProvideSaveNewBluetoothAccessStateUseCaseFactory}.
	 * @param module module object
	 * @param siteRepositoryProvider siteRepository provider object
	 * @param locationRepositoryProvider locationRepository provider object
	 */
	public My2nApiDaggerModule_ProvideSaveNewBluetoothAccessStateUseCaseFactory(My2nApiDaggerModule module, Provider<SiteRepository> siteRepositoryProvider, Provider<LocationRepository> locationRepositoryProvider) {
		// A null provider is stored as is. It surfaces as a NullPointerException from get(), not
		// from construction.
		this.module = module;
		this.siteRepositoryProvider = siteRepositoryProvider;
		this.locationRepositoryProvider = locationRepositoryProvider;
	}

	/**
	 * Provides a SaveNewBluetoothAccessStateUseCase from the module.
	 */
	@Override
	public SaveNewBluetoothAccessStateUseCase get() {
		// SiteRepository is resolved before LocationRepository. The values are passed by position
		// and must follow the parameter order of the module method.
		return provideSaveNewBluetoothAccessStateUseCase(module, siteRepositoryProvider.get(), locationRepositoryProvider.get());
	}

	/**
	 * The My2nApiDaggerModule_ProvideSaveNewBluetoothAccessStateUseCaseFactory.create function, which is used to create a {@code My2nApiDaggerModule_ProvideSaveNewBluetoothAccessStateUseCaseFactory}.
	 * @param module module object
	 * @param siteRepositoryProvider siteRepository provider object
	 * @param locationRepositoryProvider locationRepository provider object
	 */
	public static My2nApiDaggerModule_ProvideSaveNewBluetoothAccessStateUseCaseFactory create(My2nApiDaggerModule module, Provider<SiteRepository> siteRepositoryProvider, Provider<LocationRepository> locationRepositoryProvider) {
		return new My2nApiDaggerModule_ProvideSaveNewBluetoothAccessStateUseCaseFactory(module, siteRepositoryProvider, locationRepositoryProvider);
	}

	/**
	 * Calls the module's provider method and checks that the result is not null.
	 * @param instance module object
	 * @param siteRepository siteRepository object
	 * @param locationRepository locationRepository object
	 * @return SaveNewBluetoothAccessStateUseCase object.
	 */
	public static SaveNewBluetoothAccessStateUseCase provideSaveNewBluetoothAccessStateUseCase(My2nApiDaggerModule instance, SiteRepository siteRepository, LocationRepository locationRepository) {
		// The module method must return a non-null use case. A null result leads to a
		// NullPointerException here instead of a null being injected.
		return Preconditions.checkNotNullFromProvides(instance.provideSaveNewBluetoothAccessStateUseCase(siteRepository, locationRepository));
	}
}
