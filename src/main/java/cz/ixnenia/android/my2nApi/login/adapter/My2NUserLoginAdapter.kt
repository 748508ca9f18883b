/*
 * Logs in a My2n account user by e-mail. After confirming that nobody is signed in, it builds
 * account credentials from the e-mail, password and URL. It passes them to the account login flow
 * together with an optional preselected device ID. Work is subscribed on the IO scheduler and the
 * outcome is logged.
 */
package cz.ixnenia.android.my2nApi.login.adapter

import cz.ixnenia.android.my2nApi.login.flow.My2nUserLoginFlow
import cz.ixnenia.android.my2nApi.model.LoginStateUserPair
import cz.ixnenia.android.my2nApi.model.My2nError
import cz.ixnenia.android.my2nApi.model.My2nUser
import cz.ixnenia.android.my2nApi.uc.IsUserSignedInUseCase
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.Email
import cz.ixnenia.android.usermy2n.model.My2nUserCredentials

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class My2NUserLoginAdapter(
    private val my2nUserLoginFlow: My2nUserLoginFlow,
    private val isUserSignedInUseCase: IsUserSignedInUseCase,
    private val defaultApiUrl: String,
    private val unifyLogger: UnifyLogger
) : LoginAdapter<My2nUser, My2nUserLoginParams> {
    /**
     * Credentials are built inside flatMap, so if the Email constructor throws, RxJava delivers
     * that as the Single's error and doOnError logs it. A null url falls back to defaultApiUrl,
     * and a null selectedDeviceId is passed through unchanged.
     */
    override fun login(loginParams: My2nUserLoginParams): Single<LoginStateUserPair<My2nUser>> =
        isUserSignedInUseCase.invoke().flatMap { isSigned ->
            if(isSigned)
                Single.error(My2nError(My2nError.Error.AnotherUserIsLogged))
            else
                my2nUserLoginFlow.login(
                    My2nUserCredentials(username = Email(loginParams.email).value,
                        password = loginParams.password,
                        url = loginParams.url?: defaultApiUrl),
                    preselectedDeviceId = loginParams.selectedDeviceId
                )
        }.subscribeOn(Schedulers.io())
            .doOnSuccess{
                unifyLogger.logDebug(TAG, "Login process: Success: "+it.user.credentials.username)
            }.doOnError{
                unifyLogger.logError(TAG, "Login process: Failed",it)
            }.doOnDispose {
                unifyLogger.logDebug(TAG, "Login process: Disposed")
            }


    companion object {
        private const val TAG = "My2nUserLoginFactory"
    }
}
