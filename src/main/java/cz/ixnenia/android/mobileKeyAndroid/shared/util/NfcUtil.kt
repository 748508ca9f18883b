/*
 * Checks NFC support and toggles the host card emulation service component through PackageManager.
 * startNfc disables the component at once and schedules a delayed re-enable. That pending task is
 * kept in the shared disposable, so a later startNfc or stopNfc cancels it first. Without that, a
 * stop could be undone by an earlier start's timer. getFakeMAC returns a random colon-separated
 * hex address string.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter

import cz.ixnenia.android.mobileKeyAndroid.nfc.service.MyHostApduService

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Random
import java.util.concurrent.TimeUnit

import quanti.com.kotlinlog.Log

object NfcUtil {
    /**
     * Holds the pending delayed re-enable from the latest startNfc call; it stays null until
     * startNfc is first called.
     */
    private var disposable: Disposable? = null
    // seconds to wait before re-enabling the HCE service
    private const val PACKAGE_MANAGER_BROADCAST_DELAY = 11L

    /**
     * Draws 12 random hex digits and splits them into six pairs, so 0a1b2c3d4e5f becomes
     * 0a:1b:2c:3d:4e:5f.
     */
    fun getFakeMAC(): String {
        val letters = "0123456789abcdef"
        val hexString = StringBuilder()
        val rnd = Random()
        for (i in 0..11) {
            hexString.append(letters[rnd.nextInt(letters.length)])
        }

        val hex = hexString.toString()
        return hex.substring(0, 2) + ":" + hex.substring(2, 4) + ":" + hex.substring(4, 6) + ":" + hex.substring(
            6,
            8
        ) + ":" + hex.substring(8, 10) + ":" + hex.substring(10, 12)
    }

    fun nfcSupported(context: Context): Boolean {
        // A null default adapter means the device has no NFC; nfcEnabled also requires the adapter
        // to be switched on.
        return NfcAdapter.getDefaultAdapter(context) != null
    }

    fun nfcEnabled(context: Context): Boolean {
        val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        return nfcAdapter != null && nfcAdapter.isEnabled
    }

    fun startNfc(context: Context) {
        // turn off and turn on HCE service
        disposable?.dispose()
        // DONT_KILL_APP keeps the app process alive while the component state changes.
        context.packageManager.setComponentEnabledSetting(
            ComponentName(
                context,
                MyHostApduService::class.java
            ), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
        )
        Log.i(
            javaClass
                .simpleName, "apdu NFC disabled"
        )
        // delaySubscription runs the enable call on RxJava's computation scheduler after the
        // delay, not on the caller's thread. Errors from it are only logged.
        disposable = Single
            .fromCallable {
                context.packageManager.setComponentEnabledSetting(
                    ComponentName(context, MyHostApduService::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
                Log.i(
                    javaClass.simpleName,
                    "apdu NFC enabled"
                )
            }
            .delaySubscription(PACKAGE_MANAGER_BROADCAST_DELAY, TimeUnit.SECONDS)
            .subscribe({ }, { Log.e(javaClass.simpleName, it) })
    }

    fun stopNfc(context: Context) {
        // Cancelling first keeps a pending start from turning the service back on after it has
        // been stopped.
        disposable?.dispose()
        context.packageManager.setComponentEnabledSetting(
            ComponentName(
                context,
                MyHostApduService::class.java
            ), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
        )
        Log.i(
            javaClass
                .simpleName, "apdu NFC turned off"
        )
    }

}
