package cz.ixnenia.android.my2nApi.di;

import cz.ixnenia.android.my2nApi.login.flow.SipUserLoginFlow;
import cz.ixnenia.android.my2nApi.uc.GetSipUserPhonebookInfoUseCase;
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateSipUserUseCase;
import cz.ixnenia.android.my2nApi.uc.SaveCertificatesInfoUseCase;
import cz.ixnenia.android.my2nApi.uc.UpdatePhonebookUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.device.SubscribeToDeviceNotificationsUseCase;
import cz.ixnenia.android.usersip.network.SipManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Six providers are held, and all six are asked for a value on every get(). A single request for a
 * login flow therefore resolves each dependency once, in constructor parameter order. Nothing is
 * cached between calls.
 */
@SuppressWarnings("unchecked")
/**
 * Factory class responsible for creating SipUserLoginFlow objects.
 * The factory requires My2nApiDaggerModule, SubscribeToDeviceNotificationsUseCase, GetSipUserPhonebookInfoUseCase, SipManager, UpdatePhonebookUseCase, SaveCertificatesInfoUseCase, InsertOrUpdateSipUserUseCase objects.
 */
public final class My2nApiDaggerModule_ProvideSipUserLoginFlowFactory implements Factory<SipUserLoginFlow> {
	/** module object */
	private final My2nApiDaggerModule module;
	/** subscribeToDeviceNotificationsUseCase provider object */
	private final Provider<SubscribeToDeviceNotificationsUseCase> subscribeToDeviceNotificationsUseCaseProvider;
	/** getSipUserPhonebookInfoUseCase provider object */
	private final Provider<GetSipUserPhonebookInfoUseCase> getSipUserPhonebookInfoUseCaseProvider;
	/** sipManager provider object */
	private final Provider<SipManager> sipManagerProvider;
	/** updatePhonebookUseCase provider object */
	private final Provider<UpdatePhonebookUseCase> updatePhonebookUseCaseProvider;
	/** saveCertificatesInfoUseCase provider object */
	private final Provider<SaveCertificatesInfoUseCase> saveCertificatesInfoUseCaseProvider;
	/** insertOrUpdateSipUserUseCase provider object */
	private final Provider<InsertOrUpdateSipUserUseCase> insertOrUpdateSipUserUseCaseProvider;


	/**
	 * The constructor for a {@code My2nApiDaggerModule_ProvideSipUserLoginFlowFactory}.
	 * @param module module object
	 * @param subscribeToDeviceNotificationsUseCaseProvider subscribeToDeviceNotificationsUseCase provider object
	 * @param getSipUserPhonebookInfoUseCaseProvider getSipUserPhonebookInfoUseCase provider object
	 * @param sipManagerProvider sipManager provider object
	 * @param updatePhonebookUseCaseProvider updatePhonebookUseCase provider object
	 * @param saveCertificatesInfoUseCaseProvider saveCertificatesInfoUseCase provider object
	 * @param insertOrUpdateSipUserUseCaseProvider insertOrUpdateSipUserUseCase provider object
	 */
	public My2nApiDaggerModule_ProvideSipUserLoginFlowFactory(My2nApiDaggerModule module, Provider<SubscribeToDeviceNotificationsUseCase> subscribeToDeviceNotificationsUseCaseProvider, Provider<GetSipUserPhonebookInfoUseCase> getSipUserPhonebookInfoUseCaseProvider, Provider<SipManager> sipManagerProvider, Provider<UpdatePhonebookUseCase> updatePhonebookUseCaseProvider, Provider<SaveCertificatesInfoUseCase> saveCertificatesInfoUseCaseProvider, Provider<InsertOrUpdateSipUserUseCase> insertOrUpdateSipUserUseCaseProvider) {
		// These are assignments only. None of the six providers is called here, so constructing
		// this factory creates neither the SIP manager nor any use case.
		this.module = module;
		this.subscribeToDeviceNotificationsUseCaseProvider = subscribeToDeviceNotificationsUseCaseProvider;
		this.getSipUserPhonebookInfoUseCaseProvider = getSipUserPhonebookInfoUseCaseProvider;
		this.sipManagerProvider = sipManagerProvider;
		this.updatePhonebookUseCaseProvider = updatePhonebookUseCaseProvider;
		this.saveCertificatesInfoUseCaseProvider = saveCertificatesInfoUseCaseProvider;
		this.insertOrUpdateSipUserUseCaseProvider = insertOrUpdateSipUserUseCaseProvider;
	}

