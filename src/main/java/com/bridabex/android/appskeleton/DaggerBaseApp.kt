/*
 * Generic BaseApp subclass that requires an AppComponentType component from its subclass and keeps
 * a separate singleton of its own type.
 */
package com.bridabex.android.appskeleton

abstract class DaggerBaseApp<AppComponentType> : BaseApp()
{
//----------------------------------
// Singleton
//----------------------------------
    companion object
    {
        val instance: DaggerBaseApp<*> get() = _instance
        private lateinit var _instance: DaggerBaseApp<*>
    }

    abstract var component : AppComponentType

//----------------------------------
// Lifecycle Events
//----------------------------------
    override fun onCreate()
    {
        super.onCreate()

        // Assigned after super.onCreate, so preferences are already initialized and
        // BaseApp.instance refers to the same object.
        _instance = this
    }

} // DaggerBaseApp
