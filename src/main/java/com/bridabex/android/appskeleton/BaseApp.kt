/*
 * Application subclass that registers itself as a companion-object singleton in onCreate, holds
 * one fragment manager and an optional reference to the main activity, and initializes lazily
 * built preferences at startup.
 */
package com.bridabex.android.appskeleton

import android.app.Application
import android.util.Log

import com.bridabex.android.appskeleton.activity.BaseMainActivity
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import com.bridabex.android.appskeleton.preference.BasePreferences

open class BaseApp: Application()
{
//----------------------------------
// Singleton
//----------------------------------
    companion object {
        /**
         * Reading instance before onCreate has assigned _instance throws, because the backing
         * field is lateinit.
         */
        val instance:BaseApp get() = _instance; private lateinit var _instance:BaseApp }

//----------------------------------
// Manager Declarations
//----------------------------------
    var fragmentManager: BaseFragmentManager = BaseFragmentManager()
        private set

//----------------------------------
// Member Declarations
//----------------------------------
        var baseActivity: BaseMainActivity? = null

//----------------------------------
// Preference Declarations
//----------------------------------
    open val preferences: BasePreferences by lazy { BasePreferences(applicationContext) }

//----------------------------------
// Lifecycle events
//----------------------------------
    override fun onCreate()
    {
        super.onCreate()

        _instance = this

        Log.d("BaseApp","App: initializing application preferences")
        // Touching preferences here creates the lazy BasePreferences with applicationContext; a
        // subclass that overrides preferences has its own object created and initialized instead.
        preferences.init()
    }

} // BaseApp
