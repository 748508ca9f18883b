/*
 * Keeps BLE scanning running as a started foreground service with a persistent notification. Each
 * start command builds the notification text and tap target from the current Bluetooth and
 * location state, enters the foreground, then starts scanning and arms a timer. The timer restarts
 * the scan and logs device statistics every RESTART_TIMER_M minutes. Its handle sits in the
 * companion, where it is shared across instances and disposed by onDestroy or stop.
 */
package cz.ixnenia.android.mobile_key_android.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.main.MainActivity
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.manager.IDeviceStatisticsLogger
import cz.ixnenia.android.mobile_key_android.shared.util.BluetoothUtil
import cz.ixnenia.android.mobile_key_android.shared.util.GpsUtil
import cz.ixnenia.android.mobile_key_android.shared.util.VibrationUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import quanti.com.kotlinlog.Log
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ForegroundService : Service() {

    @Inject
    lateinit var bleMediator: IBleMediator
    @Inject
    lateinit var deviceStatisticsLogger: IDeviceStatisticsLogger
    @Inject
    lateinit var preferences: Preferences

    init {
        // Injection runs in the constructor, before onCreate, so the lateinit fields are set
        // before any lifecycle callback reads them.
        App.getInstance().component.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The tap target goes to Bluetooth settings when Bluetooth is off, else to location
        // settings when location is off below Android 12 (S), else to the main screen; with both
        // off, the user is sent to Bluetooth first.
        val foregroundIntent = when {
            !BluetoothUtil.bluetoothEnabled(applicationContext) -> Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            !GpsUtil.isGpsEnabled(applicationContext) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            else -> MainActivity.createIntent(this)
        }

        val pendingIntent = PendingIntent.getActivity(
            this, 0, foregroundIntent, PendingIntent.FLAG_IMMUTABLE
        )
        val notificationChannel = NotificationChannel(
            "FOREGROUND_CHANNEL",
            resources.getString(R.string.android_foreground_channel_name),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = resources.getString(R.string.android_foreground_channel_description)
        }
        val notificationManager =
            getSystemService(NotificationManager::class.java)
        // Creating a channel with an id that already exists does not duplicate it; it only
        // refreshes the name and description.
        notificationManager.createNotificationChannel(notificationChannel)
        // Follows the same checks as the tap target, but adds a combined message when Bluetooth
        // and location are both off below S.
        val contentText = when {
            !BluetoothUtil.bluetoothEnabled(applicationContext) -> {
                if (!GpsUtil.isGpsEnabled(applicationContext) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    getString(R.string.android_scanning_notification_text_ble_gps_off)
                } else {
                    getString(R.string.android_scanning_notification_text_ble_off)
                }
            }

            !GpsUtil.isGpsEnabled(applicationContext) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> {
                getString(R.string.android_scanning_notification_text_gps_off)
            }

            else -> {
                getString(R.string.android_scanning_notification_text_ble_on)
            }
        }

        val notification = NotificationCompat.Builder(this, "FOREGROUND_CHANNEL")
            .setContentTitle(getString(R.string.android_scanning_notification_title))
            .setContentText(contentText)
            .setSmallIcon(R.drawable.ic_lock)
            .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
            .setContentIntent(pendingIntent)
            .setVibrate(null)
            .setSound(null)
            .setOngoing(true)
            .build()
        VibrationUtil.vibrateIfBleIsDisabled(applicationContext)
        // This call must come soon after the startForegroundService call in start, or the system
        // treats the service as failing to enter the foreground.
        startForeground(Constants.FOREGROUND_NOTIFICATION_ID, notification)
        startScanning()
        // START_STICKY has the system recreate the service after killing it and rerun
        // onStartCommand, possibly with a null intent, which is unused here.
        return START_STICKY
    }

    private fun startScanning() {
        Log.i(
            this@ForegroundService.javaClass.simpleName,
            "STARTING FOREGROUND SERVICE"
        )
        bleMediator.bleScanningManager.startScanning()
        // Dropping any earlier timer keeps repeated start commands from stacking several restart
        // loops.
        restartDisposable?.dispose()
        // Periodically restart the BLE scan and log device statistics
        restartDisposable = Observable.interval(
            RESTART_TIMER_M,
            RESTART_TIMER_M,
            TimeUnit.MINUTES
        ).subscribe({

            Log.i(
                this@ForegroundService.javaClass.simpleName,
                "RESTART BLE SCAN IN FOREGROUND SERVICE"
            )
            bleMediator.bleScanningManager.startScanning()
            deviceStatisticsLogger.logDeviceStatistics()
        }) {
            Log.e(
                this@ForegroundService.javaClass.simpleName,
                it
            )
        }
    }

    override fun onDestroy() {
        restartDisposable?.dispose()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        private const val RESTART_TIMER_M = 20L

        /**
         * The field is static, so one timer handle is shared by every instance and survives
         * between them.
         */
        private var restartDisposable: Disposable? = null

        fun start(context: Context) {
            val intent = Intent(context, ForegroundService::class.java)
            // Uses startForegroundService on Android 8 and later and plain startService below.
            ContextCompat.startForegroundService(context, intent)
        }

        fun stop(context: Context) {
            // The timer is disposed here as well as in onDestroy, so restarts stop even before the
            // system destroys the service.
            restartDisposable?.dispose()
            val intent = Intent(context, ForegroundService::class.java)
            context.stopService(intent)
        }
    }
}
