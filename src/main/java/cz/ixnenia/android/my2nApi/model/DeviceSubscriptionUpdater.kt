/*
 * Builds the Completable that updates the user's data for a device and then registers it with the
 * proxy. Given a user database id, it runs the update use case and logs its start, completion and
 * error. On success it runs the proxy registration and saves the certificate configuration that
 * registration emits.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.device.My2nDevice
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal class DeviceSubscriptionUpdater(
    private val user: My2nUser,
    private val device: My2nDevice,
    private val deviceData: My2nUser.DeviceData
) :
    Function<Long, CompletableSource> {
    /**
     * The registration source is created when apply runs, but andThen subscribes to it only after
     * the update completes. An update error therefore skips both registration and certificate
     * saving.
     */
    override fun apply(userDatabaseId: Long) =
        user.my2nUserSdkUseCaseAggregator.updateMy2nUserDataUseCase
            .invoke(
                user.databaseId,
                device,
                deviceData,
                userDatabaseId,
                user.appVersionCode,
                user.appVersionName
            )
            .doOnSubscribe(UserDataUpdateStartLogger(user))
            .doOnComplete { user.unifyLogger.logDebug("My2nUser", "Updating my2n user data completed") }
            .doOnError(UserDataUpdateErrorLogger(user))
            .andThen(
                user.my2nUserSdkUseCaseAggregator.registerNewDeviceToProxyUseCase.get()
                    .invoke(
                        user.enableSips
                    ))
            .flatMapCompletable(CertificateConfigurationSaver(user))
}
