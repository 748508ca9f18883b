/*
 * Supplies the proxy login name, password and address, replacing all three with a debug set when
 * the debug settings stream provides one. The init block subscribes on the io scheduler, and each
 * emission overwrites debugCredentials. So the getters return the constructor values until the
 * first emission, and again after any emission whose debug switch is off. The getOriginal methods
 * always return the constructor values and ignore the override.
 */
package com.nn.datastore

import android.util.Log

import com.nn.datastore.database.legacy.dto.DebugSettings

import cz.ixnenia.android.my2nbase.my2n.ProxyCredentialsManager
import cz.ixnenia.android.my2nbase.util.safeLet

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class ProxyCredentialsManagerImpl(
    debugSettings: Observable<DebugSettings>,
    private val name: String,
    private val password: String,
    private val address: String
) : ProxyCredentialsManager {

    companion object {
        const val TAG = "ProxyCredentialsManagerImpl"
    }

    /**
     * Volatile because the subscription writes this field on a background thread while the getters
     * read it on the callers' threads.
     */
    @Volatile
    private var debugCredentials: CredentialsHolder? = null

    init {
        debugSettings.subscribeOn(Schedulers.io())
                .subscribe({ debugCredentials = createCredentialsHolder(it) }
                        , { Log.e(TAG, "Could not read debug settings", it) })
    }

    override fun getUsername(): String = debugCredentials?.let { it.getName() } ?: name
    override fun getOriginalUsername(): String = name
    override fun getPassword(): String = debugCredentials?.let { it.getPassword() } ?: password
    override fun getOriginalPassword(): String = password
    override fun getAddress(): String = debugCredentials?.let { it.getAddress() } ?: address
    override fun getOriginalAddress(): String = address

    /**
     * A null result clears any earlier override, so the getters fall back together rather than
     * mixing values.
     */
    private fun createCredentialsHolder(debugSettings: DebugSettings): CredentialsHolder? = if (debugSettings.debugCredentialsOn) safeLet(debugSettings.debugCredentialName,
            debugSettings.debugCredentialPassword,
            debugSettings.debugCredentialUrl) { name, password, url -> CredentialsHolder(name, password, url) } else null
}
