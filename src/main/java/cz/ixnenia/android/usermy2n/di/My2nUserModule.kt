/*
 * Dagger module that builds the user feature's object graph as component-wide singletons: a Room
 * database and its DAOs, HTTP API providers, repositories, use-case handlers and finally the
 * My2nManager. The three constructor values (context, event consumer and logger) are captured by
 * the module instance and passed into the providers that need them. Data flows upward in layers:
 * handlers read the DataStore UserRepository, the aggregator bundles three of them, the
 * authentication repository uses those bundled handlers, and the UserAuthenticator and API
 * providers build on that repository. The user, notification and device repositories sit on the
 * providers, and the manager combines all four repositories.
 */
package cz.ixnenia.android.usermy2n.di

import android.content.Context

import androidx.room.Room

import com.nn.datastore.database.di.DataStoreModule
import com.nn.datastore.database.user.UserRepository

import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor
import cz.ixnenia.android.my2nbase.di.My2nBaseModule
import cz.ixnenia.android.my2nbase.event.Event
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usermy2n.My2nManager
import cz.ixnenia.android.usermy2n.ProductionMy2nManager
import cz.ixnenia.android.usermy2n.network.authentication.AuthenticationApiProvider
import cz.ixnenia.android.usermy2n.network.device.DeviceApiProvider
import cz.ixnenia.android.usermy2n.network.device.DeviceNotificationApiProvider
import cz.ixnenia.android.usermy2n.network.user.UserApiProvider
import cz.ixnenia.android.usermy2n.network.user.UserAuthenticator
import cz.ixnenia.android.usermy2n.network.user.password.TemporaryPasswordApiProvider
import cz.ixnenia.android.usermy2n.persistence.My2nUserDatabase
import cz.ixnenia.android.usermy2n.persistence.dao.DeviceDao
import cz.ixnenia.android.usermy2n.persistence.dao.UserDao
import cz.ixnenia.android.usermy2n.repository.authentication.AuthenticationApiRepository
import cz.ixnenia.android.usermy2n.repository.authentication.ProdAuthenticationApiRepository
import cz.ixnenia.android.usermy2n.repository.device.DeviceApiRepository
import cz.ixnenia.android.usermy2n.repository.device.ProdDeviceApiRepository
import cz.ixnenia.android.usermy2n.repository.notification.NotificationApiRepository
import cz.ixnenia.android.usermy2n.repository.notification.ProdNotificationApiRepository
import cz.ixnenia.android.usermy2n.repository.user.ProdUserApiRepository
import cz.ixnenia.android.usermy2n.repository.user.UserApiRepository
import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserCredentialsHandler
import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserCredentialsUseCase
import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserTokenHandler
import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserTokenUseCase
import cz.ixnenia.android.usermy2n.uc.GetLatestSitesBtStateHandler
import cz.ixnenia.android.usermy2n.uc.GetLatestSitesBtStateUseCase
import cz.ixnenia.android.usermy2n.uc.My2nUserModuleUseCaseAggregator
import cz.ixnenia.android.usermy2n.uc.ProdMy2nUSerModuleUseCaseAggregator
import cz.ixnenia.android.usermy2n.uc.UpdateTokenFoMy2nUserHandler
import cz.ixnenia.android.usermy2n.uc.UpdateTokenOfMy2nUserUseCase

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlin.Unit

/**
 * Listing these modules in includes makes their bindings part of any component that installs this
 * module, so parameters not provided in this class, such as UserRepository, can be satisfied from
 * there.
 */
@Module(
    includes = [
        My2nBaseModule::class,
        DataStoreModule::class
    ]
)
/**
 * Because the module has constructor parameters, Dagger cannot instantiate it itself, so the
 * component's builder must be handed an instance created with these three values.
 */
