package cz.ixnenia.android.bleReliable.shared.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Base class for shared preferences. Implements core functionality of shared preferences, inheriting
 * classes implement the functionality itself to e.g. read or save values from/to shared preferences.
 *
 */
abstract class BaseSharedPreferences(private val context: Context) {
    /**
     * Passed to Context.getSharedPreferences on every access, so it must stay the same across
     * releases or stored values are no longer found.
     */
    protected abstract fun getPreferencesName(): String

    /**
     * Gets shared preferences based on given name
     *
     * @param preferencesName Name of shared preferences
     * @return Shared preferences object
     */
    @Suppress("SameParameterValue")
    protected open fun getSharedPreferences(preferencesName: String): SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    /**
     * Gets shared preferences using the name of shared preferences from the child class
     *
     * @return Shared preferences object
     */
    protected open val sharedPreferences: SharedPreferences
        get() = getSharedPreferences(getPreferencesName())

    /**
     * Gets shared preferences editor for given shared preferences name
     *
     * @param preferencesName Name of shared preferences
     * @return Shared preferences editor object
     */
    @Suppress("SameParameterValue")
    protected open fun getPreferencesEditor(preferencesName: String): SharedPreferences.Editor =
        getSharedPreferences(preferencesName).edit()

    /**
     * Gets shared preferences editor for given shared preferences name using the name of shared
     * preferences from the child class
     *
     * @return Shared preferences editor object
     */
    protected open val preferencesEditor: SharedPreferences.Editor
        get() = getPreferencesEditor(getPreferencesName())

    /**
     * Checks if shared preferences containing the given key
     *
     * @param key Key to check
     * @return True = given key exists in shared preferences, false = doesn't exist
     */
    protected open fun containsKey(key: String): Boolean = sharedPreferences.contains(key)

    /**
     * Reads value from shared preferences by key of type boolean
     *
     * @param key Key to read value
     * @param defaultValue Default value to return if value doesn't exist
     * @return Boolean value
     */
    protected fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        sharedPreferences.getBoolean(key, defaultValue)

    /**
     * Saves a boolean value to shared preferences
     *
     * @param key Key
     * @param value Boolean value to save
     */
    protected fun putBooleanAsync(key: String, value: Boolean) {
        // Each access to preferencesEditor yields a fresh editor, so every put is its own write.
        // apply() updates memory at once but writes to disk in the background and reports no
        // failure. Use one editor and commit() if a value must be durable before continuing.
        preferencesEditor.putBoolean(key, value).apply()
    }

    /**
     * Saves a long value to shared preferences
     *
     * @param key Key
     * @param value Long value to save
     */
    protected fun putLongAsync(key: String, value: Long) {
        // Same as putBooleanAsync: a separate asynchronous write per call.
        preferencesEditor.putLong(key, value).apply()
    }

    /**
     * Reads value from shared preferences by key of type long
     *
     * @param key Key to read value
     * @param defaultValue Default value to return if value doesn't exist
     * @return Long value
     */
    protected fun getLong(key: String, defaultValue: Long): Long =
        sharedPreferences.getLong(key, defaultValue)

    /**
     * Saves a float value to shared preferences
     *
     * @param key Key
     * @param value Float value to save
     */
    protected fun putFloatAsync(key: String, value: Float) {
        // Same as putBooleanAsync: a separate asynchronous write per call.
        preferencesEditor.putFloat(key, value).apply()
    }

    /**
     * Reads value from shared preferences by key of type float
     *
     * @param key Key to read value
     * @param defaultValue Default value to return if value doesn't exist
     * @return Float value
     */
    protected fun getFloat(key: String, defaultValue: Float): Float =
        sharedPreferences.getFloat(key, defaultValue)

    /**
     * Saves an integer value to shared preferences
     *
     * @param key Key
     * @param value Integer value to save
     */
    protected fun putIntAsync(key: String, value: Int) {
        // Same as putBooleanAsync: a separate asynchronous write per call.
        preferencesEditor.putInt(key, value).apply()
    }

    /**
     * Reads value from shared preferences by key of type integer
     *
     * @param key Key to read value
     * @param defaultValue Default value to return if value doesn't exist
     * @return Integer value
     */
    protected fun getInt(key: String, defaultValue: Int): Int =
        sharedPreferences.getInt(key, defaultValue)

    /**
     * Saves a string value to shared preferences
     *
     * @param key Key
     * @param value String value to save
     */
    protected fun putStringAsync(key: String, value: String) {
        // Reading a key back with a getter of another type throws ClassCastException, so keep one
        // type per key.
        preferencesEditor.putString(key, value).apply()
    }

    /**
     * Reads value from shared preferences by key of type string
     *
     * @param key Key to read value
     * @param defaultValue Default value to return if value doesn't exist
     * @return String value
     */
    protected fun getString(key: String, defaultValue: String): String =
        sharedPreferences.getString(key, defaultValue) ?: defaultValue

    /**
     * Reads value from shared preferences by key of type string
     *
     * @param key Key to read value
     * @return String value, null if it doesn't exist
     */
    protected fun getString(key: String): String? =
        sharedPreferences.getString(key, null)
}
