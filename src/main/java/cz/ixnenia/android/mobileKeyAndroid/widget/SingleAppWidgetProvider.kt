/*
 * Drives a one-device home-screen widget that shows a device name, a state icon and a tap button
 * that broadcasts to WidgetReceiver. Each redraw in updateWidget picks a layout from the widget's
 * size, sets the error box and button from a flag and paints the state icon. It then looks up the
 * device stored for the widget id on an io thread, and only that asynchronous step pushes the
 * RemoteViews to AppWidgetManager. onAppWidgetOptionsChanged reads the state and flag from the
 * options bundle, while onUpdate always redraws as IDLE with the flag false.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget

import android.appwidget.AppWidgetProvider
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import quanti.com.kotlinlog.Log

/**
 * Implementation of App Widget functionality.
 */
@AndroidEntryPoint(AppWidgetProvider::class)
class SingleAppWidgetProvider : Hilt_SingleAppWidgetProvider() {

    /**
     * Filled by Hilt through the generated base class before the callbacks below run; analytics
     * records when the first instance is added and the last is removed.
     */
    @Inject
    lateinit var analytics: IAnalytics

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var widgetRepository: IWidgetRepository

    /**
     * Runs when the first instance of this widget is placed, paired with the analytics call in
     * onDisabled.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        analytics.logAction("add_single_widget")
    }

    /**
     * A system refresh redraws every id as IDLE with the flag false, so any opened, failed or
     * Bluetooth-off look is cleared; it passes the same min-width and max-height pair as
     * onAppWidgetOptionsChanged.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            Log.i("onUpdate called: $appWidgetId")
            val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
            updateWidget(context, appWidgetId, appWidgetManager, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH), options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT), WidgetDeviceState.IDLE, false)
        }
    }

    private fun updateWidget(context: Context, appWidgetId: Int, appWidgetManager: AppWidgetManager, width: Int, height: Int, widgetDeviceState: WidgetDeviceState, enableBluetooth: Boolean) {
        // Construct the RemoteViews object
        Log.i("width: $width")
        Log.i("height: $height")

        // The checks run from the largest size down and need both bounds; for example width 80 and
        // height 90 fail the 75 check (90 < 102) and the 65 check (90 < 92) but pass 55 and 82,
        // giving single_widget55.
        val layout = if (width >= 75 && height >= 102) {
            Log.i("Changing single widget to 75")
            R.layout.single_widget75
        } else if (width >= 65 && height >= 92) {
            Log.i("Changing single widget to 65")
            R.layout.single_widget65
        } else if (width >= 55 && height >= 82) {
            Log.i("Changing single widget to 55")
            R.layout.single_widget55
        } else {
            Log.i("Changing single widget to 45")
            R.layout.single_widget45
        }
        val views = RemoteViews(context.packageName, layout).apply {
            // When the flag is true, the error box shows the bluetooth_off text and the button is
            // hidden; when it is false, the error box is hidden and the button shown.
            setViewVisibility(R.id.errorMessageBox, if (enableBluetooth) View.VISIBLE else View.GONE)
            if (enableBluetooth) {
                setTextViewText(R.id.errorMessage, context.getString(R.string.bluetooth_off))
            }
            setViewVisibility(R.id.singleWidgetButton, if (enableBluetooth) View.GONE else View.VISIBLE)
            // Sets the neutral tap look first, and drawState then overwrites it for the state
            // passed in.
            setImageViewResource(R.id.stateBackground, R.drawable.background_cyrcle_neutral)
            setImageViewResource(R.id.icon, R.drawable.ic_tap)
            drawState(widgetDeviceState, this)
        }

        // The three handlers are for a device found, an error, and completion with no device; the
        // views reach the screen only in the first and last cases, so on error the widget keeps
        // what it showed before.
        widgetRepository.getForSingleWidget(appWidgetId)
                .flatMap { bleMediator.deviceFacade.getDevice(it.mac) }
                .subscribeOn(Schedulers.io())
                .subscribe({ device ->
                    views.setTextViewText(R.id.deviceName, device.name)
                    // Broadcast to WidgetReceiver when the widget button is tapped
                    val intent = Intent(context, WidgetReceiver::class.java)
                    val bundle = Bundle()

                    bundle.putString("WIDGET_TYPE", "SMALL1x1")
                    bundle.putString("mac_address_extra", device.address)
                    bundle.putString("name_extra", device.name)
                    bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    intent.putExtras(bundle)

                    // Using the widget id as the request code keeps one PendingIntent per widget,
                    // since extras do not make intents distinct and FLAG_UPDATE_CURRENT would
                    // otherwise replace another widget's mac and name.
                    val pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    views.setOnClickPendingIntent(R.id.singleWidgetButton, pendingIntent)
                    // An activated device with the flag false keeps the error box hidden, and one
                    // with the flag true keeps the Bluetooth message; an inactive device shows the
                    // deactivated message whatever the flag is.
                    if (device.activated && enableBluetooth.not()) {
                        views.setViewVisibility(R.id.errorMessageBox, View.GONE)
                    } else if (device.activated.not()) {
                        views.setViewVisibility(R.id.singleWidgetButton, View.GONE)
                        views.setViewVisibility(R.id.errorMessageBox, View.VISIBLE)
                        views.setTextViewText(R.id.errorMessage, context.getString(R.string.device_deactivated))
                    }

                    // Instruct the widget manager to update the widget
                    appWidgetManager.updateAppWidget(appWidgetId, views)

                }, {
                    Log.e(it)
                }, {
                    // No stored device for this widget id is shown the same way as a deactivated
                    // device, with the button hidden.
                    Log.e("No device for widget")
                    views.setTextViewText(R.id.errorMessage, context.getString(R.string.device_deactivated))
                    views.setViewVisibility(R.id.singleWidgetButton, View.GONE)
                    views.setViewVisibility(R.id.errorMessageBox, View.VISIBLE)

                    appWidgetManager.updateAppWidget(appWidgetId, views)
                })

    }


    /**
     * OPENING and FAILED share the locked icon and differ only in background, neutral against red;
     * OPENED alone uses green with the unlocked icon.
     */
    private fun drawState(widgetDeviceState: WidgetDeviceState, views: RemoteViews) {
        Log.i("drawState: $widgetDeviceState")
        when (widgetDeviceState) {
           WidgetDeviceState.OPENING -> {
                views.setImageViewResource(R.id.stateBackground, R.drawable.background_cyrcle_neutral)
                views.setImageViewResource(R.id.icon, R.drawable.ic_locked)
            }
            WidgetDeviceState.OPENED -> {
                views.setImageViewResource(R.id.stateBackground, R.drawable.background_cyrcle_green)
                views.setImageViewResource(R.id.icon, R.drawable.ic_unlocked)
            }
            WidgetDeviceState.FAILED -> {
                views.setImageViewResource(R.id.stateBackground, R.drawable.background_cyrcle_red)
                views.setImageViewResource(R.id.icon, R.drawable.ic_locked)
            }
           WidgetDeviceState.IDLE -> {
                views.setImageViewResource(R.id.stateBackground, R.drawable.background_cyrcle_neutral)
                views.setImageViewResource(R.id.icon, R.drawable.ic_tap)
            }
            else -> {}
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        Log.i("onAppWidgetOptionsChanged called: $appWidgetId")
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // getBoolean gives false when the key is absent, which takes the normal button path; true
        // shows the bluetooth_off message.
        val isBluetoothEnabled = newOptions.getBoolean("WIDGET_BLUETOOTH_OFF")
        // An absent state falls back to IDLE, and a string that names no WidgetDeviceState makes
        // valueOf throw.
        val widgetDeviceState = newOptions.getString("WIDGET_STATE")?.let { WidgetDeviceState.valueOf(it) } ?: WidgetDeviceState.IDLE

        // Bundle.getInt returns 0 for a missing key, so these values are never null.
        val minWidth: Int? = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val maxWidth: Int? = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        val minHeight: Int? = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        val maxHeight: Int? = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

        Log.i("minWidth: $minWidth")
        Log.i("minHeight: $minHeight")

        Log.i("maxWidth: $maxWidth")
        Log.i("maxHeight: $maxHeight")
        updateWidget(context, appWidgetId, appWidgetManager, minWidth ?: 0, maxHeight ?: 0, widgetDeviceState, isBluetoothEnabled)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // The repository delete runs on an io thread, and super is called right away without
        // waiting for it to finish.
        Completable.fromCallable {
            widgetRepository.deleteForSingleWidget(appWidgetIds.toHashSet())
        }.subscribeOn(Schedulers.io()).subscribe({
            Log.d("Deleted single widgets: ${appWidgetIds.joinToString(", ")}")
        }, {
            Log.e(it)
        })
        super.onDeleted(context, appWidgetIds)
    }

    /**
     * Runs when the last instance is removed, logging the counterpart of the action in onEnabled.
     */
    override fun onDisabled(context: Context) {
        Log.d("Deleted all single widgets")
        analytics.logAction("remove_single_widget")

        super.onDisabled(context)
    }
}
