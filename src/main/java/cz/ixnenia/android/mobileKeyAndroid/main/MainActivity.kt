/*
 * Hosts the app's main screen: it picks the first fragment (tutorial, home, or a screen opened
 * from a notification), runs the navigation drawer and back handling, and ties BLE scanning, NFC
 * and battery saving to the activity lifecycle through MainActivityVM. Devices waiting for a PIN
 * are read from the shared AppMediator on each resume and shown as dialogs. Those dialogs are kept
 * by device address so the view model's dismiss event can close them. onCreate must run first: it
 * registers the back callback and the LiveData observers, and it stores this activity and a new
 * PermissionManager on the App singleton, which onRequestPermissionsResult later relies on.
 */
package cz.ixnenia.android.mobileKeyAndroid.main

import com.bridabex.android.appskeleton.activity.BaseMainActivity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.navigation.NavigationView
import com.bridabex.android.appskeleton.activity.BaseActivityViewHelper
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.CustomDrawerActivityViewHelper
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevicesFragment
import cz.ixnenia.android.mobileKeyAndroid.main.disabled.MkDisabledNoLocationsFragment
import cz.ixnenia.android.mobileKeyAndroid.main.disabled.MkDisabledSuccessfulTransferFragment
import cz.ixnenia.android.mobileKeyAndroid.main.home.HomeFragment
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.main.settings.SettingsFragment
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.TutorialFragment
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics
import cz.ixnenia.android.mobileKeyAndroid.shared.dto.AppMediator
import cz.ixnenia.android.mobileKeyAndroid.shared.util.DialogUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NfcUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import quanti.com.kotlinlog.Log
import java.util.HashMap
import javax.inject.Inject

@AndroidEntryPoint(BaseMainActivity::class)
class MainActivity : Hilt_MainActivity(), NavigationView.OnNavigationItemSelectedListener {

    companion object {

        /**
         * Boolean intent extras; a true value makes tryHandlingMkTransferNotificationIntent open
         * home and forward the tap to HomeFragment.
         */
        const val ARGUMENT_KEY_TAPPED_ON_MK_TRANSFER_NOTIFICATION_TRANSFER_AD =
            "tappedMkTransferNotificationTransferAd"

        const val ARGUMENT_KEY_TAPPED_ON_MK_TRANSFER_NOTIFICATION_NO_LOCATIONS =
            "tappedMkTransferNotificationNoLocations"

        /**
         * FLAG_ACTIVITY_SINGLE_TOP makes a launch reuse an instance already on top of the task,
         * which then receives the intent in onNewIntent instead of onCreate.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }

    /**
     * Created on first access through ViewModelProvider, so the same MainActivityVM is kept across
     * configuration changes of this activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[MainActivityVM::class.java]
    }

    private val TAG = javaClass.simpleName

    /**
     * Open PIN dialogs keyed by device address, so pinDismissLiveData can cancel the dialog for a
     * given MAC.
     */
    private val dialogMap = HashMap<String, Dialog>()
    private val activityViewHelper: BaseActivityViewHelper = CustomDrawerActivityViewHelper(this)

    @Inject
    lateinit var appMediator: AppMediator

    @Inject
    lateinit var fragmentManager: BaseFragmentManager

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var analytics: IAnalytics

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Called when the running activity is relaunched, e.g. from an MK transfer notification
        tryHandlingMkTransferNotificationIntent(intent)
    }

