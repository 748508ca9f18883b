/*
 * Turns stored or supplied login credentials into an access token, wrapping each result in
 * TokenResult for callers. authenticate calls the remote auth endpoint and validates the response.
 * reAuthenticateLastUser reads the current user's saved credentials, runs them through
 * authenticate and saves the new token. getCurrentUserToken only reads the saved token and makes
 * no network call. In both reading paths, having no current user yields UserDoesNotExist rather
 * than an error.
 */
package cz.ixnenia.android.usermy2n.repository.authentication

import cz.ixnenia.android.my2nbase.api.provider.ApiProviderParams
import cz.ixnenia.android.my2nbase.api.provider.schema.BaseUrlComparatorSchema
import cz.ixnenia.android.my2nbase.credentials.LoginCredentials
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.util.applyIoSchedulers
import cz.ixnenia.android.usermy2n.createLoginCredentials
import cz.ixnenia.android.usermy2n.network.authentication.AuthenticationApiProvider
import cz.ixnenia.android.usermy2n.network.authentication.model.auth.AuthRequest
import cz.ixnenia.android.usermy2n.network.handleErrors
import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserCredentialsUseCase
import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserTokenUseCase
import cz.ixnenia.android.usermy2n.uc.UpdateTokenOfMy2nUserUseCase

import io.reactivex.rxjava3.core.Single

import java.net.MalformedURLException

/**
 * Retrieves the user's access token from the corresponding API.
 */
class ProdAuthenticationApiRepository(
    private val authenticationApiProvider: AuthenticationApiProvider,
    private val getCurrentMy2nUserCredentialsUseCase: GetCurrentMy2nUserCredentialsUseCase,
    private val getCurrentMy2NUserTokenUseCase: GetCurrentMy2nUserTokenUseCase,
    private val updateTokenOfMy2nUserUseCase: UpdateTokenOfMy2nUserUseCase,
    private val unifyLogger: UnifyLogger,
) : AuthenticationApiRepository {

    private companion object {
        /**
         * Tag passed with every log entry written by this repository.
         */
        private const val TAG = "ProdAuthenticationRepository"
    }

    /**
     * The request and API object are built eagerly in the method body, so anything thrown there
     * reaches the caller directly instead of through the Single's onError.
     */
    @Throws(MalformedURLException::class)
    override fun authenticate(loginCredentials: LoginCredentials): Single<String> {
        val authRequest = AuthRequest(loginCredentials.username, loginCredentials.password)

        // The API is resolved for the credentials' own URL, so each login can target a different
        // server.
        return authenticationApiProvider.provideApi(
            ApiProviderParams.UrlParams(loginCredentials.url),
            BaseUrlComparatorSchema(loginCredentials.url)
        )
            .auth(authRequest)
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Requesting user authentication...") }
            .doOnSuccess { unifyLogger.logDebug(TAG, "Done requesting user authentication.") }
            .doOnError { throwable ->
                unifyLogger.logError(TAG, "Failed to request user authentication.", throwable)
            }
            .flatMap { it.handleErrors() }
            .doOnSuccess { unifyLogger.logDebug(TAG, "User authentication response indicates success.") }
            .doOnError { throwable ->
                unifyLogger.logError(TAG, "User authentication response indicates failure.", throwable)
            }.map { it.accessToken }
    }

    /**
     * Errors from reading credentials, authenticating or saving the token all fail the Single,
     * while an empty credentials source completes as UserDoesNotExist.
     */
    override fun reAuthenticateLastUser(): Single<TokenResult> {
        return getCurrentMy2nUserCredentialsUseCase()
            .doOnSubscribe {
                unifyLogger.logDebug(TAG, "Fetching current user credentials for re-authentication...")
            }
            .doOnSuccess {
                unifyLogger.logDebug(TAG, "Done fetching current user credentials for re-authentication.")
            }
            .doOnError {
                unifyLogger.logError(TAG, "Error fetching current user credentials for re-authentication.", it)
            }
            .doOnComplete {
                // The credentials source can complete without a value when no user is stored,
                // which is why defaultIfEmpty follows below.
                unifyLogger.logDebug(TAG, "Fetching current user credentials completed")
            }
            .flatMapSingle { credentials ->
                authenticate(createLoginCredentials(credentials.username, credentials.password, credentials.url))
                    .flatMap { token ->
                        // Store the new token for the user before passing it on
                        updateTokenOfMy2nUserUseCase(token, credentials.username)
                            .andThen(Single.just(token))
                    }
            }
            .map<TokenResult> { TokenResult.ResultOk(it) }
            .defaultIfEmpty(TokenResult.UserDoesNotExist)
            .applyIoSchedulers()
    }

    /**
     * Returns the saved token without checking or refreshing it, so it may be stale.
     */
    override fun getCurrentUserToken(): Single<TokenResult>{
        // An empty result means no current user and maps to UserDoesNotExist, while a present
        // token is wrapped in ResultOk.
        return getCurrentMy2NUserTokenUseCase()
            .doOnSubscribe {
                unifyLogger.logDebug(TAG, "Fetching current user token...")
            }
            .doOnSuccess {
                unifyLogger.logDebug(TAG, "Done current user token.")
            }
            .doOnError {
                unifyLogger.logError(TAG, "Error fetching current user token.", it)
            }
            .doOnComplete {
                unifyLogger.logDebug(TAG, "Fetching user token completed")
            }
            .map<TokenResult> { token -> TokenResult.ResultOk(token) }
            .defaultIfEmpty(TokenResult.UserDoesNotExist)
            .applyIoSchedulers()
    }
}
