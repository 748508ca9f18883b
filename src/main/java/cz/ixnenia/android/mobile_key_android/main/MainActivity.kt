/*
 * Runs the main screen: once its collaborators are injected, it routes either to the tutorial or
 * to the home fragment, and it swaps fragments from the navigation drawer. Lifecycle callbacks
 * drive BLE scanning, battery saving and a foreground service through MainActivityVM and
 * ForegroundService. onStart starts scanning, onResume and onPause toggle battery saving, and
 * onStop either stops everything or hands work to the service. PIN requests queued in
 * appMediator.waitingConnections become dialogs on each resume. They are kept in dialogMap by MAC
 * so that pinDismissLiveData can close them later.
 */
package cz.ixnenia.android.mobile_key_android.main

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.navigation.NavigationView
import com.bridabex.android.appskeleton.activity.BaseActivityViewHelper
import com.bridabex.android.appskeleton.activity.BaseMainActivity
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.CustomDrawerActivityViewHelper
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.main.devices.PairedDevicesFragment
import cz.ixnenia.android.mobile_key_android.main.home.HomeFragment
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.main.settings.SettingsFragment
import cz.ixnenia.android.mobile_key_android.main.settings.battery.BatteryOptimizationFragment
import cz.ixnenia.android.mobile_key_android.main.tutorial.TutorialFragment
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager.Companion.hasPermissions
import cz.ixnenia.android.mobile_key_android.service.ForegroundService
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics
import cz.ixnenia.android.mobile_key_android.shared.dto.AppMediator
import cz.ixnenia.android.mobile_key_android.shared.util.DialogUtil
import cz.ixnenia.android.mobile_key_android.shared.util.NfcUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import quanti.com.kotlinlog.Log

