package cz.ixnenia.android.my2nApi.login.flow

import cz.ixnenia.android.my2nApi.model.User
import cz.ixnenia.android.my2nApi.uc.RegisterNewDeviceToProxyUseCase
import cz.ixnenia.android.my2nApi.uc.SaveCertificatesInfoUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Persists user, register new device and save its certificate to local database using [persistUser] function
 */
internal fun <U : User> registerToProxyAndSaveCertificate(
    persistUser: () -> Single<U>,
    enableSips: Boolean,
    registerNewDeviceToProxyUseCase: RegisterNewDeviceToProxyUseCase,
    saveCertificatesInfoUseCase: SaveCertificatesInfoUseCase
): Single<U> = persistUser().flatMap { user ->
    registerNewDeviceToProxyUseCase(enableSips)
        .toSingle()
        .flatMap { certificateConfiguration ->
            saveCertificatesInfoUseCase(
                userId = user.databaseId,
                certificatesInfo = certificateConfiguration,
            ).andThen(Single.just(user))
        }
        .onErrorResumeWith(
            // Emit just user
            Single.just(user)
        )
}
