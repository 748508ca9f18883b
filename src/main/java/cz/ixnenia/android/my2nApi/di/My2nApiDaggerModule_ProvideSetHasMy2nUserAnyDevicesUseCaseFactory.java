package cz.ixnenia.android.my2nApi.di;

import com.nn.datastore.database.user.my2n.My2nUserRepository;

import cz.ixnenia.android.my2nApi.uc.SetHasMy2nUserAnyDevicesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Only the module and one provider are held. The My2nUserRepository itself is resolved inside
 * get() each time, not when the factory is built.
 */
@SuppressWarnings("unchecked")
/**
 * Factory class responsible for creating SetHasMy2nUserAnyDevicesUseCase objects.
 * The factory requires My2nApiDaggerModule, My2nUserRepository objects.
 */
public final class My2nApiDaggerModule_ProvideSetHasMy2nUserAnyDevicesUseCaseFactory implements Factory<SetHasMy2nUserAnyDevicesUseCase> {
	/** module object */
	private final My2nApiDaggerModule module;
	/** my2nUserRepository provider object */
	private final Provider<My2nUserRepository> my2nUserRepositoryProvider;


	/**
	 * The constructor for a {@code My2nApiDaggerModule_ProvideSetHasMy2nUserAnyDevicesUseCaseFactory}.
	 * @param module module object
	 * @param my2nUserRepositoryProvider my2nUserRepository provider object
	 */
	public My2nApiDaggerModule_ProvideSetHasMy2nUserAnyDevicesUseCaseFactory(My2nApiDaggerModule module, Provider<My2nUserRepository> my2nUserRepositoryProvider) {
		// Both fields are final, so the module and provider bound here stay fixed for the
		// factory's lifetime.
		this.module = module;
		this.my2nUserRepositoryProvider = my2nUserRepositoryProvider;
	}

	/**
	 * Provides a SetHasMy2nUserAnyDevicesUseCase from the module.
	 */
	@Override
	public SetHasMy2nUserAnyDevicesUseCase get() {
		return provideSetHasMy2nUserAnyDevicesUseCase(module, my2nUserRepositoryProvider.get());
	}

	/**
	 * The My2nApiDaggerModule_ProvideSetHasMy2nUserAnyDevicesUseCaseFactory.create function, which is used to create a {@code My2nApiDaggerModule_ProvideSetHasMy2nUserAnyDevicesUseCaseFactory}.
	 * @param module module object
	 * @param my2nUserRepositoryProvider my2nUserRepository provider object
	 */
	public static My2nApiDaggerModule_ProvideSetHasMy2nUserAnyDevicesUseCaseFactory create(My2nApiDaggerModule module, Provider<My2nUserRepository> my2nUserRepositoryProvider) {
		// A new factory is built on every call. Nothing is shared between factories created from
		// the same arguments.
		return new My2nApiDaggerModule_ProvideSetHasMy2nUserAnyDevicesUseCaseFactory(module, my2nUserRepositoryProvider);
	}

	/**
	 * Calls the module's provider method and checks that the result is not null.
	 * @param instance module object
	 * @param my2nUserRepository my2nUserRepository object
	 * @return SetHasMy2nUserAnyDevicesUseCase object.
	 */
	public static SetHasMy2nUserAnyDevicesUseCase provideSetHasMy2nUserAnyDevicesUseCase(My2nApiDaggerModule instance, My2nUserRepository my2nUserRepository) {
		// A null result from the module raises a NullPointerException here instead of being
		// returned.
		return Preconditions.checkNotNullFromProvides(instance.provideSetHasMy2nUserAnyDevicesUseCase(my2nUserRepository));
	}
}
