/*
 * Hosts the app's navigation drawer and switches screens through the injected fragment manager,
 * choosing the tutorial or the home screen on creation from stored preferences. The lifecycle
 * callbacks start and stop BLE scanning, NFC and a foreground service according to preferences and
 * granted permissions. Two reactive subscriptions run alongside. Communication errors raise one
 * non-cancelable alert while the activity is started, and device disconnections cancel the PIN
 * dialog opened for that address. PIN dialogs are opened on resume for each pending connection in
 * appMediator and tracked by address in dialogMap.
 */
package cz.ixnenia.android.mobile_key_android

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView
import com.bridabex.android.appskeleton.activity.BaseActivityViewHelper
import com.bridabex.android.appskeleton.activity.BaseMainActivity
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager

import cz.ixnenia.android.ble.IBleMediator
import cz.ixnenia.android.mobile_key_android.main.devices.PairedDevicesFragment
import cz.ixnenia.android.mobile_key_android.main.home.HomeFragment
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.main.settings.SettingsFragment
import cz.ixnenia.android.mobile_key_android.main.tutorial.TutorialFragment
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.service.ForegroundService
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics
import cz.ixnenia.android.mobile_key_android.shared.dto.AppMediator
import cz.ixnenia.android.mobile_key_android.shared.util.DialogUtil
import cz.ixnenia.android.mobile_key_android.shared.util.NfcUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import quanti.com.kotlinlog.Log

