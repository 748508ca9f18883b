/*
 * Wraps a user's username, password and URL as LoginCredentials, storing the url argument
 * unchanged as rawUrl, without value equality.
 */
package cz.ixnenia.android.usermy2n.model

import cz.ixnenia.android.my2nbase.credentials.LoginCredentials

class My2nUserCredentials(username: String, override val password: String, url: String) : LoginCredentials {
    override val username: String = username

    override val rawUrl: String = url
}
