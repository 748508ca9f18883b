/*
 * Carries a login failure category as a Throwable, so it can travel through error channels.
 */
package cz.ixnenia.android.usersip.network

class My2nUserError(val errorType: LoginError) : Throwable() {

    enum class LoginError(val code: Int) {
        UNAUTHORIZED(1),
        DEVICE_DEACTIVATED(2),
        TRIAL_EXPIRED(3),
        DEVICE_LICENCE_EXPIRED(5),
        DEVICE_MIGRATED(6),
        GENERAL(0);

        companion object {
            private val codes = LoginError.entries

            /**
             * Linear search over all entries. An unknown code such as 4 matches none and yields
             * GENERAL.
             */
            fun getByValue(code: Int): LoginError {
                return codes.firstOrNull { value -> value.code == code } ?: GENERAL
            }
        }
    }
}