    /**
     * Returns true only when the intent carried one of the two notification extras. The
     * transfer-ad extra is checked first, so if both are true only the ad handler runs. The cast
     * throws if changeFragment does not return a HomeFragment.
     */
    private fun tryHandlingMkTransferNotificationIntent(intent: Intent?): Boolean {
        return when {
            isIntentFromMkTransferAd(intent) -> {
                val homeFragment = (fragmentManager.changeFragment(
                    HomeFragment::class.java, HomeFragment::class.java.simpleName
                ) as HomeFragment)

                homeFragment.onTransferAdNotificationClicked()
                true
            }

            isIntentFromMkTransferNoLocationsNotification(intent) -> {
                val homeFragment = (fragmentManager.changeFragment(
                    HomeFragment::class.java, HomeFragment::class.java.simpleName
                ) as HomeFragment)

                homeFragment.onTransferNoLocationsNotificationClicked()
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * A null intent or a missing extra gives false; comparing with true turns the nullable result
     * into a plain Boolean.
     */
    private fun isIntentFromMkTransferAd(intent: Intent?) =
        intent?.getBooleanExtra(ARGUMENT_KEY_TAPPED_ON_MK_TRANSFER_NOTIFICATION_TRANSFER_AD, false) == true

    private fun isIntentFromMkTransferNoLocationsNotification(intent: Intent?) =
        intent?.getBooleanExtra(ARGUMENT_KEY_TAPPED_ON_MK_TRANSFER_NOTIFICATION_NO_LOCATIONS, false) == true

    /**
     * Each pending connection gets one PIN dialog, and its entry is removed from
     * appMediator.waitingConnections through the iterator, so the next resume does not open it
     * again. Name and address are copied to locals first, so the scheduled callable does not need
     * the removed entry.
     */
    private fun checkDialogs() {
        Log.i(TAG, "checkDialogs")

        val iter = appMediator.waitingConnections.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            val name = entry.value
            val address = entry.key

            Log.i(TAG, "checkDialogs: $name, $address")

            // The dialog is opened on the main thread; any error is only logged and the entry is
            // still removed.
            Completable.fromCallable {
                val dialog = DialogUtil.openEnterPinDialog(
                    this,
                    name,
                    address,
                    viewModel::onConfirmPin,
                    viewModel::onCancelPin
                )
                dialogMap[address] = dialog
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { },
                    { throwable -> Log.e(TAG, throwable) }
                )

            iter.remove()
        }
    }

    private fun observeLiveData() {
        // A dismiss for an address with no stored dialog does nothing, and the map entry is
        // dropped either way.
        viewModel.pinDismissLiveData.observe(this) { mac ->
            dialogMap[mac]?.cancel()
            dialogMap.remove(mac)
        }

        viewModel.android13ErrorLiveData.observe(this) {
            DialogUtil.showInfoDialog(
                this,
                R.string.bluetooth_problem,
                R.string.bluetooth_android13_problem
            )
        }
    }

    /**
     * Scanning starts only in a BLE operation mode with BLE permissions granted; onStop stops it
     * again, so scanning is tied to the visible lifecycle.
     */
    override fun onStart() {
        Log.v(TAG, "MAIN ACTIVITY ON START")

        if (preferences.operationMode.bleActive()) {
            if (PermissionManager.hasPermissions(Constants.BLE_PERMISSIONS, applicationContext)) {
                viewModel.startScanning()
            }
        }

        super.onStart()
    }

    override fun onResume() {
        Log.v(TAG, "MAIN ACTIVITY ON RESUME")

        // Pending PIN requests are turned into dialogs before the rest of the resume work.
        checkDialogs()

        App.activityResumed()

        super.onResume()

        viewModel.activityResumed()
        viewModel.stopBatterySaving()

        // onResume runs many times, so the observer is added only when none is registered, which
        // keeps the disabled screen from being shown more than once per event.
        if (!viewModel.showMkAppDisabledEvent.hasObservers()) {
            viewModel.showMkAppDisabledEvent.observe(this, this::onShowMkAppDisabledScreen)
        }
    }

    override fun onPause() {
        Log.v(TAG, "MAIN ACTIVITY ON PAUSE")

        App.activityPaused()

        // Battery saving starts only when the preference is on; onResume calls stopBatterySaving
        // on every return.
        if (preferences.batterySaving) {
            viewModel.startBatterySaving()
        }

        super.onPause()
    }

    override fun onStop() {
        Log.v(TAG, "MAIN ACTIVITY ON STOP")

        viewModel.stopScanning()

        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.v(TAG, "MAIN ACTIVITY ON CREATE")

        super.onCreate(savedInstanceState)

        // All back presses go to onBackAction instead of the default finish.
        onBackPressedDispatcher.addCallback(this) {
            onBackAction()
        }

        observeLiveData()
        App.getInstance().activity = this@MainActivity
        App.getInstance().permissionManager = PermissionManager(this@MainActivity)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_burger)

        // When this returns early, the one-time cleanup, fragment choice and pairingActive reset
        // below are skipped.
        if (preferences.hasCompletedMkTransferProcess) {
            // Nothing else to set up once the MK transfer process has completed
            return
        }

        // One-time cleanup guarded by oldAppDeleted: a database and three preference files are
        // wiped, and the flag is then set so later launches skip it.
        if (!preferences.oldAppDeleted) {
            applicationContext.deleteDatabase("2N_NFC")
            applicationContext.getSharedPreferences("pref_settings", Context.MODE_PRIVATE).edit().clear().apply()
            applicationContext.getSharedPreferences("pref_device", Context.MODE_PRIVATE).edit().clear().apply()
            applicationContext.getSharedPreferences("pref_operation_mode", Context.MODE_PRIVATE).edit().clear().apply()
            preferences.oldAppDeleted = true
        }

        // Show tutorial only if it was not passed yet
        if (!preferences.reliableTutorialPassed) {
            startTutorial()
        } else {
            tutorialPassed()

            // check if the app was opened from an MK transfer notification
            if (!tryHandlingMkTransferNotificationIntent(intent)) {
                // fallback home screen
                fragmentManager.changeFragment(
                    HomeFragment::class.java, HomeFragment::class.java.simpleName
                )
            }
        }

        // Pairing is reset on every create that reaches this line, and again in onDestroy.
        preferences.pairingActive = false
    }

    /**
     * disableMenu hides the burger icon and locks the drawer closed, so the tutorial cannot be
     * left through the menu; tutorialPassed unlocks it.
     */
    fun startTutorial() {
        analytics.logTutorialStarted()
        disableMenu()

        fragmentManager.changeFragment(
            TutorialFragment::class.java, TutorialFragment::class.java.simpleName
        )
    }

    private fun disableMenu() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(null)
        findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Sensitivity settings are reset once per install, guarded by sensitivitySettingsReset. All
     * three tutorial flags are set together, so any check on them later sees the tutorial as done.
     */
    fun tutorialPassed() {
        if (!preferences.sensitivitySettingsReset) {
            viewModel.resetSensitivitySettings()
            preferences.sensitivitySettingsReset = true
        }

        preferences.tutorialPassed = true
        preferences.touchTutorialPassed = true
        preferences.reliableTutorialPassed = true

        if (preferences.operationMode.bleActive()) {
            if (PermissionManager.hasPermissions(Constants.BLE_PERMISSIONS, applicationContext)) {
                viewModel.startScanning()
            }
        }

        // NFC runs only when the mode needs it and permission is granted; in every other case it
        // is stopped, so a mode change or a revoked permission leaves NFC off.
        if (preferences.operationMode.nfcActive() && PermissionManager.hasPermissions(
                Constants.NFC_PERMISSIONS,
                applicationContext
            )
        ) {
            NfcUtil.startNfc(applicationContext)
        } else {
            NfcUtil.stopNfc(applicationContext)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_burger)

        findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Results are forwarded to the PermissionManager stored on App in onCreate; super is not
     * called.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        App.getInstance().permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Ids not listed leave the current fragment unchanged but still close the drawer and return
     * true, so the item is shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.menu_home -> {
                fragmentManager.changeFragment(
                    HomeFragment::class.java, HomeFragment::class.java.simpleName, null, 0, null, true
                )
            }

            R.id.menu_paired_devices -> {
                fragmentManager.changeFragment(
                    PairedDevicesFragment::class.java, PairedDevicesFragment::class.java.simpleName, null, 0, null, true
                )
            }

            R.id.menu_settings -> {
                fragmentManager.changeFragment(
                    SettingsFragment::class.java, SettingsFragment::class.java.simpleName, null, 0, null, true
                )
            }
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Used to mark the drawer item matching the screen shown; a missing nav_view is ignored.
     */
    fun checkMenuItem(menuItemId: Int) {
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView?.setCheckedItem(menuItemId)
    }

    /**
     * Home is not one of the screens sent back to home, so back on home pops the backstack or
     * finishes the activity.
     */
    private fun onBackAction() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // The order matters: an open drawer is closed first, the paired-devices and settings
        // screens return to home, every other screen returns to the one below it, and a screen
        // with nothing below finishes the activity.
        when {
            drawer.isDrawerOpen(GravityCompat.START) -> {
                drawer.closeDrawer(GravityCompat.START)
            }

            fragmentManager.currentFragment is PairedDevicesFragment || fragmentManager.currentFragment is SettingsFragment -> {
                fragmentManager.changeFragment(
                    HomeFragment::class.java, HomeFragment::class.java.simpleName, null, 0, null, true
                )
            }

            else -> {
                if (!fragmentManager.popBackstackTop()) finish()
            }
        }
    }

    /**
     * Clears the pairing flag so a destroyed activity never leaves pairing marked active.
     */
    override fun onDestroy() {
        Log.v(TAG, "MAIN ACTIVITY ON DESTROY")

        preferences.pairingActive = false

        super.onDestroy()
    }

    /**
     * Returns the CustomDrawerActivityViewHelper created with this activity when the field was
     * initialised.
     */
    override fun getActivityViewHelper() = activityViewHelper

    /**
     * Triggered by showMkAppDisabledEvent. The drawer is locked first so the user cannot leave the
     * disabled screen through the menu. The flag picks the screen: true shows
     * MkDisabledSuccessfulTransferFragment, false shows MkDisabledNoLocationsFragment.
     */
    private fun onShowMkAppDisabledScreen(thereWasSuccessfulDataTransfer: Boolean) {
        disableMenu()

        if (thereWasSuccessfulDataTransfer) {
            Log.w(TAG, "Show screen indicating MK app is now disabled due to successful transfer!")

            fragmentManager.changeFragment(
                MkDisabledSuccessfulTransferFragment::class.java,
                MkDisabledSuccessfulTransferFragment::class.java.simpleName,
                null,
                0,
                null,
                true,
            )
        } else {
            Log.w(
                TAG,
                "Show screen indicating MK app is now disabled due to new My2N app now being the officially supported app with MK SDK features.",
            )

            fragmentManager.changeFragment(
                MkDisabledNoLocationsFragment::class.java,
                MkDisabledNoLocationsFragment::class.java.simpleName,
                null,
                0,
                null,
                true,
            )
        }

        // The app is disabled now, so NFC and BLE scanning are no longer needed
        NfcUtil.stopNfc(applicationContext)
        // Stopping here as well as in onStop means scanning ends as soon as the disabled screen
        // appears.
        viewModel.stopScanning()
    }
}
