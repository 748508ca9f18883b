/*
 * Supplies address, username and password, both as original values and current ones.
 */
package cz.ixnenia.android.my2nbase.my2n

interface ProxyCredentialsManager {

    fun getOriginalAddress(): String

    fun getOriginalUsername(): String

    fun getOriginalPassword(): String

    fun getAddress(): String

    fun getUsername(): String

    fun getPassword(): String

}
