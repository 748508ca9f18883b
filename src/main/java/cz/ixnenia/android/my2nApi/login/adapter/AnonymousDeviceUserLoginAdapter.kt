/*
 * Logs in a device user anonymously. It first checks whether anyone is already signed in and, only
 * if not, hands the device ID, password and URL to the login flow as device credentials. The whole
 * chain is subscribed on the IO scheduler, and success, failure and early disposal are each
 * logged.
 */
package cz.ixnenia.android.my2nApi.login.adapter

import cz.ixnenia.android.my2nApi.login.flow.AnonymousDeviceUserLoginFlow
import cz.ixnenia.android.my2nApi.model.AnonymousDeviceUser
import cz.ixnenia.android.my2nApi.model.LoginStateUserPair
import cz.ixnenia.android.my2nApi.model.My2nError
import cz.ixnenia.android.my2nApi.uc.IsUserSignedInUseCase
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usermy2n.model.My2nDeviceCredentials

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class AnonymousDeviceUserLoginAdapter(
    private val anonymousDeviceUserLoginFlow : AnonymousDeviceUserLoginFlow,
    private val isUserSignedInUseCase: IsUserSignedInUseCase,
    private val defaultApiUrl: String,
    private val unifyLogger: UnifyLogger
) : LoginAdapter<AnonymousDeviceUser, AnonymousDeviceUserLoginParams> {
    /**
     * If loginParams.url is null, defaultApiUrl is used, and a deviceId of 42 becomes the username
     * "42". Any error from the sign-in check or from the flow reaches doOnError.
     */
    override fun login(loginParams: AnonymousDeviceUserLoginParams): Single<LoginStateUserPair<AnonymousDeviceUser>> =
        isUserSignedInUseCase.invoke().flatMap { isSigned ->
            if(isSigned)
                Single.error(My2nError(My2nError.Error.AnotherUserIsLogged))
            else
                anonymousDeviceUserLoginFlow.login(
                    My2nDeviceCredentials(
                        username = loginParams.deviceId.toString(),
                        password = loginParams.password,
                        rawUrl = loginParams.url ?: defaultApiUrl)
                )
        }.subscribeOn(Schedulers.io())
            .doOnSuccess{
                unifyLogger.logDebug(TAG, "Login process: Success: "+it.user.credentials.username)
            }.doOnError{
                unifyLogger.logError(TAG, "Login process: Failed",it)
            }.doOnDispose {
                // This runs only when the subscriber disposes before a result arrives.
                unifyLogger.logDebug(TAG, "Login process: Disposed")
            }


    companion object {
        private const val TAG = "AnonymousDeviceUserLoginFactory"
    }
}
