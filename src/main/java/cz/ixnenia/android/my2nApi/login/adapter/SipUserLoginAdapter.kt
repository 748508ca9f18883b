/*
 * Logs in a SIP user. Once the sign-in check reports that nobody is signed in, the SIP number's
 * value, the password and the URL become SIP credentials for the SIP login flow. As in the other
 * adapters, the chain is subscribed on the IO scheduler and logs success, failure and disposal.
 */
package cz.ixnenia.android.my2nApi.login.adapter

import cz.ixnenia.android.my2nApi.login.flow.SipUserLoginFlow
import cz.ixnenia.android.my2nApi.model.LoginStateUserPair
import cz.ixnenia.android.my2nApi.model.My2nError
import cz.ixnenia.android.my2nApi.my2n.SipUser
import cz.ixnenia.android.my2nApi.uc.IsUserSignedInUseCase
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usersip.model.SipUserCredentials

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class SipUserLoginAdapter(
    private val sipUserLoginFlow : SipUserLoginFlow,
    private val isUserSignedInUseCase: IsUserSignedInUseCase,
    private val defaultApiUrl: String,
    private val unifyLogger: UnifyLogger
): LoginAdapter<SipUser, SipUserLoginParams> {
    override fun login(loginParams: SipUserLoginParams): Single<LoginStateUserPair<SipUser>> =
        isUserSignedInUseCase.invoke().flatMap { isSigned ->
            if(isSigned)
                // A second login while a user is signed in fails with AnotherUserIsLogged, and the
                // SIP login flow is never started in that case.
                Single.error(My2nError(My2nError.Error.AnotherUserIsLogged))
            else
                sipUserLoginFlow.login(
                    SipUserCredentials(
                        username = loginParams.sipNumber.value,
                        password = loginParams.password,
                        url = loginParams.url?: defaultApiUrl))
        }.subscribeOn(Schedulers.io())
            .doOnSuccess{
                unifyLogger.logDebug(TAG, "Login process: Success: "+it.user.credentials.username)
            }.doOnError{
                unifyLogger.logError(TAG, "Login process: Failed",it)
            }.doOnDispose {
                unifyLogger.logDebug(TAG, "Login process: Disposed")
            }


    companion object {
        private const val TAG = "SipUserLoginFactory"
    }
}
