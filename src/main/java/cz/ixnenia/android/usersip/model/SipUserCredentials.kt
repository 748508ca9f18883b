package cz.ixnenia.android.usersip.model

import cz.ixnenia.android.my2nbase.credentials.DeviceCredentials
import cz.ixnenia.android.my2nbase.credentials.LoginCredentials
import java.io.Serializable

/**
 * The SIP number is exposed as username, so it serves as the login name for both credential
 * interfaces.
 */
class SipUserCredentials private constructor(sipNumber: String,
                                             override val password: String,
                                             override val rawUrl: String) :
        DeviceCredentials, LoginCredentials, Serializable {
    override val username: String = sipNumber
}
