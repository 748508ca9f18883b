package cz.ixnenia.android.my2nApi.di;

import cz.ixnenia.android.my2nApi.login.adapter.SipUserLoginAdapter;
import cz.ixnenia.android.my2nApi.login.flow.SipUserLoginFlow;
import cz.ixnenia.android.my2nApi.uc.IsUserSignedInUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This depends on the SipUserLoginFlow provider, so each get() that builds an adapter also
 * resolves a login flow along with that flow's own dependencies.
 */
@SuppressWarnings("unchecked")
/**
 * Factory class responsible for creating SipUserLoginAdapter objects.
 * The factory requires My2nApiDaggerModule, SipUserLoginFlow, IsUserSignedInUseCase objects.
 */
public final class My2nApiDaggerModule_ProvideSipUserLoginAdapterFactory implements Factory<SipUserLoginAdapter> {
	/** module object */
	private final My2nApiDaggerModule module;
	/** sipUserLoginFlow provider object */
	private final Provider<SipUserLoginFlow> sipUserLoginFlowProvider;
	/** isUserSignedInUseCase provider object */
	private final Provider<IsUserSignedInUseCase> isUserSignedInUseCaseProvider;


	/**
	 * The constructor for a {@code My2nApiDaggerModule_ProvideSipUserLoginAdapterFactory}.
	 * @param module module object
	 * @param sipUserLoginFlowProvider sipUserLoginFlow provider object
	 * @param isUserSignedInUseCaseProvider isUserSignedInUseCase provider object
	 */
	public My2nApiDaggerModule_ProvideSipUserLoginAdapterFactory(My2nApiDaggerModule module, Provider<SipUserLoginFlow> sipUserLoginFlowProvider, Provider<IsUserSignedInUseCase> isUserSignedInUseCaseProvider) {
		// Providers are stored without being called, so no flow or use case is created until get()
		// runs.
		this.module = module;
		this.sipUserLoginFlowProvider = sipUserLoginFlowProvider;
		this.isUserSignedInUseCaseProvider = isUserSignedInUseCaseProvider;
	}

	/**
	 * Provides a SipUserLoginAdapter from the module.
	 */
	@Override
	public SipUserLoginAdapter get() {
		// The login flow is fetched before the signed-in use case. If obtaining the flow throws,
		// the use case provider is never called.
		return provideSipUserLoginAdapter(module, sipUserLoginFlowProvider.get(), isUserSignedInUseCaseProvider.get());
	}

	/**
	 * The My2nApiDaggerModule_ProvideSipUserLoginAdapterFactory.create function, which is used to create a {@code My2nApiDaggerModule_ProvideSipUserLoginAdapterFactory}.
	 * @param module module object
	 * @param sipUserLoginFlowProvider sipUserLoginFlow provider object
	 * @param isUserSignedInUseCaseProvider isUserSignedInUseCase provider object
	 */
	public static My2nApiDaggerModule_ProvideSipUserLoginAdapterFactory create(My2nApiDaggerModule module, Provider<SipUserLoginFlow> sipUserLoginFlowProvider, Provider<IsUserSignedInUseCase> isUserSignedInUseCaseProvider) {
		return new My2nApiDaggerModule_ProvideSipUserLoginAdapterFactory(module, sipUserLoginFlowProvider, isUserSignedInUseCaseProvider);
	}

	/**
	 * Calls the module's provider method and checks that the result is not null.
	 * @param instance module object
	 * @param sipUserLoginFlow sipUserLoginFlow object
	 * @param isUserSignedInUseCase isUserSignedInUseCase object
	 * @return SipUserLoginAdapter object.
	 */
	public static SipUserLoginAdapter provideSipUserLoginAdapter(My2nApiDaggerModule instance, SipUserLoginFlow sipUserLoginFlow, IsUserSignedInUseCase isUserSignedInUseCase) {
		// The null check runs after the module call, so a null adapter surfaces as a
		// NullPointerException from get().
		return Preconditions.checkNotNullFromProvides(instance.provideSipUserLoginAdapter(sipUserLoginFlow, isUserSignedInUseCase));
	}
}
