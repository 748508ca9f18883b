/*
 * Builds LoginCredentials as My2nUserCredentials, passing the username through Email and using its
 * value alongside the password and URL.
 */
package cz.ixnenia.android.usermy2n

import cz.ixnenia.android.my2nbase.credentials.LoginCredentials
import cz.ixnenia.android.my2nbase.type.Email
import cz.ixnenia.android.usermy2n.model.My2nUserCredentials

fun createLoginCredentials(
    username: String,
    password: String,
    url: String
): LoginCredentials = My2nUserCredentials(Email(username).value, password, url)
