/*
 * Checks NFC availability, builds random MAC-like strings, and toggles the app's host APDU service
 * component through the package manager. startNfc disables the component at once and then
 * schedules a delayed re-enable, keeping that pending job in the shared disposable field. Both
 * startNfc and stopNfc dispose that job first. A stop issued during the delay therefore leaves the
 * service disabled, and a repeated start restarts the countdown instead of queuing a second
 * enable.
 */
package cz.ixnenia.android.mobile_key_android.shared.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import cz.ixnenia.android.mobile_key_android.nfc.service.MyHostApduService
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import quanti.com.kotlinlog.Log
import java.util.Random
import java.util.concurrent.TimeUnit

object NfcUtil {

    /**
     * Seconds between disabling and re-enabling the service in startNfc.
     */
    private const val PACKAGE_MANAGER_BROADCAST_DELAY = 11L
    /**
     * Pending re-enable from the latest startNfc; it stays null until the first start and is
     * replaced on each start.
     */
    private var disposable: Disposable? = null

    /**
     * Picks twelve random lowercase hex digits and splits them into six colon-separated pairs, so
     * "a1b2c3d4e5f6" becomes "a1:b2:c3:d4:e5:f6"; each call creates a new Random.
     */
    fun getFakeMAC(): String {
        val rand = Random()
        val longString = (0 until 12).map { "0123456789abcdef"[rand.nextInt(16)] }
            .joinToString("")
        return StringBuilder().apply {
                    append(longString.substring(0, 2))
                    append(":")
                    append(longString.substring(2, 4))
                    append(":")
                    append(longString.substring(4, 6))
                    append(":")
                    append(longString.substring(6, 8))
                    append(":")
                    append(longString.substring(8, 10))
                    append(":")
                    append(longString.substring(10, 12))
                }.toString()
    }

    fun nfcSupported(context: Context): Boolean {
        return NfcAdapter.getDefaultAdapter(context) != null
    }

    fun nfcEnabled(context: Context): Boolean {
        val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        // The adapter is null when there is no NFC hardware, so this is false on unsupported
        // devices as well as when NFC is turned off.
        return nfcAdapter != null && nfcAdapter.isEnabled
    }

    fun startNfc(context: Context) {
        disposable?.dispose()

        context
            .packageManager
            .setComponentEnabledSetting(
                ComponentName(context, MyHostApduService::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        Log.i(javaClass.simpleName, "apdu NFC disabled")

        // The callable runs only after the delay because delaySubscription postpones the
        // subscription, and disposing the handle before then cancels the enable.
        disposable = Single.fromCallable {
            context
                .packageManager
                .setComponentEnabledSetting(
                    ComponentName(context, MyHostApduService::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            Log.i(javaClass.simpleName, "apdu NFC enabled")
        }
            // Re-enable the APDU service only after a delay
            .delaySubscription(PACKAGE_MANAGER_BROADCAST_DELAY, TimeUnit.SECONDS)
            .subscribe({}, {
                Log.e(javaClass.simpleName, it)
            })
    }

    fun stopNfc(context: Context) {
        // Cancelling first stops a pending enable from switching the service back on after this
        // disable.
        disposable?.dispose()

        context
            .packageManager
            .setComponentEnabledSetting(
                ComponentName(context, MyHostApduService::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        Log.i(javaClass.simpleName, "apdu NFC turned off")
    }
}
