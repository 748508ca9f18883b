package cz.ixnenia.android.mobileKeyAndroid.main.devices

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Location
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.main.devices.detail.DeviceDetailFragment
import cz.ixnenia.android.mobileKeyAndroid.testing.ShadowConfigRealtimeHandler
import cz.ixnenia.android.mobileKeyAndroid.testing.awaitMain
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(application = App::class, shadows = [ShadowConfigRealtimeHandler::class], instrumentedPackages = ["com.google.firebase"])
class PairedDevicesTest {

    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun storedDoorIsListedAndOpensItsDetail() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { app.fragmentManager.currentFragment != null }
        val doors = app.bleMediator.deviceFacade
        val locationId = doors.saveLocation(Location(null, "Office").apply {
            locationId = "loc-1"; keyId = ByteArray(16); pubKey = ByteArray(65); authId = byteArrayOf(9)
        }).subscribeOn(Schedulers.io()).blockingGet()
        doors.saveDevice(locationId, "loc-1", true, "AA:BB:CC:00:11:22", "Front door", "2.1", 5, true)
            .subscribeOn(Schedulers.io()).blockingGet()

        app.fragmentManager.changeFragment(PairedDevicesFragment::class.java, "PairedDevicesFragment")
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.deviceName)?.text == "Front door" }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("AA:BB:CC:00:11:22", row.findViewById<TextView>(R.id.deviceAddress).text)

        row.performClick()
        awaitMain { app.fragmentManager.currentFragment is DeviceDetailFragment }
        assertEquals("AA:BB:CC:00:11:22", (app.fragmentManager.currentFragment as DeviceDetailFragment).data?.address)
    }
}
