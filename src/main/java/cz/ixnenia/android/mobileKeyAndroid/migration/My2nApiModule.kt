package cz.ixnenia.android.mobileKeyAndroid.migration

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import cz.ixnenia.android.my2nApi.ProductionMy2nApi
import cz.ixnenia.android.my2nApi.interfaces.My2nApi
import cz.ixnenia.android.my2nApi.uc.RegisterNewDeviceToProxyUseCase
import cz.ixnenia.android.my2nApi.uc.UnregisterFromProxyUseCase
import cz.ixnenia.android.my2nbase.firebase.FirebaseTokenManager
import cz.ixnenia.android.security.repository.CertificateConfiguration
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider

/**
 * Shared preferences that hold the SDK's settings, and the key of the My2n API URL that the SDK uses when a
 * login names none. It has no built-in host: unset, the URL is empty, and the app's jobs (the local BLE key
 * store, access logs) do not reach the cloud API.
 */
const val MY2N_SETTINGS = "my2n_api_settings"
const val MY2N_API_URL_SETTING = "my2n_api_url"

private const val TAG = "My2nApiModule"

/**
 * The SDK as this app uses it: its local database (locations, BT readers, access logs, sites) and the
 * library surface it carries. Push notifications, the SIP proxy and SIPS are not used by the app, so the
 * Firebase token comes straight from Firebase Messaging, no device is registered to a proxy, and SIPS and SRTP
 * are off.
 */
fun provideMy2nApiModule(context: Context): My2nApi {
    val appContext = context.applicationContext
    val packageManager = appContext.packageManager
    val packageInfo = packageManager.getPackageInfo(appContext.packageName, 0)

    return ProductionMy2nApi(
        context = appContext,
        defaultApiUrl = appContext.getSharedPreferences(MY2N_SETTINGS, Context.MODE_PRIVATE)
            .getString(MY2N_API_URL_SETTING, null).orEmpty(),
        appName = packageManager.getApplicationLabel(appContext.applicationInfo).toString(),
        appVersionName = packageInfo.versionName.orEmpty(),
        appVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toInt(),
        logger = KotlinLogUnifyLogger,
        eventConsumer = { event -> KotlinLogUnifyLogger.logInfo(TAG, "${event.type}: ${event.description}") },
        enableSips = false,
        enableSrtp = false,
        firebaseTokenManager = MessagingFirebaseTokenManager,
        unregisterFromProxyUseCase = Provider { NoProxyUnregistration },
        registerNewDeviceToProxyUseCase = Provider { NoProxyRegistration },
    )
}

private object MessagingFirebaseTokenManager : FirebaseTokenManager {

    override val currentFirebaseToken: Single<String>
        get() = Single.create { emitter ->
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { emitter.onSuccess(it) }
                .addOnFailureListener { emitter.tryOnError(it) }
        }

    override val projectId: String
        get() = FirebaseApp.getInstance().options.projectId.orEmpty()
}

/** The app registers no device to a SIP proxy: nothing to register, so no certificate comes back. */
private object NoProxyRegistration : RegisterNewDeviceToProxyUseCase {
    override fun invoke(sipsEnabled: Boolean): Maybe<CertificateConfiguration> = Maybe.empty()
}

private object NoProxyUnregistration : UnregisterFromProxyUseCase {
    override fun invoke(): Completable = Completable.complete()
}
