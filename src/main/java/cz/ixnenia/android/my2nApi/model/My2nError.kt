/*
 * Wraps app errors in a Throwable that carries a sealed Error with a numeric code, so failures can
 * move through exception paths and also be serialized. The companion's convertError maps errors
 * from the SIP user and My2n response layers onto the matching Error case inside a new My2nError.
 * It returns any other throwable unchanged. Most cases are data objects with fixed codes.
 * TooManyRequests is a class because it also holds the server's retry time, which it formats as an
 * HH:mm string.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nbase.util.getHHmmTimeStringFromBackendTimeString
import cz.ixnenia.android.my2nbase.util.getHHmmTimeStringFromTimestamp
import cz.ixnenia.android.usermy2n.network.My2nResponseError
import cz.ixnenia.android.usersip.network.My2nUserError
import java.io.Serializable
import java.util.Date

class My2nError(val errorType: Error) : Throwable(), Serializable {

    sealed class Error(val code: Int) : Serializable {
        companion object {
            /**
             * 1000 * 60 * 5 gives 300,000 ms, and the Long suffix makes the product a Long to
             * match Date().time.
             */
            private const val FIVE_MINUTES_IN_MS = 1000 * 60 * 5L

            /**
             * The result type is Throwable, so callers must check whether they got a My2nError or
             * the original exception.
             */
            internal fun convertError(throwable: Throwable) = when (throwable) {
                is My2nUserError -> convertSipUserError(throwable.errorType)
                is My2nResponseError -> convertMy2nUserError(throwable)
                else -> throwable
            }

            /**
             * This when switches on the LoginError enum with no else branch, so a new LoginError
             * value stops it compiling until that value is mapped.
             */
            private fun convertSipUserError(error: My2nUserError.LoginError) = when (error) {
                My2nUserError.LoginError.UNAUTHORIZED -> My2nError(My2nUnauthorized)
                My2nUserError.LoginError.DEVICE_DEACTIVATED -> My2nError(My2nDeviceDeactivated)
                My2nUserError.LoginError.TRIAL_EXPIRED -> My2nError(My2nTrialExpired)
                My2nUserError.LoginError.DEVICE_LICENCE_EXPIRED -> My2nError(My2nDeviceLicenceExpired)
                My2nUserError.LoginError.DEVICE_MIGRATED -> My2nError(DeviceMigrated)
                My2nUserError.LoginError.GENERAL -> My2nError(General)
            }

            private fun convertMy2nUserError(error: My2nResponseError) = when(error) {
                is My2nResponseError.Unauthorized -> My2nError(My2nUnauthorized)
                is My2nResponseError.DeviceDeactivated -> My2nError(My2nDeviceDeactivated)
                is My2nResponseError.TrialExpired -> My2nError(My2nTrialExpired)
                is My2nResponseError.DeviceLicenceExpired -> My2nError(My2nDeviceLicenceExpired)
                is My2nResponseError.General -> My2nError(General)
                is My2nResponseError.EmailNotConfirmed -> My2nError(EmailNotConfirmed)
                is My2nResponseError.NotFound -> My2nError(NotFound)
                is My2nResponseError.TooManyRequests -> My2nError(TooManyRequests(error.retryAfter))
            }
        }

        data object General : Error(0)
        data object My2nUnauthorized : Error(1)
        data object My2nDeviceDeactivated : Error(2)
        data object My2nTrialExpired : Error(3)
        data object My2nLicenceExpired : Error(4)
        data object My2nDeviceLicenceExpired : Error(5)
        data object AnotherUserIsLogged : Error(6)
        data object AnotherUserIsLogging : Error(7)
        // call
        data object NoActiveCallSession : Error(8)
        // new online user
        data object NoUserFound : Error(9)
        // persistence
        data object DatastoreIO : Error(10)
        data object NoFirebaseToken : Error(11)
        // session
        data object GsmCallActive : Error(12)
        // update
        data object NotFound : Error(13)
        data object DeviceMigrated : Error(14)
        data object EmailNotConfirmed : Error(15)
        data object NoDevicesFound : Error(16)
        // new login
        data object LoginInputEmpty : Error(17)
        data object LoginInputIncorrect : Error(18)

        /**
         * This is a class rather than a data object because each instance holds its own
         * retryAfter, and instances compare by identity.
         */
        class TooManyRequests(private val retryAfter: String?) : Error(19) {

            /**
             * Without a server value it shows the current time plus five minutes, so a call at
             * 14:02 yields "14:07".
             */
            fun getTimeString() = if (retryAfter != null)
                getHHmmTimeStringFromBackendTimeString(retryAfter)
            else getHHmmTimeStringFromTimestamp(Date().time + FIVE_MINUTES_IN_MS)
        }
    }
}