class MainActivity : BaseMainActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Lazy, so the provider is first queried in observeLiveData during onCreate, after
     * super.onCreate has run.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MainActivityVM::class.java) }
    companion object {
        fun createIntent(context: Context) =
            Intent(context, MainActivity::class.java).apply {
                // With SINGLE_TOP, an intent sent while this activity is already on top reaches
                // the existing instance instead of creating a second one.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
    }

    /**
     * This and the other injected fields are filled by the inject call in onCreate; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analytics: IAnalytics

    @Inject
    lateinit var appMediator: AppMediator

    @Inject
    lateinit var fragmentManager: BaseFragmentManager

    @Inject
    lateinit var preferences: Preferences

    private val TAG = javaClass.simpleName
    /**
     * Open PIN dialogs keyed by MAC; a later dialog for the same MAC replaces the earlier entry.
     */
    private val dialogMap = HashMap<String, Dialog>()
    private val activityViewHelper = CustomDrawerActivityViewHelper(this)


    /**
     * Drains the pending connection queue: each (mac, name) entry gets an Enter PIN dialog wired
     * to the view model's confirm and cancel callbacks, then leaves the queue, so each request is
     * shown once.
     */
    private fun checkDialogs() {
        Log.i(TAG, "checkDialogs")
        // Entries are removed through the iterator while walking it, which avoids the
        // concurrent-modification failure of removing from the collection inside the loop.
        val it = appMediator.waitingConnections.iterator()
        while (it.hasNext()) {
            val (mac, name) = it.next()
            Log.i(TAG, "checkDialogs: $name, $mac")
            // subscribeOn(mainThread) posts the dialog creation to the main looper, so the dialog
            // opens after this loop and onResume finish; a failure is only logged.
            Completable.fromCallable {
                val dialog : Dialog = DialogUtil.openEnterPinDialog(
                    this,
                    name,
                    mac,
                    viewModel::onConfirmPin,
                    viewModel::onCancelPin
                )
                dialogMap[mac] = dialog
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { Log.e(TAG, it) }
            )

            // The request is dropped whether or not the posted dialog later opens successfully.
            it.remove()
        }
    }

    private fun observeLiveData() {
        // The emitted value is a MAC: the matching dialog is cancelled and forgotten; an unknown
        // MAC does nothing.
        viewModel.pinDismissLiveData.observe(this) {
            dialogMap[it]?.let {
                it.cancel()
            }
            dialogMap.remove(it)
        }
        // The emitted value is ignored; each emission shows the same info dialog.
        viewModel.android13ErrorLiveData.observe(this) {
            DialogUtil.showInfoDialog(this, R.string.bluetooth_problem,
                R.string.bluetooth_android13_problem)
        }
    }

    override fun onStart() {
        Log.v(TAG, "MAIN ACTIVITY ON START")

        // Scanning starts only when the operation mode has BLE active and the BLE permissions are
        // granted.
        if (preferences.operationMode.bleActive()) {
            if (Constants.BLE_PERMISSIONS.hasPermissions(applicationContext)) {
                viewModel.startScanning()
            }
        }
        // Visible again, so the foreground service that onStop may have started is stopped.
        ForegroundService.stop(this)
        super.onStart()
    }

    override fun onResume() {
        Log.v(TAG, "MAIN ACTIVITY ON RESUME")
        // Runs before super.onResume, so queued PIN requests are turned into dialogs on every
        // return to the foreground.
        checkDialogs()
        App.activityResumed()
        super.onResume()
        // Unconditional, matching the conditional start in onPause.
        viewModel.stopBatterySaving()
    }

    override fun onPause() {
        Log.v(TAG, "MAIN ACTIVITY ON PAUSE")
        App.activityPaused()

        // Battery saving runs only while the activity is paused and the preference allows it.
        if (preferences.batterySaving) {
            viewModel.startBatterySaving()
        }
        super.onPause()
    }

    override fun onStop() {
        Log.v(TAG, "MAIN ACTIVITY ON STOP")

        // Three outcomes: background scanning off stops the service and scanning; on, with BLE
        // active and both permission sets, starts the service; otherwise nothing changes and
        // scanning keeps running.
        if (!preferences.scanOnBackground) {
            ForegroundService.stop(this)
            viewModel.stopScanning()
        }
        else if (preferences.operationMode.bleActive()
                    && Constants.BACKGROUND_BLE_PERMISSIONS.hasPermissions(applicationContext)
                    && Constants.FOREGROUND_PERMISSIONS
                        .hasPermissions(applicationContext, Build.VERSION_CODES.P)) {

                ForegroundService.start(this)
        }
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.v(TAG, "MAIN ACTIVITY ON CREATE")
        super.onCreate(savedInstanceState)

        // Observers are registered before injection; this works because they use only viewModel.
        observeLiveData()

        // Injection also publishes this activity and a new PermissionManager on the App singleton,
        // which onRequestPermissionsResult relies on.
        App.instance.component.inject(this)
        App.instance.activity = this
        App.instance.permissionManager = PermissionManager(this)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_burger)

        // Remove data left behind by the old version of the app
        if (!preferences.oldAppDeleted) {
            // deleteDatabase returns false instead of failing when the database does not exist.
            applicationContext.deleteDatabase("2N_NFC")
            applicationContext.let {
                // apply writes the cleared files asynchronously.
                it.getSharedPreferences("pref_settings", Context.MODE_PRIVATE).edit().clear()
                    .apply()
                it.getSharedPreferences("pref_device", Context.MODE_PRIVATE).edit().clear()
                    .apply()
                it.getSharedPreferences("pref_operation_mode", Context.MODE_PRIVATE).edit()
                    .clear().apply()
            }
            preferences.oldAppDeleted = true
        }

        // tutorialPassed sets reliableTutorialPassed, so after the tutorial is finished, every
        // launch takes the else branch.
        if (!preferences.reliableTutorialPassed) {
            startTutorial()
        } else {
            tutorialPassed()
            fragmentManager.changeFragment(HomeFragment::class.java, HomeFragment::class.java.simpleName)
        }
    }

    /**
     * Locks the drawer and hides the burger before showing TutorialFragment; tutorialPassed undoes
     * both.
     */
    fun startTutorial() {
        analytics.logTutorialStarted()
        disableMenu()
        fragmentManager.changeFragment(TutorialFragment::class.java, TutorialFragment::class.java.simpleName)
    }

    private fun disableMenu() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(null)
        findViewById<DrawerLayout>(R.id.drawer_layout)
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Also called from onCreate on every launch after the tutorial, so it doubles as the startup
     * routine: optimization prompt, one-time sensitivity reset, scanning, NFC state and unlocking
     * the drawer.
     */
    fun tutorialPassed() {
        checkOptimization()
        // The sensitivitySettingsReset flag makes the reset happen only once.
        if (!preferences.sensitivitySettingsReset) {
            viewModel.resetSensitivitySettings()
            preferences.sensitivitySettingsReset = true
        }
        preferences.tutorialPassed = true
        preferences.touchTutorialPassed = true
        preferences.reliableTutorialPassed = true
        if (preferences.operationMode.bleActive()) {
            if (Constants.BLE_PERMISSIONS.hasPermissions(applicationContext)) {
                viewModel.startScanning()
            }
        }
        // NFC is stopped whenever NFC mode is off or its permissions are missing, so the NFC state
        // always follows the preference.
        if (preferences.operationMode.nfcActive()
                && Constants.NFC_PERMISSIONS.hasPermissions(applicationContext)) {
            NfcUtil.startNfc(applicationContext)
        }
        else NfcUtil.stopNfc(applicationContext)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_burger)

        findViewById<DrawerLayout>(R.id.drawer_layout)
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    private fun checkOptimization() {
        // Shown only with BLE active and only until the user ticks the do-not-ask-again box.
        if (preferences.operationMode.bleActive() && !preferences.dontSuggestOptimization) {

            val dialogLayout = layoutInflater.inflate(R.layout.common_do_not_ask_again,
                null)
            val box = dialogLayout.findViewById<CheckBox>(R.id.checkBox)
            val builder = AlertDialog.Builder(this)
            // Not cancelable, so the user must choose a button; both buttons save the checkbox
            // state, and only the positive one opens BatteryOptimizationFragment.
            builder
                .setTitle(getString(R.string.battery_optimization))
                .setMessage(getString(R.string.battery_optimization_description))
                .setView(dialogLayout)
                .setCancelable(false)
                .setPositiveButton(getText(R.string.go_to_settings)) { di : DialogInterface, i : Int ->
                    if (box.isChecked) {
                        preferences.dontSuggestOptimization = true
                    }
                    fragmentManager.changeFragment(BatteryOptimizationFragment::class.java,
                        BatteryOptimizationFragment::class.java.simpleName)
                    di.dismiss()
                }
                .setNegativeButton(getText(R.string.cancel)) { di : DialogInterface, i: Int ->
                    if (box.isChecked) {
                        preferences.dontSuggestOptimization = true
                    }
                    di.cancel()
                }
            builder.create().show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Every result is forwarded to the shared PermissionManager created in onCreate, and super
        // is not called.
        App.instance.permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Drawer entries navigate with keepHistory = true; any other item id only closes the
        // drawer.
        when (item.itemId) {
            R.id.menu_home ->
                fragmentManager.changeFragment(HomeFragment::class.java, HomeFragment::class.java.simpleName, keepHistory = true)
            R.id.menu_paired_devices ->
                fragmentManager.changeFragment(PairedDevicesFragment::class.java, PairedDevicesFragment::class.java.simpleName, keepHistory = true)
            R.id.menu_settings ->
                fragmentManager.changeFragment(SettingsFragment::class.java, SettingsFragment::class.java.simpleName, keepHistory = true)
        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        // Returning true marks the tapped item as selected.
        return true
    }

    fun checkMenuItem(menuItemId: Int) {
        // Checks the drawer item with the given id.
        findViewById<NavigationView>(R.id.nav_view).setCheckedItem(menuItemId)
    }

    override fun onBackPressed() {
        val drawer : DrawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Back first closes an open drawer; from paired devices or settings it returns to home;
        // otherwise the default back handling applies.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            val fragment = fragmentManager.currentFragment
            if (fragment !is PairedDevicesFragment
                && fragment !is SettingsFragment) {
                super.onBackPressed()
            } else {
                fragmentManager.changeFragment(HomeFragment::class.java, HomeFragment::class.java.simpleName, keepHistory = true)
            }
        }
    }

    override fun onDestroy() {
        Log.v(TAG, "MAIN ACTIVITY ON DESTROY")
        // Clears the pairing flag so it does not outlive the activity.
        preferences.pairingActive = false
        super.onDestroy()
    }

    /**
     * Always returns the helper built with this activity when the field was initialized.
     */
    override fun getActivityViewHelper(): BaseActivityViewHelper = activityViewHelper
}
