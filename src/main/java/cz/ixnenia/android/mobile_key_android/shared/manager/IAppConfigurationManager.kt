/*
 * Declares a source of the app configuration, returned as a String.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

interface IAppConfigurationManager {

    fun getConfiguration(): String
}
