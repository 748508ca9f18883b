/*
 * Gathers the API layer's entry points behind one interface. It offers a login adapter for each
 * user kind and three password calls that return a Completable. Its properties expose repositories
 * and use cases for contacts, call logs, SIP devices and proxies, access logs, debug data,
 * locations, sites, notifications, users, certificates and Bluetooth devices. Only getters and
 * three methods are declared, so an implementation decides how each object is built and whether
 * repeated reads return the same instance.
 */
package cz.ixnenia.android.my2nApi.interfaces

import com.nn.datastore.database.accessLog.repository.AccessLogRepository
import com.nn.datastore.database.btDevice.repository.BtDeviceRepository
import com.nn.datastore.database.calllog.repository.CallLogRepository
import com.nn.datastore.database.contact.repository.ContactRepository
import com.nn.datastore.database.debug.repository.DebugRepository
import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.notification.repository.NotificationRepository
import com.nn.datastore.database.sipDevice.repository.DeviceRepository
import com.nn.datastore.database.sipDevice.repository.ProxyRepository
import com.nn.datastore.database.site.repository.SiteRepository
import com.nn.datastore.database.user.UserRepository

import cz.ixnenia.android.my2nApi.login.adapter.AnonymousDeviceUserLoginParams
import cz.ixnenia.android.my2nApi.login.adapter.LoginAdapter
import cz.ixnenia.android.my2nApi.login.adapter.My2nUserLoginParams
import cz.ixnenia.android.my2nApi.login.adapter.SipUserLoginParams
import cz.ixnenia.android.my2nApi.model.AnonymousDeviceUser
import cz.ixnenia.android.my2nApi.model.My2nUser
import cz.ixnenia.android.my2nApi.my2n.SipUser
import cz.ixnenia.android.my2nApi.my2n.UserFactory
import cz.ixnenia.android.my2nApi.uc.ClearCallLogUseCase
import cz.ixnenia.android.my2nApi.uc.DeleteCallLogEntriesUseCase
import cz.ixnenia.android.my2nApi.uc.GetCallLogEntryByIdUseCase
import cz.ixnenia.android.my2nApi.uc.GetMostRecentContactSnapshotUseCase
import cz.ixnenia.android.my2nApi.uc.SaveCertificatesInfoUseCase
import cz.ixnenia.android.my2nApi.uc.UpdatePhonebookUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.AcknowledgeNotificationUseCase

import io.reactivex.rxjava3.core.Completable

import java.net.MalformedURLException

interface My2nApi {

    /**
     * Each adapter is typed by both its user class and its params class, so passing the wrong kind
     * of params fails at compile time. Each of the three shown adapters refuses to log in while
     * another user is signed in.
     */
    val anonymousDeviceUserLoginAdapter: LoginAdapter<AnonymousDeviceUser, AnonymousDeviceUserLoginParams>

    val my2nUserLoginAdapter:LoginAdapter<My2nUser, My2nUserLoginParams>

    val sipUserLoginAdapter: LoginAdapter<SipUser, SipUserLoginParams>

    @Throws(MalformedURLException::class)
    fun requestPasswordReset(apiUrl: String, email: String) : Completable

    /**
     * Unlike changePassword below, this takes a reset token and no access token.
     */
    @Throws(MalformedURLException::class)
    fun changeForgottenPassword(apiUrl: String, resetPasswordToken: String, newPassword: String) : Completable

    @Throws(MalformedURLException::class)
    fun changePassword(apiUrl: String, accessToken : String, newPassword: String) : Completable

    val contactRepository : ContactRepository
    val callLogRepository : CallLogRepository
    val clearCallLogUseCase: ClearCallLogUseCase
    val getCallLogEntryByIdUseCase : GetCallLogEntryByIdUseCase
    val deleteCallLogEntriesUseCase : DeleteCallLogEntriesUseCase
    val getMostRecentCallLogEntryWithSnapshotForContactUseCase : GetMostRecentContactSnapshotUseCase
    val updatePhonebookUseCase: UpdatePhonebookUseCase
    val deviceRepository : DeviceRepository
    val proxyRepository : ProxyRepository
    val accessLogRepository : AccessLogRepository
    val debugRepository :  DebugRepository
    val locationRepository : LocationRepository
    val userFactory : UserFactory
    val siteRepository : SiteRepository
    val notificationRepository : NotificationRepository
    /**
     * The property is named for confirming, but its type is AcknowledgeNotificationUseCase, so
     * search by the type when tracing where it is used.
     */
    val confirmNotificationUseCase : AcknowledgeNotificationUseCase
    val userRepository: UserRepository
    val saveCertificateInfoUseCase: SaveCertificatesInfoUseCase
    val btDeviceRepository: BtDeviceRepository
}
