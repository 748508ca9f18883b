package cz.ixnenia.android.mobileKeyAndroid.main.preference

import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    @Test
    fun defaultsOfAFreshInstallAndTheGeneratedAppId() {
        val preferences = Preferences(RuntimeEnvironment.getApplication())
        // what a fresh install starts with
        assertFalse(preferences.tutorialPassed)
        assertTrue(preferences.scanOnBackground && preferences.autoConnect && preferences.firebaseAllowed && preferences.vibratingOnOpened)
        assertEquals(OperationMode.NFC_BLUETOOTH, preferences.operationMode)
        assertEquals("", preferences.reportEmail)
        assertEquals("", preferences.reportServerUrl)
        assertNull(preferences.fakeMac)

        // the app id is made once (32 hex digits) and kept, also for a second reader of the same file
        val appId = preferences.applicationId
        assertTrue(appId.matches(Regex("[0-9a-f]{32}")))
        assertEquals(appId, Preferences(RuntimeEnvironment.getApplication()).applicationId)

        preferences.operationMode = OperationMode.BLUETOOTH
        preferences.fakeMac = "12:34"
        preferences.fakeMac = null
        assertEquals(OperationMode.BLUETOOTH, Preferences(RuntimeEnvironment.getApplication()).operationMode)
        assertNull(preferences.fakeMac)
    }
}