class My2nUserModule(
    private val context: Context,
    private val eventConsumer: (Event) -> Unit,
    private val unifyLogger: UnifyLogger
) {
    @Provides
    @Singleton
    internal fun provideMy2nUserDatabase(): My2nUserDatabase {
        // The name fixes the on-disk database file, so changing it makes Room open a new, empty
        // database. @Singleton keeps one Room instance per component, which the DAO providers
        // below share.
        return Room.databaseBuilder(
            context,
            My2nUserDatabase::class.java,
            "my2n_user_database"
        ).build()
    }

    /**
     * The aggregator holds the same singleton handler instances that Dagger injects here, so the
     * authentication repository and the manager, which both read through it, work with identical
     * use-case objects.
     */
    @Provides
    @Singleton
    internal fun provideM2nUserModuleUseCaseAggregator(
        getCurrentMy2nUserCredentialsUseCase: GetCurrentMy2nUserCredentialsUseCase,
        getCurrentMy2nUserTokenUseCase: GetCurrentMy2nUserTokenUseCase,
        updateTokenOfMy2nUserUseCase: UpdateTokenOfMy2nUserUseCase
    ): My2nUserModuleUseCaseAggregator {
        return ProdMy2nUSerModuleUseCaseAggregator(
            getCurrentMy2nUserCredentialsUseCase,
            getCurrentMy2nUserTokenUseCase,
            updateTokenOfMy2nUserUseCase
        )
    }

    /**
     * Handlers work on the local DataStore UserRepository, not on the network repositories, and
     * log through the module's shared UnifyLogger.
     */
    @Provides
    @Singleton
    internal fun provideGetCurrentMy2nUserCredentialsUseCase(
        userRepository: UserRepository
    ): GetCurrentMy2nUserCredentialsUseCase {
        return GetCurrentMy2nUserCredentialsHandler(
            userRepository,
            unifyLogger
        )
    }

    @Provides
    @Singleton
    internal fun provideGetCurrentMy2nUserTokenUseCase(
        userRepository: UserRepository
    ): GetCurrentMy2nUserTokenUseCase {
        return GetCurrentMy2nUserTokenHandler(
            userRepository, unifyLogger
        )
    }

    /**
     * Unlike the other handlers, this one depends on UserApiRepository, so it sits on the network
     * path and is created only after the authentication chain exists.
     */
    @Provides
    @Singleton
    internal fun provideGetLatestSitesBtStateUseCase(
        userApiRepository: UserApiRepository
    ): GetLatestSitesBtStateUseCase {
        return GetLatestSitesBtStateHandler(
            userApiRepository, unifyLogger
        )
    }

    @Provides
    @Singleton
    internal fun provideUpdateTokenOfMy2nUserUseCase(
        userRepository: UserRepository
    ): UpdateTokenOfMy2nUserUseCase {
        // The handler class name differs in spelling from the interface it implements; both names
        // are used as declared.
        return UpdateTokenFoMy2nUserHandler(
            userRepository, unifyLogger
        )
    }

    /**
     * Both DAOs come from the singleton database, so they operate on the same Room instance and
     * file.
     */
    @Provides
    @Singleton
    internal fun provideUserDao(database: My2nUserDatabase): UserDao {
        return database.userDao()
    }

    @Provides
    @Singleton
    internal fun provideDeviceDao(database: My2nUserDatabase): DeviceDao {
        return database.deviceDao()
    }

    @Provides
    @Singleton
    internal fun provideApiErrorInterceptor(): ApiErrorInterceptor {
        // The lambda passed into the module constructor goes to the interceptor, so the module's
        // creator receives the events it emits. This one instance is shared by the authentication,
        // user, device-notification and device providers.
        return ApiErrorInterceptor(eventConsumer)
    }

    @Provides
    @Singleton
    fun provideAuthenticationApiProvider(
        apiErrorInterceptor: ApiErrorInterceptor,
        apiLogger: ApiLogger
    ): AuthenticationApiProvider {
        return AuthenticationApiProvider(apiErrorInterceptor, context, apiLogger)
    }

    @Provides
    @Singleton
    internal fun provideAuthenticationRepository(
        authenticationApiProvider: AuthenticationApiProvider,
        my2nUserModuleUseCaseAggregator: My2nUserModuleUseCaseAggregator
    ): AuthenticationApiRepository {
        // The three use cases are read from the aggregator instead of being injected directly,
        // which yields the same singletons either way. Dagger rejects dependency cycles at compile
        // time, so this repository must not come to depend on UserApiProvider, UserAuthenticator
        // or anything built from them.
        return ProdAuthenticationApiRepository(
            authenticationApiProvider,
            my2nUserModuleUseCaseAggregator.getCurrentMy2nUserCredentialsUseCase,
            my2nUserModuleUseCaseAggregator.getCurrentMy2nUserTokenUseCase,
            my2nUserModuleUseCaseAggregator.updateTokenOfMy2nUserUseCase,
            unifyLogger
        )
    }

    @Provides
    @Singleton
    internal fun provideUserAuthenticator(
        authenticationApiRepository: AuthenticationApiRepository
    ): UserAuthenticator {
        // The authenticator is built on the authentication repository and is then handed to
        // UserApiProvider; that is the only place in this module where it is used.
        return UserAuthenticator(authenticationApiRepository, unifyLogger)
    }

    @Provides
    @Singleton
    internal fun provideTemporaryPasswordApi(
        apiLogger: ApiLogger
    ): TemporaryPasswordApiProvider {
        // This provider is created without the error interceptor or the authenticator, so failures
        // from it are not forwarded to the event consumer by that interceptor.
        return TemporaryPasswordApiProvider(context, apiLogger)
    }

    @Provides
    @Singleton
    internal fun provideUserApiProvider(
        authenticationApiRepository: AuthenticationApiRepository,
        apiErrorInterceptor: ApiErrorInterceptor,
        userAuthenticator: UserAuthenticator,
        apiLogger: ApiLogger
    ): UserApiProvider {
        // This client needs the authentication repository, the interceptor and the authenticator,
        // so all three must resolve before any user or notification call can be made.
        return UserApiProvider(
            authenticationApiRepository,
            apiErrorInterceptor,
            userAuthenticator,
            context,
            apiLogger
        )
    }

    @Provides
    @Singleton
    internal fun provideUserRepository(
        userApiProvider: UserApiProvider,
        temporaryPasswordApiProvider: TemporaryPasswordApiProvider
    ): UserApiRepository {
        // The binding produced here is UserApiRepository, a different type from the DataStore
        // UserRepository that the handlers above take.
        return ProdUserApiRepository(
            userApiProvider,
            temporaryPasswordApiProvider,
            unifyLogger
        )
    }

    @Provides
    @Singleton
    fun provideDeviceNotificationApiProvider(
        apiErrorInterceptor: ApiErrorInterceptor,
        apiLogger: ApiLogger
    ): DeviceNotificationApiProvider {
        return DeviceNotificationApiProvider(apiErrorInterceptor, context, apiLogger)
    }

    @Provides
    @Singleton
    internal fun provideNotificationRepository(
        deviceNotificationApiProvider: DeviceNotificationApiProvider,
        userNotificationApiProvider: UserApiProvider
    ): NotificationApiRepository {
        // The same singleton UserApiProvider serves as the user-side notification client, so user
        // and notification requests share one client configuration.
        return ProdNotificationApiRepository(
            deviceNotificationApiProvider,
            userNotificationApiProvider,
            unifyLogger
        )
    }

    @Provides
    @Singleton
    internal fun provideDeviceApiProvider(
        apiErrorInterceptor: ApiErrorInterceptor,
        apiLogger: ApiLogger
    ): DeviceApiProvider {
        return DeviceApiProvider(apiErrorInterceptor, context, apiLogger)
    }

    @Provides
    @Singleton
    internal fun provideDeviceRepository(
        deviceApiProvider: DeviceApiProvider
    ): DeviceApiRepository {
        // The device repository wraps only its API provider and the logger; it takes no use cases
        // or authentication pieces.
        return ProdDeviceApiRepository(
            deviceApiProvider,
            unifyLogger
        )
    }

    @Provides
    @Singleton
    internal fun provideMy2nManager(
        authenticationApiRepository: AuthenticationApiRepository,
        userApiRepository: UserApiRepository,
        notificationApiRepository: NotificationApiRepository,
        deviceApiRepository: DeviceApiRepository,
        my2nUserModuleUseCaseAggregator: My2nUserModuleUseCaseAggregator,
        getLatestSitesBtStateUseCase: GetLatestSitesBtStateUseCase
    ): My2nManager {
        // Only the token use case is taken from the aggregator; the Bluetooth-state use case comes
        // in separately because the aggregator does not hold it.
        return ProductionMy2nManager(
            authenticationApiRepository,
            userApiRepository,
            notificationApiRepository,
            deviceApiRepository,
            my2nUserModuleUseCaseAggregator.getCurrentMy2nUserTokenUseCase,
            getLatestSitesBtStateUseCase
        )
    }
}
