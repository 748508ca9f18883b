package cz.ixnenia.android.usermy2n.model

import cz.ixnenia.android.my2nbase.credentials.LoginCredentials

class My2nUserCredentials(email: String, override val password: String, override val rawUrl: String) : LoginCredentials {
    /**
     * The email is exposed as the username that LoginCredentials requires.
     */
    override val username: String = email
}
