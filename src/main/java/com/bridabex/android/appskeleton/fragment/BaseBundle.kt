package com.bridabex.android.appskeleton.fragment

/**
 * The data a screen is opened with (BaseFragmentManager.changeFragment hands it to the fragment's
 * data). Screens that need none use BaseBundle itself.
 */
open class BaseBundle
