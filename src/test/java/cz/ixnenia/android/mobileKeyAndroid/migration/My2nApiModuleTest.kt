/*
 * Builds the API module with provideMy2nApiModule on the Robolectric application and round-trips
 * one record through each of its repositories. A location is read back by its id string, a
 * Bluetooth device by its MAC, an access log through the export, and a user's site by its database
 * id. Each write and read blocks with blockingGet or blockingFirst, so each check sees the write
 * before it.
 */
package cz.ixnenia.android.mobileKeyAndroid.migration

import com.nn.datastore.database.accessLog.dto.AccessLogEntryDbInDto
import com.nn.datastore.database.btDevice.dto.BtDeviceDbInDto
import com.nn.datastore.database.converter.AlgorithmSettings
import com.nn.datastore.database.converter.OpeningType
import com.nn.datastore.database.converter.State
import com.nn.datastore.database.location.dto.LocationDbInDto
import com.nn.datastore.database.site.dto.SiteDbInDto
import java.util.Date
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class My2nApiModuleTest {

    /** What BleModule hands to the BLE mediator and the access-log transfer: the SDK's repositories on its database. */
    @Test
    fun theAppsApiKeepsKeysReadersAccessLogsAndSites() {
        // The module is built on the Robolectric application context, so its repositories work on
        // a database local to this test run.
        val api = provideMy2nApiModule(RuntimeEnvironment.getApplication())

        val keyId = byteArrayOf(1, 2, 3)
        // saveLocation returns the generated database id, which the device saved below refers to.
        val locationId = api.locationRepository
            .saveLocation(LocationDbInDto(0, "loc-1", "Office", keyId, ByteArray(65), byteArrayOf(9))).blockingGet()
        // Arrays compare by identity in Kotlin, so assertArrayEquals is used to check the key
        // bytes by content.
        assertArrayEquals(keyId, api.locationRepository.getLocation("loc-1").blockingGet()!!.keyId)

        api.btDeviceRepository.saveDevice(BtDeviceDbInDto(locationId, "loc-1", "AA:BB:CC:00:11:22", "Front door", "2.1", 5,
            rssiThreashold = -70, touchDisabled = false, algorithmSettings = AlgorithmSettings.DYNAMIC)).blockingGet()
        // The device is read back by its MAC and still points at the saved location's database id.
        assertEquals(locationId, api.btDeviceRepository.getDevice("AA:BB:CC:00:11:22").blockingGet()!!.locationId)

        // btDeviceId is null, so the log is tied to the door only by its MAC and name.
        api.accessLogRepository.save(AccessLogEntryDbInDto(btDeviceId = null, macAddress = "AA:BB:CC:00:11:22",
            deviceName = "Front door", debugMark = "0", scannedTime = Date(1_000), startOpeningTime = Date(1_500),
            endOpeningTime = Date(2_000), success = true, state = State.DOOR_OPENED, openingType = OpeningType.TOUCH)).blockingGet()
        // The export's keys carry the device names, and exactly one is expected here.
        assertEquals(listOf("Front door"), api.accessLogRepository.exportAllAccessLogData().blockingFirst().keys.map { it.deviceName })

        val user = api.userRepository.insertMy2nUser("user@example.org", "secret", "https://api.invalid", 1, 10, "1.0", "token", true).blockingGet()
        // The site is linked to the user through user.databaseId from the insert above.
        val siteDbId = api.siteRepository.insertSite(SiteDbInDto(77, user.databaseId, "HQ", 5, "Company", "hash", true)).blockingGet()
        assertEquals("HQ", api.siteRepository.getSite(siteDbId).blockingGet()!!.siteName)
    }
}
