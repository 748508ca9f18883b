package cz.ixnenia.android.my2nApi.di;

import com.nn.datastore.database.sipDevice.repository.DeviceRepository;

import cz.ixnenia.android.my2nApi.uc.SaveCertificatesInfoUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the provider for a DeviceRepository and then calls the module again. Whether the
 * repository is shared between calls depends only on that provider.
 */
@SuppressWarnings("unchecked")
/**
 * Factory class responsible for creating SaveCertificatesInfoUseCase objects.
 * The factory requires My2nApiDaggerModule, DeviceRepository objects.
 */
public final class My2nApiDaggerModule_ProvideSaveCertificatesInfoUseCaseFactory implements Factory<SaveCertificatesInfoUseCase> {
	/** module object */
	private final My2nApiDaggerModule module;
	/** deviceRepository provider object */
	private final Provider<DeviceRepository> deviceRepositoryProvider;


	/**
	 * The constructor for a {@code My2nApiDaggerModule_ProvideSaveCertificatesInfoUseCaseFactory}.
	 * @param module module object
	 * @param deviceRepositoryProvider deviceRepository provider object
	 */
	public My2nApiDaggerModule_ProvideSaveCertificatesInfoUseCaseFactory(My2nApiDaggerModule module, Provider<DeviceRepository> deviceRepositoryProvider) {
		this.module = module;
		this.deviceRepositoryProvider = deviceRepositoryProvider;
	}

	/**
	 * Provides a SaveCertificatesInfoUseCase from the module.
	 */
	@Override
	public SaveCertificatesInfoUseCase get() {
		// If the provider throws, the module method is not reached and the exception propagates
		// unchanged from get().
		return provideSaveCertificatesInfoUseCase(module, deviceRepositoryProvider.get());
	}

	/**
	 * The My2nApiDaggerModule_ProvideSaveCertificatesInfoUseCaseFactory.create function, which is used to create a {@code My2nApiDaggerModule_ProvideSaveCertificatesInfoUseCaseFactory}.
	 * @param module module object
	 * @param deviceRepositoryProvider deviceRepository provider object
	 */
	public static My2nApiDaggerModule_ProvideSaveCertificatesInfoUseCaseFactory create(My2nApiDaggerModule module, Provider<DeviceRepository> deviceRepositoryProvider) {
		// This is equivalent to the constructor. No provider is invoked and no argument is checked
		// for null.
		return new My2nApiDaggerModule_ProvideSaveCertificatesInfoUseCaseFactory(module, deviceRepositoryProvider);
	}

	/**
	 * Calls the module's provider method and checks that the result is not null.
	 * @param instance module object
	 * @param deviceRepository deviceRepository object
	 * @return SaveCertificatesInfoUseCase object.
	 */
	public static SaveCertificatesInfoUseCase provideSaveCertificatesInfoUseCase(My2nApiDaggerModule instance, DeviceRepository deviceRepository) {
		// A null result from the module raises a NullPointerException here, so get() never returns
		// null.
		return Preconditions.checkNotNullFromProvides(instance.provideSaveCertificatesInfoUseCase(deviceRepository));
	}
}
