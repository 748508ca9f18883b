/*
 * Configures the skeleton's drawer helper with this app's main layout, drawer header and
 * navigation menu, passing the given item-selection listener to the base helper.
 */
package cz.ixnenia.android.mobile_key_android

import com.google.android.material.navigation.NavigationView
import com.bridabex.android.appskeleton.activity.DrawerActivityViewHelper

class CustomDrawerActivityViewHelper(listener: NavigationView.OnNavigationItemSelectedListener) : DrawerActivityViewHelper(listener) {

    override val mainLayoutRes: Int = R.layout.activity_main
    override val drawerHeaderLayoutRes: Int? = R.layout.main_nav_header

    init {
        setMenuRes(R.menu.navigation_menu)
    }
}
