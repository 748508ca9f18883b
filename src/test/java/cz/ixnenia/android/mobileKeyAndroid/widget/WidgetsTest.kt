package cz.ixnenia.android.mobileKeyAndroid.widget

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.bleReliable.standin.StandInDoorReader
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.testing.AppClock
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.security.Security
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The widgets as the launcher drives them, on an app that holds one paired door (the stand-in reader). */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class WidgetsTest {
    companion object {
        @JvmStatic @BeforeClass fun clock() = AppClock.install()
        @JvmStatic @AfterClass fun unclock() = AppClock.uninstall()
    }

    private val app = RuntimeEnvironment.getApplication() as App
    private val widgets = AppWidgetManager.getInstance(app)
    private lateinit var reader: StandInDoorReader

    @Before
    fun pairedDoor() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        reader = StandInDoorReader(app, "C0:FF:EE:00:00:01", "Front door", "location-4711", "1234").install()
        // the user paired the door; App's start check (held until now) then finds it and keeps the app on
        AppClock.beforeStart {
            app.bleMediator.pairDevice("1234", DeviceWithState(reader.mac, reader.name, ProtocolVersion.V2_RELIABLE,
                State.READY_FOR_PAIRING), Completable.timer(20, TimeUnit.SECONDS), Single.just("Home"))
            AppClock.run(6000)
        }
        assertFalse(app.preferences.hasCompletedMkTransferProcess)
    }

    @After
    fun next() = AppClock.next()

    /** Starts the configuration activity for a new widget as the launcher does, ticks the door, saves. */
    private fun configure(activity: Class<out Activity>, id: Int?, save: Int, result: Int = Activity.RESULT_OK): Activity {
        val config = Robolectric.buildActivity(activity, Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .apply { id?.let { putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, it) } }).setup().get()
        AppClock.run()
        val list = config.findViewById<RecyclerView>(R.id.recyclerView).apply { measure(480, 300); layout(0, 0, 480, 300) }
        assertEquals(1, list.childCount)
        assertEquals("Front door", list.getChildAt(0).findViewById<TextView>(R.id.deviceName).text)
        list.getChildAt(0).findViewById<CheckBox>(R.id.selectedDevice).performClick()
        config.findViewById<Button>(save).performClick()
        AppClock.run()
        assertEquals(result, shadowOf(config).resultCode)
        assertTrue(config.isFinishing)
        return config
    }

    @Test
    fun singleWidgetShowsTheChosenDoorInItsSizeAndOpensIt() {
        val id = 7
        val provider = ComponentName(app, SingleAppWidgetProvider::class.java)
        shadowOf(widgets).bindAppWidgetId(id, provider)
        configure(SingleWidgetConfigActivity::class.java, id, R.id.saveWidget)
        // the configuration's update broadcast drew the door, in the smallest layout (no size known yet)
        var view = shadowOf(widgets).getViewFor(id)
        assertEquals("Front door", view.findViewById<TextView>(R.id.deviceName).text)
        assertEquals(45, (view.findViewById<View>(R.id.stateBackground).parent as View).layoutParams.width)

        // the launcher gives it 80 x 110 dp: the 75 dp layout
        widgets.updateAppWidgetOptions(id, bundleOf(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH to 80,
            AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT to 110))
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, widgets.getAppWidgetOptions(id)))
        AppClock.run()
        view = shadowOf(widgets).getViewFor(id)
        assertEquals(75, (view.findViewById<View>(R.id.stateBackground).parent as View).layoutParams.width)

        // a tap goes through WidgetReceiver to opening that door
        view.findViewById<View>(R.id.singleWidgetButton).performClick()
        AppClock.run(2000)
        assertEquals(1, reader.doorOpenings)
        assertEquals("OPENED", widgets.getAppWidgetOptions(id).getString("WIDGET_STATE"))
    }

    @Test
    fun configurationWithoutAWidgetIdIsCancelled() {
        val broadcasts = shadowOf(app).broadcastIntents.size
        configure(SingleWidgetConfigActivity::class.java, null, R.id.saveWidget, Activity.RESULT_CANCELED)
        assertEquals(broadcasts, shadowOf(app).broadcastIntents.size) // no update for a widget that does not exist
    }

    @Test
    fun collectionWidgetListsItsDoorsOpensTheTappedOneAndShowsBluetoothOff() {
        val id = 8
        val provider = ComponentName(app, CollectionAppWidgetProvider::class.java)
        shadowOf(widgets).bindAppWidgetId(id, provider)
        configure(CollectionWidgetConfigActivity::class.java, id, R.id.saveWidgetDevices)
        // the configuration's update reached the provider: it drew this widget's list with its tap template (the view
        // itself is drawn over here, as Robolectric hands the broadcast to the single provider too, whose filter matches)
        val template = PendingIntent.getBroadcast(app, id, Intent(app, WidgetReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        assertNotNull(template)

        // the list's service, as the launcher binds it for this widget
        val listIntent = Intent(app, MyWidgetRemoteViewsService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val factory = Robolectric.buildService(MyWidgetRemoteViewsService::class.java, listIntent).create().get()
            .onGetViewFactory(listIntent).apply { onCreate(); thread { onDataSetChanged() }.join() } // on a binder thread
        assertEquals(1, factory.count)
        // the launcher's list adapter marks each row as a collection child (RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD)
        val row = factory.getViewAt(0).also { RemoteViews::class.java.getMethod("addFlags", Int::class.java).invoke(it, 2) }
        val item = row.apply(app, FrameLayout(app))
        assertEquals("Front door", item.findViewById<TextView>(R.id.deviceName).text)

        // a tap on the item: the launcher sends the widget's template with the item's fill-in
        val fillInTag = Class.forName("com.android.internal.R\$id").getField("fillInIntent").getInt(null)
        val response = item.findViewById<View>(R.id.widgetItemWrapper).getTag(fillInTag) // a RemoteViews.RemoteResponse
        val fillIn = response.javaClass.getDeclaredField("mFillIntent").apply { isAccessible = true }.get(response) as Intent
        template.send(app, 0, fillIn)
        AppClock.run(2000)
        assertEquals(1, reader.doorOpenings)

        // Bluetooth off: the tap flags the widget (its options, which the launcher hands to the provider to draw)
        // for five seconds
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        template.send(app, 0, fillIn)
        AppClock.run()
        assertTrue(widgets.getAppWidgetOptions(id).getBoolean("WIDGET_BLUETOOTH_OFF"))
        assertEquals(1, reader.doorOpenings)
        AppClock.run(5000)
        assertFalse(widgets.getAppWidgetOptions(id).getBoolean("WIDGET_BLUETOOTH_OFF"))
    }
}
