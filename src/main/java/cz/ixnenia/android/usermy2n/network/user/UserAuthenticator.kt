package cz.ixnenia.android.usermy2n.network.user

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usermy2n.repository.authentication.AuthenticationApiRepository
import cz.ixnenia.android.usermy2n.repository.authentication.TokenResult
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class UserAuthenticator(
    private val authenticationApiRepository: AuthenticationApiRepository, private val unifyLogger: UnifyLogger
) : Authenticator {

    /**
     * Called by OkHttp on a 401. A returned request is retried with the new token, while null
     * stops retrying and delivers the 401 to the caller, as for a 401 that already follows a retry.
     */
    override fun authenticate(route: Route?, response: Response): Request? =
        if (response.priorResponse != null) null else try {
        unifyLogger.logDebug(TAG, "Re-authenticating")
        // Blocks the OkHttp thread. Any exception, including one rethrown by blockingGet, is
        // caught below and turns into null.
        val authResult = authenticationApiRepository.reAuthenticateLastUser().blockingGet()
        when (authResult) {
            is TokenResult.ResultOk -> {
                // header() replaces the existing value, so the stale token is overwritten rather
                // than duplicated.
                response.request.newBuilder()
                    .header(USER_API_AUTH_HEADER, authResult.token).build()
            }

            else -> null
        }
    } catch (exception: Exception) {
        unifyLogger.logError(TAG, "Failed to re-authenticate", exception)
        exception.printStackTrace()
        null
    }

    companion object {
        private const val TAG = "UserAuthenticator"
    }
}
