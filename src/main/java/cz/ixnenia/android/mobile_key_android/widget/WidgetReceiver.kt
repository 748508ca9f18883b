/*
 * Handles taps on the app's home-screen widgets: each broadcast carries a widget type, a device
 * name, a MAC address and a widget id. With Bluetooth on, the receiver asks WidgetStateHolder to
 * open the doors for that MAC. The holder reports back through StateChanged, and the receiver
 * turns that into an AppWidgetManager update. With Bluetooth off, it flags the widget for five
 * seconds instead.
 */
package cz.ixnenia.android.mobile_key_android.widget

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.ble_reliable.shared.util.BleUtil
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics

import io.reactivex.rxjava3.core.Completable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import quanti.com.kotlinlog.Log

class WidgetReceiver : BroadcastReceiver() {
    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var widgetStateHolder: WidgetStateHolder

    @Inject
    lateinit var analytics: IAnalytics

    /**
     * Fields are injected from the application component at construction, so they are set before
     * onReceive runs.
     */
    init {
        App.instance.component.inject(this)
    }

    private val TAG = javaClass.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        Log.i("onReceive")
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // A missing extra falls back to SMALL1x1, but a string matching no WidgetType constant
        // makes valueOf throw.
        val type: WidgetType = intent.extras?.getString("WIDGET_TYPE")?.let {
            WidgetType.valueOf(it)
        } ?: WidgetType.SMALL1x1

        Log.i("widgetType: $type")

        when (type) {
            WidgetType.SMALL1x1 -> analytics.logAction("open_single_widget_clicked")
            WidgetType.BIG4x1 -> analytics.logAction("open_collection_widget_clicked")
            else -> {
            }
        }

        val name = intent.extras?.getString("name_extra") ?: ""
        val mac = intent.extras?.getString("mac_address_extra")
        // Without the extra the id is 0, and every widget update below goes to that id.
        val appWidgetId = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) ?: 0
        Log.i("appWidgetId: $appWidgetId")

        if (BleUtil.isBluetoothEnabled()) {
            // A MAC with no entry counts as IDLE. Only an IDLE device starts a new open, so taps
            // while one is running are dropped.
            val state = widgetStateHolder.states[mac] ?: WidgetDeviceState.IDLE
            if (mac != null) {
                if (state == WidgetDeviceState.IDLE) {
                    widgetStateHolder.openDoorsFromWidget(mac, name,
                        object : StateChanged {
                            private val widgetType = type
                            override fun callback() {
                                BleLogger.i(TAG, "stateChanged, mac: $mac, name: $name")
                                when (widgetType) {
                                    WidgetType.SMALL1x1 -> {
                                        // The state is read again when the callback fires, not
                                        // taken from the tap, so the small widget receives the
                                        // holder's latest state as an option string.
                                        val state = widgetStateHolder.states[mac] ?: WidgetDeviceState.IDLE
                                        BleLogger.i(TAG, "stateChanged, mac: $mac, name: $name, state: $state")
                                        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
                                        options.putString("WIDGET_STATE", state.name)
                                        appWidgetManager.updateAppWidgetOptions(appWidgetId, options)
                                    }
                                    WidgetType.BIG4x1 -> {
                                        // The collection widget gets no option; its list is told
                                        // to reload its data instead.
                                        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list)
                                    }
                                    else -> {}
                                }
                            }
                        })
                }
            } else {
                Log.e(TAG, "Mac missing for widget click")
            }
        } else {
            // Show the bluetooth-off state on the widget for a few seconds, then clear it
            Completable
                .fromCallable {
                    // fromCallable sets the flag as soon as the chain is subscribed. Delay holds
                    // back only the completion for five seconds, and then the success handler
                    // clears the flag. Errors are only logged.
                    toggleBluetoothOff(context, true, appWidgetId)
                }
                .delay(5, TimeUnit.SECONDS)
                .subscribe({
                    toggleBluetoothOff(context, false, appWidgetId)
                }, { e ->
                    Log.e(e)
                })
        }
    }

    /**
     * The flag is written into the widget's current options bundle, so other keys such as
     * WIDGET_STATE are kept.
     */
    private fun toggleBluetoothOff(context: Context, bluetoothOff: Boolean, appWidgetId: Int) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        options.putBoolean("WIDGET_BLUETOOTH_OFF", bluetoothOff)
        appWidgetManager.updateAppWidgetOptions(appWidgetId, options)
    }

    interface StateChanged {
        fun callback()
    }
}
