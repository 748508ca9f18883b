/*
 * Renders a home-screen widget for one stored device. The layout size depends on the dimensions
 * the host reports. The lock icon depends on a passed state, and an error box depends on a
 * Bluetooth-off flag. Both onUpdate and onAppWidgetOptionsChanged funnel into updateWidget. That
 * method prepares the RemoteViews at once, then looks up the widget's device on an IO thread and
 * only pushes the view to AppWidgetManager once that lookup emits or completes empty. The injected
 * repository links widget ids to a device MAC; onDeleted removes those links, and
 * onEnabled/onDisabled log analytics actions.
 */
package cz.ixnenia.android.mobile_key_android.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.repository.widget.IWidgetRepository
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import quanti.com.kotlinlog.Log

class SingleAppWidgetProvider : AppWidgetProvider() {

    /**
     * Width thresholds in the dp units AppWidgetManager reports; each tier also requires a height
     * 27 above the same value.
     */
    private val smallSize = 45
    private val mediumSize = 55
    private val halfSize = 65
    private val bigSize = 75

    companion object {
        /**
         * Option-bundle keys read in onAppWidgetOptionsChanged, letting an options update carry
         * the state to draw and the Bluetooth flag.
         */
        private const val ARG_WIDGET_STATE = "WIDGET_STATE"
        private const val ARG_BLUETOOTH_OFF = "WIDGET_BLUETOOTH_OFF"
    }

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var widgetRepository: IWidgetRepository

    @Inject
    lateinit var analytics: IAnalytics

