/*
 * Sets the contract for a user account as reactive streams: phonebook, call log, proxy config,
 * certificate and the selected SIP device, plus control of the notification subscription. Reload
 * calls return a Single and may throw MalformedURLException, while observe calls return
 * Observables that keep emitting updates. The selected device is an Either of SipDeviceInfo or
 * NoDeviceSelected, so callers must handle both cases.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.contact.DatabasePhonebook
import cz.ixnenia.android.my2nApi.model.device.NoDeviceSelected
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import cz.ixnenia.android.my2nbase.credentials.LoginCredentials
import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.my2nbase.type.Either
import cz.ixnenia.android.security.repository.CertificateConfiguration

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.net.MalformedURLException

interface User {
    fun downloadCertificate(): Maybe<CertificateConfiguration>
    val credentials: LoginCredentials
    @Throws(MalformedURLException::class)
    fun reloadPhonebook(): Single<PhonebookWithDeviceId>
    fun getMostCalledContactIds(limit: Int): Observable<List<Long>>
    fun observePhonebook(): Observable<DatabasePhonebook>
    fun observeCallLog(): Observable<List<SimpleCallLogEntry>>
    @Throws(MalformedURLException::class)
    fun reloadProxyConfig(): Single<Proxy>
    /**
     * The same selected-device value comes in two forms: a stream of changes here and a one-shot
     * Single below.
     */
    val sipDeviceInfoObservable: Observable<Either<SipDeviceInfo, NoDeviceSelected>>
    val sipDeviceInfoSingle: Single<Either<SipDeviceInfo, NoDeviceSelected>>
    val databaseId: Long
    val uid: String
    /**
     * Completes with the login state that holds after unsubscribing; the flag is passed on to the
     * implementation.
     */
    fun unsubscribeFromNotifications(ignore403Error: Boolean): Single<out LoginState>
    fun resubscribeToNotifications(): Completable
    /**
     * A Maybe, so it may complete without emitting any credentials.
     */
    val selectedDeviceNotificationCredentials: Maybe<NotifyCredentials>
    val isFullySignedIn: Observable<Boolean>
    val isSrtpEnabled: Single<Boolean>
    val isSipsEnabled: Single<Boolean>
    fun disposeSubscriptions()
}
