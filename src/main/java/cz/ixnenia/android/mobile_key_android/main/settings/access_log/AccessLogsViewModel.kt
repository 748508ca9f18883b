/*
 * Loads up to LOGS_COUNT stored access logs from the BLE mediator's access-log facade into
 * LiveData, returns deletion and incorrect-result flagging as Completables, maps unlock State
 * values to localized strings and reports screen actions to analytics. The dependencies are
 * lateinit fields that are filled only when injectMySelf runs, so no method may be called before
 * injection. Only the load subscriptions are owned here: they are tracked in compositeDisposable
 * until clear() runs. The other Completables are handed back for the caller to subscribe to.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.access_log

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel

import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.ble_reliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics
import cz.ixnenia.android.mobile_key_android.shared.realtimedb.IDebugDataSender

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import quanti.com.kotlinlog.Log

class AccessLogsViewModel : InjectedBaseViewModel<BaseBundle, AppComponent>() {

    @Inject
    lateinit var fragmentManager: BaseFragmentManager

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var debugDataSender: IDebugDataSender

    @Inject
    lateinit var analytics: IAnalytics

    /**
     * Holds the load subscriptions so that clear() can cancel any that are still pending; after
     * clear() it can still be reused for later loads.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun injectMySelf(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * Returns a new, empty LiveData at once. The value arrives later through postValue, because
     * the subscription runs on an io thread and setValue is main-thread only. take(1) keeps only
     * the first emission, so any later emissions are ignored. On error the failure is only logged
     * and the LiveData stays empty. Each call adds one more subscription.
     */
    fun getAccessLogs(): LiveData<List<AccessLog>> {
        val liveData: MutableLiveData<List<AccessLog>> = MutableLiveData()
        compositeDisposable.add(bleMediator.getAccessLogFacade().getAccessLogs(LOGS_COUNT)
                .take(1)
                .subscribeOn(Schedulers.io())
                .subscribe({ liveData.postValue(it) }, { Log.e(it) }))
        return liveData
    }

    /**
     * Cancels pending loads, so their LiveData never receives a value.
     */
    fun clear() {
        compositeDisposable.clear()
    }

    /**
     * Nothing here subscribes: the caller runs the returned Completable and handles its errors.
     */
    fun deleteFromDb(): Completable {
        return bleMediator.getAccessLogFacade().deleteAll()
    }

    fun deleteLog(accessLogId: Long): Completable {
        return bleMediator.getAccessLogFacade().deleteAccessLog(accessLogId)
    }

    /**
     * Loads the log, sets incorrectResult on that loaded instance and sends it as debug data, so
     * the payload already carries the new flag. It then completes when the facade persists the
     * flag. The send is issued inside flatMapCompletable, so it starts before the save, whatever
     * the save's outcome.
     */
    fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable {
        return bleMediator.getAccessLogFacade().getAccessLog(accessLogId)
                .flatMapCompletable {
                    it.incorrectResult = incorrectResult
                    debugDataSender.sendData(AccessLogDebugData(it, null, null))
                    bleMediator.getAccessLogFacade().saveIncorrectResult(accessLogId, incorrectResult)
                }
    }

    /**
     * ERROR, CONNECTION_TIMEOUT and any unlisted state all share the unknown-communication-error
     * text. For example, CONNECTION_TIMEOUT yields the same string as ERROR.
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
     * Each of these four methods only logs a fixed analytics action name.
     */
    fun allAccessLogsDeleted() {
        analytics.logAction("all_access_logs_deleted")
    }

    fun accessLogsEntered() {
        analytics.logAction("access_logs_entered")
    }

    fun singleAccessLogDeleted(){
        analytics.logAction("single_access_log_deleted")
    }

    fun singleAccessLogReverted(){
        analytics.logAction("single_access_log_reverted")
    }

}

/**
 * Top-level count passed to the facade's getAccessLogs on every load.
 */
const val LOGS_COUNT = 100L
