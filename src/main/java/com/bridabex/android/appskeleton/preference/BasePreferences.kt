package com.bridabex.android.appskeleton.preference

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings file (the package's default SharedPreferences). Subclasses read and write
 * their keys through [settings] and put their first-start values in [setDefaultValues].
 */
open class BasePreferences(context: Context) {

    protected val settings: SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    /** True until init() has run once on this installation. */
    val isFirstStart: Boolean
        get() = settings.getBoolean(FIRST_START, true)

    /** Called by init() on the first start only, while isFirstStart is still true. */
    open fun setDefaultValues() {}

    /**
     * Run once per process (BaseApp.onCreate). On the first start the defaults are written and the
     * first start is marked done.
     */
    fun init() {
        if (isFirstStart) {
            setDefaultValues()
            settings.edit().putBoolean(FIRST_START, false).apply()
        }
    }

    private companion object {
        const val FIRST_START = "appskeleton_first_start"
    }
}
