/*
 * Turns each emitted CertificateConfiguration into a Completable that stores it for the user, by
 * passing the user's databaseId and the configuration to the save-certificates use case.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.security.repository.CertificateConfiguration
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal class CertificateConfigurationSaver(private val user: My2nUser) :
    Function<CertificateConfiguration, CompletableSource> {
    /**
     * The result is the use case's Completable, so it suits flatMapCompletable and fails whenever
     * the save fails.
     */
    override fun apply(certificateConfiguration: CertificateConfiguration) =
        user.my2nUserSdkUseCaseAggregator.saveCertificatesInfoUseCase.invoke(
            user.databaseId,
            certificateConfiguration
        )
}