class MainActivity : BaseMainActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created when the activity is constructed and handed back unchanged by getActivityViewHelper.
     */
    private val activityViewHelper: BaseActivityViewHelper = CustomDrawerActivityViewHelper(this)
    /**
     * Maps a device address to its open PIN dialog, so the disconnect subscription in onCreate can
     * cancel the right one.
     */
    private val dialogMap = hashMapOf<String, Dialog>()

    private var errorDisposable : Disposable? = null
    private var disconnectDisposable : Disposable? = null
    /**
     * Non-null only while an error alert is showing, which keeps at most one alert on screen.
     */
    var errorAlert: AlertDialog? = null

    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var bleMediator: IBleMediator
    @Inject
    lateinit var appMediator: AppMediator
    @Inject
    lateinit var fragmentManager: BaseFragmentManager
    @Inject
    lateinit var analytics: IAnalytics

    /**
     * For each pending connection (address to name), opens a PIN dialog that reports through
     * bleMediator.pinPublishSubject and records it under the address.
     */
    private fun checkDialogs() {
        val entries = appMediator.waitingConnections.entries
        for (entry in entries) {
            val name = entry.value
            val address = entry.key

            // Dialog creation is scheduled on the main thread because it touches the UI. A failure
            // is only logged, so that address gets no dialog.
            Single.fromCallable {
                val dialog = DialogUtil.openEnterPinDialog(this, name, address, bleMediator.pinPublishSubject)
                dialogMap[address] = dialog
                dialog
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({ //Successfully
                }, { e ->
                    Log.e(javaClass.simpleName, e)
                })

            // The entry is dropped once handled, so a later resume does not open a second dialog
            // for the same address.
            appMediator.waitingConnections.remove(address)
        }
    }

    override fun onStart() {
        Log.v(javaClass.simpleName, "MAIN ACTIVITY ON START")
        // Before the tutorial is finished, nothing here runs: no scanning, no service change and
        // no error subscription.
        if (preferences.tutorialPassed) {
            if (preferences.operationMode.bleActive()) {
                if (PermissionManager.hasPermissions(Constants.BLE_PERMISSIONS, applicationContext)) {
                    bleMediator.bleScanningManager.initScanning()
                }
            }

            // The service is started in onStop when background scanning is on, so it is stopped
            // while the activity is visible.
            ForegroundService.stop(this)

            // Any earlier subscription is disposed first, so repeated starts never stack error
            // handlers.
            errorDisposable?.dispose()
            errorDisposable = appMediator.communicationErrorPublishSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ s ->
                        if(errorAlert == null) {
                            val builder = AlertDialog.Builder(this)

                            // The percentage is invalid over total communications. For example, 3
                            // invalid and 9 valid give 3/12*100 = 25, shown as "(25%)". If both
                            // counts are zero the division gives NaN and Math.round returns 0.
                            builder.setMessage(getString(R.string.android_unsuported_phone) + " (${Math.round(preferences.numberOfInvalidCommunications.toDouble() / (preferences.numberOfValidCommunications + preferences.numberOfInvalidCommunications) * 100)}%)")
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.understand)) { dialog, id ->
                                        dialog.dismiss()
                                        // Clearing the reference lets the next error show a fresh
                                        // alert.
                                        errorAlert = null
                                    }

                            errorAlert = builder.create()
                            errorAlert?.show()
                        }
                    }, { e ->
                        Log.e(javaClass.simpleName, e)
                    })
        }

        super.onStart()
    }

    /**
     * Pending PIN dialogs are opened before the resume is reported to App.
     */
    override fun onResume() {
        checkDialogs()
        App.activityResumed()
        super.onResume()
    }

    override fun onPause() {
        App.activityPaused()
        super.onPause()
    }

    override fun onStop() {
        // Errors are only observed between onStart and onStop. Resetting errorAlert lets the next
        // start show a new alert.
        errorDisposable?.dispose()
        errorAlert = null

        if (preferences.tutorialPassed) {
            if (preferences.touchTutorialPassed) {
                // With background scanning off, both the service and scanning stop. With it on,
                // the service starts only if BLE mode is active and both the BLE and foreground
                // permission sets are granted.
                if (!preferences.scanOnBackground) {
                    ForegroundService.stop(this)
                    bleMediator.bleScanningManager.stopScanning()
                } else {
                    if (preferences.operationMode.bleActive()) {
                        if (PermissionManager.hasPermissions(Constants.BLE_PERMISSIONS, applicationContext)) {
                            if (PermissionManager.hasPermissions(Constants.FOREGROUND_PERMISSIONS, applicationContext, 28)) {
                                ForegroundService.start(this)
                            }
                        }
                    }
                }
            }
        }

        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.v(javaClass.simpleName, "MAIN ACTIVITY ON CREATE")
        super.onCreate(savedInstanceState)

        // Injection must come first. Every lateinit field below is read during this method and
        // would throw if still uninitialized.
        App.instance.component.inject(this)

        // Registers this activity and a new PermissionManager on the App singleton.
        // onRequestPermissionsResult forwards its results to that manager.
        App.instance.activity = this
        App.instance.permissionManager = PermissionManager(this)

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_burger)

        // One-time cleanup that deletes the named database and clears three shared-preference
        // files. The flag is then set so later launches skip this block.
        if (!preferences.oldAppDeleted) {
            applicationContext.deleteDatabase("2N_NFC")
            applicationContext.getSharedPreferences("pref_settings", Context.MODE_PRIVATE).edit().clear().apply()
            applicationContext.getSharedPreferences("pref_device", Context.MODE_PRIVATE).edit().clear().apply()
            applicationContext.getSharedPreferences("pref_operation_mode", Context.MODE_PRIVATE).edit().clear().apply()

            preferences.oldAppDeleted = true
        }

        // The home screen needs both tutorial flags. If either one is false, the tutorial is shown
        // instead.
        if (preferences.tutorialPassed) {
            if (preferences.touchTutorialPassed) {
                tutorialPassed()
                fragmentManager.changeFragment(HomeFragment::class.java, HomeFragment::class.java.simpleName)
            } else {
                startTutorial()
            }
        } else {
            startTutorial()
        }

        // This subscription lasts from creation to onDestroy. A disconnected address cancels its
        // PIN dialog and removes the map entry, and an unknown address changes nothing.
        disconnectDisposable = bleMediator.disconnectedDevices
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ s ->
                dialogMap[s]?.cancel()
                dialogMap.remove(s)
            }, { e ->
                Log.e(javaClass.simpleName, e)
            })
    }

    /**
     * Records the tutorial start in analytics, then locks navigation before showing the tutorial
     * screen.
     */
    fun startTutorial() {
        analytics.logTutorialStarted()

        disableMenu()
        fragmentManager.changeFragment(TutorialFragment::class.java, TutorialFragment::class.java.simpleName)
    }

    /**
     * Hides the burger icon and locks the drawer closed, so the drawer cannot be used to leave the
     * tutorial.
     */
    private fun disableMenu() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(null)
        (findViewById<View>(R.id.drawer_layout) as DrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Saves both tutorial flags as passed. It starts BLE scanning when the mode and permissions
     * allow, turns NFC on or off to match the mode, and restores the burger icon and drawer.
     */
    fun tutorialPassed() {

        preferences.tutorialPassed = true
        preferences.touchTutorialPassed = true

        if (preferences.operationMode.bleActive()) {
            if (PermissionManager.hasPermissions(Constants.BLE_PERMISSIONS, applicationContext)) {
                bleMediator.bleScanningManager.initScanning()
            }
        }

        // NFC is stopped whenever NFC mode is off or its permissions are missing, not only when
        // the mode is off.
        if (preferences.operationMode.nfcActive()
                && PermissionManager.hasPermissions(Constants.NFC_PERMISSIONS, applicationContext)) {
            NfcUtil.startNfc(applicationContext)
        } else {
            NfcUtil.stopNfc(applicationContext)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_burger)
        (findViewById<View>(R.id.drawer_layout) as DrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }


    /**
     * Permission results go to the PermissionManager created in onCreate rather than being handled
     * here.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray) {
        App.instance.permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Each menu item swaps in its fragment. An unmatched id changes no fragment, but the drawer is
     * still closed and true is returned to mark the item selected.
     */
    override fun onNavigationItemSelected(item: MenuItem) : Boolean {
        when (item.itemId) {
            R.id.menu_home -> {
                fragmentManager.changeFragment(
                        HomeFragment::class.java,
                        HomeFragment::class.java.simpleName,
                        closeMenu = true)
            }
            R.id.menu_paired_devices -> {
                fragmentManager.changeFragment(
                        PairedDevicesFragment::class.java,
                        PairedDevicesFragment::class.java.simpleName,
                        closeMenu = true)
            }
            R.id.menu_settings -> {
                fragmentManager.changeFragment(
                        SettingsFragment::class.java,
                        SettingsFragment::class.java.simpleName,
                        closeMenu = true)
            }
        }

        (findViewById<View>(R.id.drawer_layout) as DrawerLayout).closeDrawer(Gravity.START)
        return true
    }

    /**
     * setCheckedItem only highlights the item and does not call onNavigationItemSelected, so no
     * navigation happens.
     */
    fun checkMenuItem(menuItemId: Int){
        findViewById<NavigationView>(R.id.nav_view).setCheckedItem(menuItemId)
    }

    override fun getActivityViewHelper(): BaseActivityViewHelper {
        return activityViewHelper
    }

    /**
     * Back first closes an open drawer. From paired devices or settings it returns to home, and
     * only from other screens does it fall through to the default behaviour.
     */
    override fun onBackPressed() {
        val layout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        if (layout.isDrawerOpen(Gravity.START)) {
            layout.closeDrawer(Gravity.START)
        } else {
            val fragment = fragmentManager.currentFragment
            if (fragment is PairedDevicesFragment || fragment is SettingsFragment) {
                fragmentManager.changeFragment(
                        HomeFragment::class.java,
                        HomeFragment::class.java.simpleName,
                        closeMenu = true)
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Clears the pairingActive flag and disposes the disconnect subscription opened in onCreate.
     */
    override fun onDestroy() {
        Log.v(javaClass.simpleName, "MAIN ACTIVITY ON DESTROY")
        preferences.pairingActive = false
        disconnectDisposable?.dispose()
        super.onDestroy()
    }
}