    /**
     * Injection runs in the constructor, so the lateinit fields are set before any widget callback
     * uses them.
     */
    init {
        App.getInstance().component.inject(this)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Called when the first instance of this widget is placed.
        analytics.logAction("add_single_widget")
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            Log.i("onUpdate called: $it")
            val options = appWidgetManager.getAppWidgetOptions(it)
            // A plain update always draws IDLE with Bluetooth treated as on, pairing minimum width
            // with maximum height as the options path does.
            updateWidget(context, it, appWidgetManager, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH), options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT), WidgetDeviceState.IDLE, false)
        }

    }

    private fun updateWidget(context: Context, widgetId: Int, appWidgetManager: android.appwidget.AppWidgetManager, width: Int, height: Int, state: WidgetDeviceState, bluetoothOff: Boolean) {
        Log.i("width: ${width}")
        Log.i("height: ${height}")

        // First matching tier wins, e.g. width 70, height 100: big fails (70 < 75), half passes
        // (70 >= 65, 100 >= 92), so single_widget65 is used.
        val widgetView: RemoteViews = if (width >= bigSize && height >= bigSize + 27) {
            Log.i("Changing single widget to " + bigSize)
            RemoteViews(context.packageName, R.layout.single_widget75)
        } else if (width >= halfSize && height >= halfSize + 27) {
            Log.i("Changing single widget to " + halfSize)
            RemoteViews(context.packageName, R.layout.single_widget65)
        } else if (width >= mediumSize && height >= mediumSize + 27) {
            Log.i("Changing single widget to " + mediumSize)
            RemoteViews(context.packageName, R.layout.single_widget55)
        } else {
            Log.i("Changing single widget to " + smallSize)
            RemoteViews(context.packageName, R.layout.single_widget45)
        }

        // The error box and the tap button are shown mutually exclusively by the Bluetooth flag;
        // the device lookup below may change this again.
        widgetView.setViewVisibility(R.id.errorMessageBox, if (bluetoothOff) View.VISIBLE else View.GONE)
        if (bluetoothOff) {
            widgetView.setTextViewText(R.id.errorMessage, context.getString(R.string.bluetooth_off))
        }
        widgetView.setViewVisibility(R.id.singleWidgetButton, if (bluetoothOff) View.GONE else View.VISIBLE)

        // Neutral background and tap icon are defaults that drawState overrides for every listed
        // state except IDLE, which sets the same pair.
        widgetView.setImageViewResource(cz.ixnenia.helios_nfc.R.id.stateBackground, R.drawable.background_cyrcle_neutral)
        widgetView.setImageViewResource(androidx.media.R.id.icon, R.drawable.ic_tap)

        drawState(state, widgetView)

        // Resolves the widget id to a stored entry, then to a device by its MAC; with no
        // observeOn, the callbacks below run on the IO thread.
        val subscribeDeviceInfo = widgetRepository.getForSingleWidget(widgetId)
            .flatMap { bleMediator.deviceFacade.getDevice(it.mac) }
            .subscribeOn(Schedulers.io())

        subscribeDeviceInfo
            .subscribe(
                {
                    // The broadcast carries the device MAC, name and widget id so WidgetReceiver
                    // knows which device and widget were tapped.
                    widgetView.setTextViewText(cz.ixnenia.helios_nfc.R.id.deviceName, it.name)
                    val receiver = Intent(context, WidgetReceiver::class.java)
                    val bundle = Bundle()
                    bundle.putString("WIDGET_TYPE", "SMALL1x1")
                    bundle.putString("mac_address_extra", it.address)
                    bundle.putString("name_extra", it.name)
                    bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                    receiver.putExtras(bundle)

                    // Using widgetId as request code gives each widget its own PendingIntent, and
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        widgetId,
                        receiver,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    widgetView.setOnClickPendingIntent(R.id.singleWidgetButton, pendingIntent)

                    // An activated device with Bluetooth on hides the error. A deactivated device
                    // replaces any Bluetooth message with the deactivated one. An activated device
                    // with Bluetooth off keeps the Bluetooth message set earlier.
                    if (it.activated && !bluetoothOff) {
                        widgetView.setViewVisibility(R.id.errorMessageBox, View.GONE)
                    } else if (!it.activated) {
                        widgetView.setViewVisibility(R.id.singleWidgetButton, View.GONE)
                        widgetView.setViewVisibility(R.id.errorMessageBox, View.VISIBLE)
                        widgetView.setTextViewText(R.id.errorMessage, context.getString(R.string.device_deactivated))
                    }

                    appWidgetManager.updateAppWidget(widgetId, widgetView)
                }, {
                    // On error the view is never pushed, so the widget keeps whatever it showed
                    // before.
                    Log.e(it)
                },
                {
                    // Empty completion means no device is stored for this widget id; it is shown
                    // like a deactivated device.
                    Log.e("No device for widget")
                    widgetView.setTextViewText(R.id.errorMessage, context.getString(R.string.device_deactivated))
                    widgetView.setViewVisibility(R.id.singleWidgetButton, View.GONE)
                    widgetView.setViewVisibility(R.id.errorMessageBox, View.VISIBLE)
                    appWidgetManager.updateAppWidget(widgetId, widgetView)
                }
            )

    }

    /**
     * Maps each state to a background and icon pair: OPENING neutral/locked, OPENED
     * green/unlocked, FAILED red/locked, IDLE neutral/tap; other values leave the defaults.
     */
    private fun drawState(state: WidgetDeviceState, widgetView: RemoteViews) {
        Log.i("drawState: $state")
        when (state) {
            WidgetDeviceState.OPENING -> {
                widgetView.setImageViewResource(cz.ixnenia.helios_nfc.R.id.stateBackground, R.drawable.background_cyrcle_neutral)
                widgetView.setImageViewResource(androidx.media.R.id.icon, R.drawable.ic_locked)
            }
            WidgetDeviceState.OPENED -> {
                widgetView.setImageViewResource(cz.ixnenia.helios_nfc.R.id.stateBackground, R.drawable.background_cyrcle_green)
                widgetView.setImageViewResource(androidx.media.R.id.icon, R.drawable.ic_unlocked)
            }
            WidgetDeviceState.FAILED -> {
                widgetView.setImageViewResource(cz.ixnenia.helios_nfc.R.id.stateBackground, R.drawable.background_cyrcle_red)
                widgetView.setImageViewResource(androidx.media.R.id.icon, R.drawable.ic_locked)
            }
            WidgetDeviceState.IDLE -> {
                widgetView.setImageViewResource(cz.ixnenia.helios_nfc.R.id.stateBackground, R.drawable.background_cyrcle_neutral)
                widgetView.setImageViewResource(androidx.media.R.id.icon, R.drawable.ic_tap)
            }
            else -> {
            }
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

        val blueToothOff = newOptions.getBoolean(ARG_BLUETOOTH_OFF)
        val widgetState = newOptions.getString(ARG_WIDGET_STATE)
        // A missing key falls back to IDLE, but a name that is not a WidgetDeviceState makes
        // valueOf throw. A missing Bluetooth flag reads as false.
        val state = widgetState?.let { WidgetDeviceState.valueOf(it) } ?: WidgetDeviceState.IDLE

        val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        val minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        val maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

        Log.i("minWidth: $minWidth")
        Log.i("minHeight: $minHeight")
        Log.i("maxWidth: $maxWidth")
        Log.i("maxHeight: $maxHeight")

        // Only minimum width and maximum height feed the layout choice; the other two values are
        // just logged.
        updateWidget(context, appWidgetId, appWidgetManager, minWidth, maxHeight, state, blueToothOff)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Removes the repository entries for all deleted ids off the main thread; super runs right
        // after scheduling, not after the deletion finishes.
        Completable.fromCallable { widgetRepository.deleteForSingleWidget(appWidgetIds.toHashSet()) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    Log.d("Deleted single widgets: ${appWidgetIds.joinToString(", ")}")
                }, {
                    Log.e(it)
                }
            )
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        Log.d("Deleted all single widgets")
        // Called when the last instance of this widget is removed.
        analytics.logAction("remove_single_widget")
        super.onDisabled(context)
    }
}
