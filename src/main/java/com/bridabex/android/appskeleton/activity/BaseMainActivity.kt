package com.bridabex.android.appskeleton.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.bridabex.android.appskeleton.BaseApp

/**
 * The app's single activity: sets the helper's layout, its toolbar as the action bar and, for a
 * drawer helper, the drawer's menu, header and listener; registers itself with BaseApp's fragment
 * manager, which swaps the screens in the helper's fragment container.
 */
abstract class BaseMainActivity : AppCompatActivity() {

    abstract fun getActivityViewHelper(): BaseActivityViewHelper

    protected var drawerLayout: DrawerLayout? = null
        private set

    protected var navigationView: NavigationView? = null
        private set

    val fragmentContainerId: Int
        get() = getActivityViewHelper().fragmentContainerId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val helper = getActivityViewHelper()
        setContentView(helper.mainLayoutRes)
        helper.toolbarId?.let { findViewById<Toolbar>(it) }?.let { setSupportActionBar(it) }
        if (helper is DrawerActivityViewHelper) {
            setUpDrawer(helper)
        }

        BaseApp.instance.baseActivity = this
        BaseApp.instance.fragmentManager.registerActivity(this)
    }

    private fun setUpDrawer(helper: DrawerActivityViewHelper) {
        drawerLayout = findViewById(helper.drawerLayoutId)
        navigationView = findViewById<NavigationView>(helper.navigationViewId)?.apply {
            helper.menuRes?.let { if (menu.size() == 0) inflateMenu(it) }
            helper.drawerHeaderLayoutRes?.let { if (headerCount == 0) inflateHeaderView(it) }
            setNavigationItemSelectedListener(helper.listener)
        }
    }

    /** The action bar's home button opens the drawer, unless the drawer is locked. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val drawer = drawerLayout
        if (item.itemId == android.R.id.home && drawer != null) {
            if (drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                drawer.openDrawer(GravityCompat.START)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        BaseApp.instance.fragmentManager.unregisterActivity(this)
        if (BaseApp.instance.baseActivity === this) BaseApp.instance.baseActivity = null
        super.onDestroy()
    }
}
