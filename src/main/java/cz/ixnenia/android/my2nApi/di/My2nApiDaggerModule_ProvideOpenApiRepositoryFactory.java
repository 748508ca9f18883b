package cz.ixnenia.android.my2nApi.di;

import cz.ixnenia.android.my2nApi.network.OpenApiProvider;
import cz.ixnenia.android.my2nApi.repository.OpenApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * No instance is cached here, so each get() call runs the module method again. Any single-instance
 * behaviour has to come from whatever wraps this factory.
 */
@SuppressWarnings("unchecked")
/**
 * Factory class responsible for creating OpenApiRepository objects.
 * The factory requires My2nApiDaggerModule, OpenApiProvider objects.
 */
public final class My2nApiDaggerModule_ProvideOpenApiRepositoryFactory implements Factory<OpenApiRepository> {
	/** module object */
	private final My2nApiDaggerModule module;
	/** openApiProvider provider object */
	private final Provider<OpenApiProvider> openApiProvider;


	/**
	 * The constructor for a {@code My2nApiDaggerModule_ProvideOpenApiRepositoryFactory}.
	 * @param module module object
	 * @param openApiProvider openApiProvider object
	 */
	public My2nApiDaggerModule_ProvideOpenApiRepositoryFactory(My2nApiDaggerModule module, Provider<OpenApiProvider> openApiProvider) {
		// Neither argument is checked for null here. A null module or provider only fails, with a
		// NullPointerException, on the first get().
		this.module = module;
		this.openApiProvider = openApiProvider;
	}

	/**
	 * Provides an OpenApiRepository from the module.
	 */
	@Override
	public OpenApiRepository get() {
		return provideOpenApiRepository(module, openApiProvider.get());
	}

	/**
	 * The My2nApiDaggerModule_ProvideOpenApiRepositoryFactory.create function, which is used to create a {@code My2nApiDaggerModule_ProvideOpenApiRepositoryFactory}.
	 * @param module module object
	 * @param openApiProvider openApiProvider object
	 */
	public static My2nApiDaggerModule_ProvideOpenApiRepositoryFactory create(My2nApiDaggerModule module, Provider<OpenApiProvider> openApiProvider) {
		return new My2nApiDaggerModule_ProvideOpenApiRepositoryFactory(module, openApiProvider);
	}

	/**
	 * Calls the module's provider method and checks that the result is not null.
	 * @param instance module object
	 * @param openApiProvider openApiProvider object
	 * @return OpenApiRepository object.
	 */
	public static OpenApiRepository provideOpenApiRepository(My2nApiDaggerModule instance, OpenApiProvider openApiProvider) {
		// If the module method returns null, a NullPointerException is raised here rather than
		// null being handed to the injection site.
		return Preconditions.checkNotNullFromProvides(instance.provideOpenApiRepository(openApiProvider));
	}
}
