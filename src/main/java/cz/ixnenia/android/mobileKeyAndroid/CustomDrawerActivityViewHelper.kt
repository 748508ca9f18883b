/*
 * Configures the skeleton's drawer activity with this app's navigation menu, main layout and
 * drawer header layout.
 */
package cz.ixnenia.android.mobileKeyAndroid

import com.google.android.material.navigation.NavigationView
import com.bridabex.android.appskeleton.activity.DrawerActivityViewHelper

class CustomDrawerActivityViewHelper(
    listener: NavigationView.OnNavigationItemSelectedListener
) : DrawerActivityViewHelper(listener) {

    /**
     * The menu resource is assigned on the inherited property rather than overridden.
     */
    init {
        menuRes = R.menu.navigation_menu
    }

    override val mainLayoutRes: Int = R.layout.activity_main

    override val drawerHeaderLayoutRes: Int? = R.layout.main_nav_header
}
