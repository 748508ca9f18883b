package com.bridabex.android.appskeleton.activity

import com.google.android.material.navigation.NavigationView
import com.bridabex.android.appskeleton.R

/**
 * A layout with a navigation drawer: the DrawerLayout and its NavigationView, whose menu and header
 * are inflated from [menuRes] and [drawerHeaderLayoutRes]; item clicks go to [listener].
 */
abstract class DrawerActivityViewHelper(
    val listener: NavigationView.OnNavigationItemSelectedListener,
) : BaseActivityViewHelper() {

    var menuRes: Int? = null

    open val drawerHeaderLayoutRes: Int? = null

    open val drawerLayoutId: Int = R.id.drawer_layout

    open val navigationViewId: Int = R.id.nav_view
}
