/*
 * Tests PermissionManager against plain Robolectric activities. The first test checks how the
 * results of a permission request become PermissionState values for registered listeners,
 * depending on the rationale flag of the shadow package manager, and that an unregistered listener
 * hears nothing more. The second checks the static hasPermissions, which counts a set as held only
 * when every permission is granted, and how its optional API-level argument changes that outcome.
 */
package cz.ixnenia.android.mobileKeyAndroid.permissionmanager

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionManagerTest {

    private val fine = Manifest.permission.ACCESS_FINE_LOCATION
    private val scan = Manifest.permission.BLUETOOTH_SCAN

    @Test
    fun requestResultsReachListenersAsStates() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = PermissionManager(activity)
        val told = mutableListOf<List<PermissionState>>()
        val listener = object : IPermissionListener {
            override fun onPermissionChange(permissions: Array<out String>, grantResults: Array<out PermissionState>, requestCode: Int) {
                told.add(grantResults.toList())
            }
        }
        // The listener is registered twice, yet told gets one entry per result below, so a
        // repeated registration adds no second call.
        manager.registerListener(listener)
        manager.registerListener(listener)

        manager.requestPermission(fine, 222)
        // The request reaches the activity with the request code it was given.
        assertEquals(222, shadowOf(activity).lastRequestedPermission.requestCode)
        // denied with the rationale still offered: asked again later; without it: denied for ever
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(fine, true)
        // Mapped in array order: fine is denied with a rationale, so DECLINED; scan is denied with
        // no rationale, so DECLINED_FOR_EVER; NFC is granted, so GRANTED.
        manager.onRequestPermissionsResult(222, arrayOf(fine, scan, Manifest.permission.NFC), intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_GRANTED))
        assertEquals(listOf(listOf(PermissionState.DECLINED, PermissionState.DECLINED_FOR_EVER, PermissionState.GRANTED)), told)

        manager.unRegisterListener(listener)
        // This result comes after unregistering, so told still holds the first entry only.
        manager.onRequestPermissionsResult(222, arrayOf(fine), intArrayOf(PERMISSION_GRANTED))
        assertEquals(1, told.size)
    }

    @Test
    fun permissionsCountOnlyWhenAllAreGrantedOrNotNeededOnThisApiLevel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only fine location is granted; BLUETOOTH_SCAN is not.
        shadowOf(activity.application).grantPermissions(fine)

        assertTrue(PermissionManager.hasPermissions(arrayOf(fine), activity))
        // One missing permission is enough to make the whole set fail.
        assertFalse(PermissionManager.hasPermissions(arrayOf(fine, scan), activity))
        // With an API level one above the running SDK, the same pair counts as held, but at the
        // running level it does not.
        assertTrue(PermissionManager.hasPermissions(arrayOf(fine, scan), activity, Build.VERSION.SDK_INT + 1))
        assertFalse(PermissionManager.hasPermissions(arrayOf(fine, scan), activity, Build.VERSION.SDK_INT))
    }
}