	/**
	 * Provides a SipUserLoginFlow from the module.
	 */
	@Override
	public SipUserLoginFlow get() {
		// Arguments are evaluated left to right in this order: notification subscription,
		// phonebook info, SIP manager, phonebook update, certificate info, then SIP user insert or
		// update. An exception from any provider stops the later providers and the module method
		// from running. The values are passed by position and must match the module method's
		// parameter order.
		return provideSipUserLoginFlow(module, subscribeToDeviceNotificationsUseCaseProvider.get(), getSipUserPhonebookInfoUseCaseProvider.get(), sipManagerProvider.get(), updatePhonebookUseCaseProvider.get(), saveCertificatesInfoUseCaseProvider.get(), insertOrUpdateSipUserUseCaseProvider.get());
	}

	/**
	 * The My2nApiDaggerModule_ProvideSipUserLoginFlowFactory.create function, which is used to create a {@code My2nApiDaggerModule_ProvideSipUserLoginFlowFactory}.
	 * @param module module object
	 * @param subscribeToDeviceNotificationsUseCaseProvider subscribeToDeviceNotificationsUseCase provider object
	 * @param getSipUserPhonebookInfoUseCaseProvider getSipUserPhonebookInfoUseCase provider object
	 * @param sipManagerProvider sipManager provider object
	 * @param updatePhonebookUseCaseProvider updatePhonebookUseCase provider object
	 * @param saveCertificatesInfoUseCaseProvider saveCertificatesInfoUseCase provider object
	 * @param insertOrUpdateSipUserUseCaseProvider insertOrUpdateSipUserUseCase provider object
	 */
	public static My2nApiDaggerModule_ProvideSipUserLoginFlowFactory create(My2nApiDaggerModule module, Provider<SubscribeToDeviceNotificationsUseCase> subscribeToDeviceNotificationsUseCaseProvider, Provider<GetSipUserPhonebookInfoUseCase> getSipUserPhonebookInfoUseCaseProvider, Provider<SipManager> sipManagerProvider, Provider<UpdatePhonebookUseCase> updatePhonebookUseCaseProvider, Provider<SaveCertificatesInfoUseCase> saveCertificatesInfoUseCaseProvider, Provider<InsertOrUpdateSipUserUseCase> insertOrUpdateSipUserUseCaseProvider) {
		// This behaves like the constructor. The providers are stored, not invoked, and null
		// arguments are accepted until get() uses them.
		return new My2nApiDaggerModule_ProvideSipUserLoginFlowFactory(module, subscribeToDeviceNotificationsUseCaseProvider, getSipUserPhonebookInfoUseCaseProvider, sipManagerProvider, updatePhonebookUseCaseProvider, saveCertificatesInfoUseCaseProvider, insertOrUpdateSipUserUseCaseProvider);
	}

	/**
	 * Calls the module's provider method and checks that the result is not null.
	 * @param instance module object
	 * @param subscribeToDeviceNotificationsUseCase subscribeToDeviceNotificationsUseCase object
	 * @param getSipUserPhonebookInfoUseCase getSipUserPhonebookInfoUseCase object
	 * @param sipManager sipManager object
	 * @param updatePhonebookUseCase updatePhonebookUseCase object
	 * @param saveCertificatesInfoUseCase saveCertificatesInfoUseCase object
	 * @param insertOrUpdateSipUserUseCase insertOrUpdateSipUserUseCase object
	 * @return SipUserLoginFlow object.
	 */
	public static SipUserLoginFlow provideSipUserLoginFlow(My2nApiDaggerModule instance, SubscribeToDeviceNotificationsUseCase subscribeToDeviceNotificationsUseCase, GetSipUserPhonebookInfoUseCase getSipUserPhonebookInfoUseCase, SipManager sipManager, UpdatePhonebookUseCase updatePhonebookUseCase, SaveCertificatesInfoUseCase saveCertificatesInfoUseCase, InsertOrUpdateSipUserUseCase insertOrUpdateSipUserUseCase) {
		// All six objects are already resolved when this runs. The module receives them in the
		// same order, and a null result becomes a NullPointerException here.
		return Preconditions.checkNotNullFromProvides(instance.provideSipUserLoginFlow(subscribeToDeviceNotificationsUseCase, getSipUserPhonebookInfoUseCase, sipManager, updatePhonebookUseCase, saveCertificatesInfoUseCase, insertOrUpdateSipUserUseCase));
	}
}
