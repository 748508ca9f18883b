package cz.ixnenia.android.my2nApi.di;

import com.nn.datastore.database.sipDevice.repository.DeviceRepository;

import cz.ixnenia.android.my2nApi.uc.SelectDeviceOfMy2nUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * There is no caching. Every get() returns whatever the module method produces for a freshly
 * requested DeviceRepository.
 */
@SuppressWarnings("unchecked")
/**
 * Factory class responsible for creating SelectDeviceOfMy2nUserUseCase objects.
 * The factory requires My2nApiDaggerModule, DeviceRepository objects.
 */
public final class My2nApiDaggerModule_ProvideSelectDeviceOfMy2nUserUseCaseFactory implements Factory<SelectDeviceOfMy2nUserUseCase> {
	/** module object */
	private final My2nApiDaggerModule module;
	/** deviceRepository provider object */
	private final Provider<DeviceRepository> deviceRepositoryProvider;


	/**
	 * The constructor for a {@code My2nApiDaggerModule_ProvideSelectDeviceOfMy2nUserUseCaseFactory}.
	 * @param module module object
	 * @param deviceRepositoryProvider deviceRepository provider object
	 */
	public My2nApiDaggerModule_ProvideSelectDeviceOfMy2nUserUseCaseFactory(My2nApiDaggerModule module, Provider<DeviceRepository> deviceRepositoryProvider) {
		this.module = module;
		this.deviceRepositoryProvider = deviceRepositoryProvider;
	}

	/**
	 * Provides a SelectDeviceOfMy2nUserUseCase from the module.
	 */
	@Override
	public SelectDeviceOfMy2nUserUseCase get() {
		// The repository is requested from the provider on each call, and the factory keeps no
		// reference to it between calls.
		return provideSelectDeviceOfMy2nUserUseCase(module, deviceRepositoryProvider.get());
	}

	/**
	 * The My2nApiDaggerModule_ProvideSelectDeviceOfMy2nUserUseCaseFactory.create function, which is used to create a {@code My2nApiDaggerModule_ProvideSelectDeviceOfMy2nUserUseCaseFactory}.
	 * @param module module object
	 * @param deviceRepositoryProvider deviceRepository provider object
	 */
	public static My2nApiDaggerModule_ProvideSelectDeviceOfMy2nUserUseCaseFactory create(My2nApiDaggerModule module, Provider<DeviceRepository> deviceRepositoryProvider) {
		return new My2nApiDaggerModule_ProvideSelectDeviceOfMy2nUserUseCaseFactory(module, deviceRepositoryProvider);
	}

	/**
	 * Calls the module's provider method and checks that the result is not null.
	 * @param instance module object
	 * @param deviceRepository deviceRepository object
	 * @return SelectDeviceOfMy2nUserUseCase object.
	 */
	public static SelectDeviceOfMy2nUserUseCase provideSelectDeviceOfMy2nUserUseCase(My2nApiDaggerModule instance, DeviceRepository deviceRepository) {
		// A NullPointerException is thrown if the module returns null, so callers of get() never
		// receive null.
		return Preconditions.checkNotNullFromProvides(instance.provideSelectDeviceOfMy2nUserUseCase(deviceRepository));
	}
}
