/*
 * Serves access log data and actions to the UI through the BLE mediator's access log facade.
 * getAccessLogs loads entries into a LiveData, and its subscription is held in compositeDisposable
 * until clear() is called. The delete and incorrect-result methods return the facade's
 * Completables without subscribing, so the caller decides when they run and handles their errors.
 * translateState maps an unlock State to a localized message, and the last four methods only
 * record analytics actions.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics
import cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.IDebugDataSender
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import quanti.com.kotlinlog.Log

@HiltViewModel
class AccessLogsViewModel @Inject constructor(
    private val analytics: IAnalytics,
    private val bleMediator: IBleMediator,
    private val debugDataSender: IDebugDataSender
) : ViewModel() {

    /**
     * Holds the subscriptions started by getAccessLogs; clear() is the only place in this class
     * that disposes them.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Each call builds a fresh LiveData and starts its own subscription, so two calls give two
     * independent loads. take(1) keeps only the first list the source emits, so later changes are
     * not delivered. Errors are only logged, and the LiveData then never gets a value.
     */
    fun getAccessLogs(): LiveData<List<AccessLog>> {
        val livedata = MutableLiveData<List<AccessLog>>()
        compositeDisposable.add(
            bleMediator.accessLogFacade.getAccessLogs(100)
                .take(1)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // postValue is required here because this lambda runs on an io thread, and
                    // setValue would throw off the main thread.
                    livedata.postValue(it)
                }, { Log.e(it) })
        )
        return livedata
    }

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so getAccessLogs
     * still works afterwards, unlike dispose().
     */
    fun clear() {
        compositeDisposable.clear()
    }

    /**
     * Only returns the facade's Completable; this method does not subscribe to it.
     */
    fun deleteFromDb(): Completable {
        return bleMediator.accessLogFacade.deleteAll()
    }

    fun deleteLog(accessLogId: Long): Completable {
        return bleMediator.accessLogFacade.deleteAccessLogEntry(accessLogId)
    }

    /**
     * Fetches the entry by id, sets the flag on that fetched object, sends the object as debug
     * data with the other two fields null, and then returns the save Completable. The debug send
     * runs inside flatMapCompletable, so it happens before the save is subscribed to, and a failed
     * save does not undo it.
     */
    fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable {
        return bleMediator.accessLogFacade.getAccessLog(accessLogId).flatMapCompletable {
            it.incorrectResult = incorrectResult
            debugDataSender.sendData(AccessLogDebugData(it, null, null))
            bleMediator.accessLogFacade.saveIncorrectResult(accessLogId, incorrectResult)
        }
    }
    /**
     * CONNECTION_TIMEOUT, ERROR and any State not listed here all fall to the same
     * unknown-communication-error message. For example, a State missing from this list shows that
     * text instead of failing.
     */
    fun translateState(state: State, context: Context): String {
        return when (state) {
            State.DOOR_OPENED -> context.getString(R.string.unlocking_succeeded)
            State.INVALID_AUTHID -> context.getString(R.string.unlocking_failed_invalid_auth_id)
            State.INVALID_KEY_ID -> context.getString(R.string.unlocking_failed_invalid_key_id)
            State.INVALID_PIN -> context.getString(R.string.unlocking_failed_invalid_pin_code)
            State.MAC_BLOCKED -> context.getString(R.string.unlocking_failed_mac_blocked)
            State.AUTH_TIMEOUT -> context.getString(R.string.unlocking_failed_timeout)
            State.ERROR -> context.getString(R.string.unlocking_failed_unknown_communication_error)
            State.CANCELLED -> context.getString(R.string.unlocking_failed_cancelled)
            State.CONNECTION_TIMEOUT -> context.getString(R.string.unlocking_failed_unknown_communication_error)
            State.INVALID_CARD -> context.getString(R.string.unlocking_failed_invalid_card)
            State.INVALID_FINGER -> context.getString(R.string.unlocking_failed_invalid_finger)
            State.INVALID_VALID_FROM_TO -> context.getString(R.string.unlocking_failed_invalid_valid_from_to)
            State.AP_ACCESS_NOT_ENABLED -> context.getString(R.string.unlocking_failed_ap_access_not_enabled)
            State.INVALID_TIME_PROFILE -> context.getString(R.string.unlocking_failed_invalid_time_profile)
            State.LFA_ACCESS_LIMITED -> context.getString(R.string.unlocking_failed_lfa_access_limited)
            State.DOOR_LOCKED -> context.getString(R.string.unlocking_failed_door_locked)
            State.APB_BROKEN -> context.getString(R.string.unlocking_failed_apb_broken)
            State.ALGORITHM_PREVENTED_NOT_APPROACHING -> context.getString(R.string.unlocking_failed_rejected_rssi)
            State.ALGORITHM_PREVENTED_NOT_MOVING -> context.getString(R.string.unlocking_failed_rejected_motion_sensors)
            State.AUTH_SOMEONE_ELSE -> context.getString(R.string.auth_someone_else)
            State.TOUCH_DISABLED -> context.getString(R.string.unlocking_failed_touch_mode_disabled)
            State.TAP_DISABLED -> context.getString(R.string.tap_disabled)
            State.INVALID_SEQUENCE -> context.getString(R.string.unlocking_failed_invalid_sequence)
            State.INTERRUPTED -> context.getString(R.string.unlocking_failed_interrupted)

            else -> context.getString(R.string.unlocking_failed_unknown_communication_error)

        }
    }

    /**
     * Each of these four methods logs one fixed action name through analytics and does nothing
     * else.
     */
    fun allAccessLogsDeleted(){
        analytics.logAction("all_access_logs_deleted")
    }

    fun accessLogsEntered(){
        analytics.logAction("access_logs_entered")
    }

    fun singleAccessLogDeleted(){
        analytics.logAction("single_access_log_deleted")
    }

    fun singleAccessLogReverted(){
        analytics.logAction("single_access_log_reverted")
    }

}
