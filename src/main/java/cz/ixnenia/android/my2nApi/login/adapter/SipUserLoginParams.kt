/*
 * Login parameters for a SIP user: SIP number, password and an optional URL.
 */
package cz.ixnenia.android.my2nApi.login.adapter

import cz.ixnenia.android.my2nbase.type.SipNumber

class SipUserLoginParams(
        internal val sipNumber: SipNumber,
        internal val password: String,
        internal val url: String?
) : LoginParams
