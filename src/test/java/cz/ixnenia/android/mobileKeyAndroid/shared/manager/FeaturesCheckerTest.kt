/*
 * Checks the order in which FeaturesChecker reports problems on a Robolectric Android 15 device:
 * missing permissions come before Bluetooth being off, and NFC comes last, with its severity set
 * by the operation mode. One checker, built on the real application and its Preferences, is reused
 * while the test changes permission grants and the shadowed Bluetooth adapter step by step. Each
 * assertion therefore depends on the state left by the steps before it.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import android.Manifest
import android.bluetooth.BluetoothAdapter
import cz.ixnenia.android.mobileKeyAndroid.OperationMode.BLUETOOTH
import cz.ixnenia.android.mobileKeyAndroid.OperationMode.NFC
import cz.ixnenia.android.mobileKeyAndroid.OperationMode.NFC_BLUETOOTH
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker.FeatureProblem
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker.ProblemSeverity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Android 15 here: location permission and location services are not asked for from Android 12 on. */
@RunWith(RobolectricTestRunner::class)
class FeaturesCheckerTest {

    @Test
    fun missingPermissionsComeFirstThenBluetoothOffThenNfcOffByMode() {
        val app = RuntimeEnvironment.getApplication()
        val checker = FeaturesChecker(app, Preferences(app))
        // Bluetooth starts off, to show that the permission problem still comes first.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)

        // nothing granted: one permission message naming every missing group, even with Bluetooth off
        val permissions = checker.getErrorMessage(NFC_BLUETOOTH, null)!!
        assertEquals(FeatureProblem.PERMISSION to ProblemSeverity.ERROR, permissions.featureProblem to permissions.problemSeverity)
        // The title is the prefix, a colon, then the missing groups joined by commas: nearby
        // devices, then NFC.
        assertEquals("${app.getString(R.string.required_permissions_need_granting)}: ${app.getString(R.string.nearby_devices)}, " +
            app.getString(R.string.nfc), permissions.title)
        // With nothing granted, the permission check also fails for Bluetooth mode alone.
        assertFalse(checker.checkPermissions(BLUETOOTH, null))

        // Once these are granted the permission problem is gone, so Bluetooth being off is
        // reported next.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.NFC)
        assertEquals(FeatureProblem.BLUETOOTH, checker.getErrorMessage(BLUETOOTH, null)!!.featureProblem)
        // featuresReady is false while a problem remains.
        assertFalse(checker.featuresReady(BLUETOOTH, null))

        // Bluetooth on; this phone has no NFC: a warning beside Bluetooth, an error when NFC is the only way
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        assertEquals(FeatureProblem.NFC to ProblemSeverity.WARNING, checker.getErrorMessage(NFC_BLUETOOTH, null)!!.let { it.featureProblem to it.problemSeverity })
        assertEquals(ProblemSeverity.ERROR, checker.getErrorMessage(NFC, null)!!.problemSeverity)
        // In Bluetooth mode, missing NFC produces no message at all.
        assertNull(checker.getErrorMessage(BLUETOOTH, null))
        // Ready, because the only problem left is NFC, and this mode does not use it.
        assertTrue(checker.featuresReady(BLUETOOTH, null))
    }
}
