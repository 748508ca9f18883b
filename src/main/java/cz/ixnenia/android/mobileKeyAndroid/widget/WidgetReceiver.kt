/*
 * Handles taps on the home-screen widgets. onReceive checks HasCompletedMkTransferUseCase on an IO
 * thread, then on the main thread either opens MainActivity or hands the tap to
 * processWidgetClick. With Bluetooth on, processWidgetClick asks WidgetStateHolder to open doors
 * for an idle device, and a StateChanged callback pushes the resulting state into the widget. With
 * Bluetooth off, it sets a flag in the widget options and clears it five seconds later. The
 * receive subscription is stored in the async controller's disposables.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget

import android.content.BroadcastReceiver
import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.shared.util.BleUtil
import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import quanti.com.kotlinlog.Log

@AndroidEntryPoint(BroadcastReceiver::class)
class WidgetReceiver : Hilt_WidgetReceiver() {

    @Inject
    lateinit var analytics: IAnalytics

    @Inject
    lateinit var asyncController: MkTransferAsyncController

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var hasCompletedMkTransferUseCase: HasCompletedMkTransferUseCase

    @Inject
    lateinit var widgetStateHolder: WidgetStateHolder

    /**
     * Taken from the runtime class, so it reads WidgetReceiver here.
     */
    private val TAG: String = javaClass.simpleName

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        // The generated Hilt base class performs field injection in its onReceive, so the lateinit
        // fields are only usable after this call.
        super.onReceive(context, intent)
        Log.i("onReceive")

        // use case
        hasCompletedMkTransferUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { hasCompletedMkTransfer ->
                    if (hasCompletedMkTransfer) {
                        // open app
                        val mainIntent = Intent(context, MainActivity::class.java)
                        // Starting an activity from a receiver's non-Activity context requires a
                        // new task.
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(mainIntent)

                    } else {
                        // Only reached when the transfer has not been completed; an error from the
                        // use case only logs, so the tap is then dropped.
                        processWidgetClick(context, intent)
                    }
                },
                onError = { error ->
                    Log.e(
                        TAG, error, "Could not check if MK Transfer was previously completed " +
                                "to determine if the MK app is disabled and should ignore Widget interactions."
                    )
                }
            ).addTo(asyncController.disposables)
    }

    @Suppress("DEPRECATION")
    internal fun processWidgetClick(context: Context?, intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(context)

        // A missing extra falls back to SMALL1x1, while a string that matches no enum constant
        // makes valueOf throw IllegalArgumentException.
        val widgetType: WidgetType =
            intent.extras?.getString("WIDGET_TYPE")?.let { WidgetType.valueOf(it) }
                ?: WidgetType.SMALL1x1

        Log.i("widgetType: $widgetType")

        when (widgetType) {
            WidgetType.SMALL1x1 -> analytics.logAction("open_single_widget_clicked")
            WidgetType.BIG4x1 -> analytics.logAction("open_collection_widget_clicked")
        }

        // A missing name becomes an empty string, the MAC stays nullable, and a missing widget id
        // reads as 0.
        val name = intent.extras?.getString("name_extra") ?: ""
        val mac = intent.extras?.getString("mac_address_extra")
        val appWidgetId: Int = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) ?: 0

        Log.i("appWidgetId: $appWidgetId")

        if (BleUtil.isBluetoothEnabled()) {

            // check state
            val widgetState: WidgetDeviceState =
                widgetStateHolder.states[mac] as? WidgetDeviceState ?: WidgetDeviceState.IDLE

            if (mac != null) {
                // A request starts only from IDLE, so taps while a device is in any other state do
                // nothing.
                if (widgetState == WidgetDeviceState.IDLE) {
                    // request
                    widgetStateHolder.openDoorsFromWidget(
                        mac, name,
                        object : StateChanged {
                            // Runs whenever WidgetStateHolder reports a change for this request,
                            // and builds the widget update from the state held at that moment.
                            override fun callback() {
                                BleLogger.i(TAG, "stateChanged, mac: $mac, name: $name")
                                when (widgetType) {
                                    WidgetType.SMALL1x1 -> {
                                        // Re-reads the state instead of reusing widgetState, which
                                        // was captured before the request and would still be IDLE.
                                        val state =
                                            widgetStateHolder.states[mac] as? WidgetDeviceState
                                                ?: WidgetDeviceState.IDLE
                                        BleLogger.i(
                                            TAG,
                                            "stateChanged, mac: $mac, name: $name, state: $state"
                                        )
                                        val options = appWidgetManager.getAppWidgetOptions(
                                            appWidgetId,
                                        )
                                        // The state goes into the widget options as the enum
                                        // constant's name.
                                        options.putString(
                                            "WIDGET_STATE",
                                            state.name
                                        )
                                        appWidgetManager.updateAppWidgetOptions(
                                            appWidgetId,
                                            options
                                        )
                                    }
                                    WidgetType.BIG4x1 -> {
                                        // The 4x1 widget shows a collection, so its list view is
                                        // told to reload its data instead of receiving a state
                                        // value.
                                        appWidgetManager.notifyAppWidgetViewDataChanged(
                                            appWidgetId,
                                            R.id.widget_list
                                        )
                                    }
                                }

                            }
                        }
                    )
                }
            } else {
                Log.e(this.javaClass.simpleName, "Mac missing for widget click")
            }

        } else {
            // Bluetooth is off: flag the widget for five seconds, then clear the flag
            Completable.fromCallable {
                toggleBluetoothOff(
                    context, true, appWidgetId
                )
            }
                .delay(5, TimeUnit.SECONDS)
                .subscribe(
                    {
                        toggleBluetoothOff(
                            context, false, appWidgetId
                        )
                    },
                    {
                        Log.e(it)
                    }
                )
        }
    }

    @Suppress("DEPRECATION")
    private fun toggleBluetoothOff(context: Context?, toggle: Boolean, appWidgetId: Int) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val options = appWidgetManager.getAppWidgetOptions(
            appWidgetId,
        )
        options.putBoolean(
            "WIDGET_BLUETOOTH_OFF",
            toggle
        )
        appWidgetManager.updateAppWidgetOptions(appWidgetId, options)
    }

    /**
     * Single-method listener that processWidgetClick passes to openDoorsFromWidget to learn about
     * device state changes.
     */
    interface StateChanged {
        fun callback()
    }
}
