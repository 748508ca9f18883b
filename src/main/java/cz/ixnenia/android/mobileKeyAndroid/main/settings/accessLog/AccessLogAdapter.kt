/*
 * Shows a swipeable list of access log entries, preceded by one fixed hint row that opens an
 * explanatory dialog when tapped. Each AccessLog is wrapped in an AccessLogItem that also carries
 * a delete-pending flag and the subscription of its scheduled delete. The swipe menu of a row
 * offers flagging and deleting. Flagging toggles incorrectResult on the model at once, persists it
 * through a callback and reverts it on error. Deleting runs a delayed completable, shows an undo
 * row until it finishes, and removes the item only on success. Flag subscriptions live in a shared
 * CompositeDisposable, while delete subscriptions are stored on their item.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter

import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import quanti.com.kotlinlog.Log

/**
 * The three callbacks supply the persistence work (delete, save flag) and the undo notification;
 * the adapter only subscribes to what they return and updates its own list and views.
 */
class AccessLogAdapter(private val context: Context, accessLogs: List<AccessLog>, private val deleteCallback: DeleteCallback, private val incorrectResultCallback: IncorrectResultCallback, private val deleteAccessLogRevertedCallback: DeleteAccessLogRevertedCallback) : RecyclerSwipeAdapter<AccessLogAdapter.ViewHolder>() {

    private val TAG: String = javaClass.simpleName
    /**
     * Holds one entry per access log, without the hint row, so adapter position p maps to items[p
     * - 1]; for example position 3 shows items[2].
     */
    private val items: MutableList<AccessLogItem> = mutableListOf()
    /**
     * Collects only the subscriptions created by markUnintendedClicked; delete subscriptions are
     * kept in AccessLogItem.disposable instead.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        setItems(accessLogs)
    }

    /**
     * clear() disposes every flag-save subscription yet leaves the container usable for later
     * adds; pending deletes held by items are not touched here.
     */
    fun dispose() {
        compositeDisposable.clear()
    }

    inner class AccessLogViewHolder
    constructor(itemView: View): ViewHolder(itemView) {

        // Views are looked up and listeners reassigned on every bind, so a recycled row always
        // acts on the item and position it currently shows.
        override fun bind(item: AccessLogItem?, position: Int){
            item ?: return
            val accessLog = item.accessLog
            val errorMessage: TextView = itemView.findViewById(R.id.errorMessage)
            val swipeLayout: SwipeLayout = itemView.findViewById(R.id.swipe)
            swipeLayout.showMode = SwipeLayout.ShowMode.LayDown
            val deviceNameTextView: TextView = itemView.findViewById(R.id.deviceName)
            val debugData: TextView = itemView.findViewById(R.id.debugData)
            val dateMode: TextView = itemView.findViewById(R.id.dateMode)
            val errorBackground: ImageView = itemView.findViewById(R.id.stateBackground)
            val icon: ImageView = itemView.findViewById(R.id.icon)
            val markUnintended: TextView = itemView.findViewById(R.id.markUnintended)
            val deleteAccessLog: TextView = itemView.findViewById(R.id.deleteAccessLog)
            val flag: ImageView = itemView.findViewById(R.id.flag)

            val accessLogId = accessLog.accessLogId

            // TAP openings get no flag action at all; TOUCH and CARD openings do.
            if (accessLog.openingType == OpeningType.TAP) {
                markUnintended.visibility = View.GONE
            } else {
                markUnintended.visibility = View.VISIBLE
            }

            // Label choice: a flagged entry offers removing the flag; an unflagged successful
            // opening offers flagging it as unintended, and an unflagged failed one offers
            // flagging it as intended.
            if (accessLog.incorrectResult) {
                flag.visibility = View.VISIBLE
                markUnintended.text = context.getString(R.string.remove_flag)
            } else {
                flag.visibility = View.GONE
                markUnintended.text = if (accessLog.success) {
                    context.getString(R.string.flag_as_unintended_opening)
                } else {
                    context.getString(R.string.flag_intended_opening)
                }
            }

            markUnintended.setOnClickListener {
                markUnintendedClicked(accessLog, accessLogId, position)
            }
            deleteAccessLog.setOnClickListener {
                deleteAccessLog(item, accessLogId, position, swipeLayout)
            }

            deviceNameTextView.text = accessLog.deviceName

            // The debug field is hidden for every entry.
            debugData.visibility = View.GONE

            val date = Constants.TEXT_DATE_TIME_FORMAT.format(accessLog.startOpeningTime)
            // Used as an expression with no else branch, so this when must list every OpeningType;
            // adding a constant to that enum stops this from compiling until a label is added.
            val mode = when(accessLog.openingType) {
                OpeningType.TAP -> context.getString(R.string.bluetooth_devices_tap_mode)
                OpeningType.TOUCH -> context.getString(R.string.bluetooth_devices_touch_mode)
                OpeningType.CARD -> context.getString(R.string.card_mode)
            }

            dateMode.text = "$date | $mode"

            drawAccessLogState(accessLog, icon, errorBackground, errorMessage)

            val accessLogInfo: LinearLayout = itemView.findViewById(R.id.accessLogInfo)
            val revertRemove: LinearLayout = itemView.findViewById(R.id.revertDeleting)
            // Undo disposes the pending delete; if that happens before the delay ends, the delete
            // from deleteCallback is never subscribed, so nothing is removed.
            itemView.findViewById<TextView>(R.id.undoDeleting).setOnClickListener {
                deleteAccessLogRevertedCallback.callback()
                Log.d(TAG, "Item delete cancel $adapterPosition")
                item.disposable?.dispose()
                item.deletePending = false
                swipeLayout.setSwipeEnabled(true)
                accessLogInfo.visibility = View.VISIBLE
                revertRemove.visibility = View.GONE
            }

            // Row state comes from the item rather than the view because rows are recycled; a row
            // scrolled back into view must show the undo panel again while its delete is pending.
            if (item.deletePending) {
                swipeLayout.setSwipeEnabled(false)
                accessLogInfo.visibility = View.GONE
                revertRemove.visibility = View.VISIBLE
            } else {
                swipeLayout.setSwipeEnabled(true)
                accessLogInfo.visibility = View.VISIBLE
                revertRemove.visibility = View.GONE
            }
        }

        // Runs on the main thread from a click, and results are observed on the main thread too,
        // so neither callback can run before this method returns and sets deletePending.
        private fun deleteAccessLog(item: AccessLogItem, accessLogId: Long, position: Int, swipeLayout: SwipeLayout) {
            // The delete is delayed so the user can still undo it in the meantime
            val deleteCompletable = deleteCallback
                            .deleteAccessLog(accessLogId)
                            .delaySubscription(Constants.ACCESS_LOG_DELETE_TIMEOUT, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
            // The subscription is kept on the item so the undo listener in bind can cancel it.
            item.disposable = deleteCompletable.subscribe({
                // Removing an entry shifts every later position, so all open swipe rows are closed
                // and the whole list is redrawn rather than only one row.
                items.remove(item)
                mItemManger.closeAllItems()
                notifyDataSetChanged()
            }, { error ->
                Log.e(TAG, error)
                // On failure the entry stays in the list and is redrawn in its normal, swipeable
                // state.
                item.deletePending = false
                notifyDataSetChanged()
            })
            // Closes the open swipe menu and locks swiping until the delete finishes or is undone.
            mItemManger.closeItem(position)
            swipeLayout.setSwipeEnabled(false)
            item.deletePending = true
        }

        // Optimistic toggle: the model changes before the save, so a rebind shows the new flag at
        // once; on error the old value is restored and the list redrawn.
        private fun markUnintendedClicked(accessLog: AccessLog, accessLogId: Long, position: Int) {
            val incorrectResult = accessLog.incorrectResult
            accessLog.incorrectResult = !incorrectResult
            val disposable = incorrectResultCallback
                    .saveIncorrectResult(accessLogId, !incorrectResult)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // On success only the swipe menu of this row is closed.
                        mItemManger.closeItem(position)
                    }, { error ->
                        Log.e(TAG, error)
                        accessLog.incorrectResult = incorrectResult
                        notifyDataSetChanged()
                    })
            compositeDisposable.add(disposable)
        }

        // Sets the icon, the coloured circle behind it and the message line from the outcome group
        // of the state; only SUCCESS hides the message.
        private fun drawAccessLogState(accessLog: AccessLog, imageView: ImageView, imageViewState: ImageView, textError: TextView) {
            when (translateStateToSuccess(accessLog.state)) {
                OpeningSuccessEnum.SUCCESS -> {
                    imageView.setImageResource(R.drawable.ic_unlock_success)
                    imageViewState.background = ContextCompat.getDrawable(context, R.drawable.background_cyrcle_green)
                    textError.apply {
                        visibility = View.GONE
                    }
                }
                OpeningSuccessEnum.NEUTRAL -> {
                    imageView.setImageResource(R.drawable.ic_unlock_success)
                    imageViewState.background = ContextCompat.getDrawable(context, R.drawable.background_cyrcle_dark_gray)
                    textError.apply {
                        text = translateState(accessLog.state)
                        setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
                        visibility = View.VISIBLE
                    }
                }
                OpeningSuccessEnum.FAIL -> {
                    imageView.setImageResource(R.drawable.ic_unlock_failed)
                    imageViewState.background = ContextCompat.getDrawable(context, R.drawable.background_cyrcle_red)
                    textError.apply {
                        text = translateState(accessLog.state)
                        setTextColor(ContextCompat.getColor(context, R.color.red))
                        visibility = View.VISIBLE
                    }
                }
            }
        }

        // Only DOOR_OPENED counts as success and AUTH_SOMEONE_ELSE as neutral; any other state is
        // a failure, for example INVALID_PIN gives the failed icon, a red circle and the invalid
        // PIN text.
        private fun translateStateToSuccess(state: State): OpeningSuccessEnum = when (state) {
            State.DOOR_OPENED -> OpeningSuccessEnum.SUCCESS
            State.AUTH_SOMEONE_ELSE -> OpeningSuccessEnum.NEUTRAL
            else -> OpeningSuccessEnum.FAIL
        }
    }

    inner class AccessLogHintViewHolder
    constructor(itemView: View): ViewHolder(itemView) {

        // The item argument is ignored; each tap builds a new dialog, and both the footer button
        // and the cross close it.
        override fun bind(item: AccessLogItem?, position: Int){
            itemView.setOnClickListener {
                val builder = AlertDialog.Builder(context)
                // Inflated without a parent because the dialog supplies the container through
                // setView.
                val dialog = LayoutInflater.from(context).inflate(R.layout.access_log_hint_dialog, null) as LinearLayout
                builder.setView(dialog)
                val button = dialog.findViewById<Button>(R.id.footerButton)
                val cross = dialog.findViewById<ImageView>(R.id.cross)
                val alert = builder.create()
                button.setOnClickListener {
                    alert.dismiss()
                }
                cross.setOnClickListener {
                    alert.dismiss()
                }
                alert.show()
            }
        }
    }

    /**
     * Any view type other than ACCESS_LOG_VIEW_TYPE gets the hint layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == ACCESS_LOG_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.access_log_item, parent, false)
            AccessLogViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.access_log_hint_item, parent, false)
            AccessLogHintViewHolder(itemView)
        }
    }

    /**
     * Replaces the whole list; every entry starts with no pending delete and no stored
     * subscription, so undo panels from the previous list are not carried over.
     */
    fun setItems(accessLogs: List<AccessLog>) {
        items.clear()
        accessLogs.forEach {
            items.add(AccessLogItem(it, false, null))
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 0 is the hint row, access logs follow it
        if (position == 0) {
            holder.bind(null, position)
            return
        }

        // Swipe state is bound only for access log rows, since the hint row is returned above
        // before this call.
        holder.bind(items[position - 1], position)
        mItemManger.bindView(holder.itemView, position)
    }

    /**
     * One extra row for the hint, so an empty log still yields a count of 1 and shows only the
     * hint.
     */
    override fun getItemCount() = items.count() + 1

    /**
     * The same view id is used for every position; it is the SwipeLayout found in bind.
     */
    override fun getSwipeLayoutResourceId(position: Int) = R.id.swipe

    override fun getItemViewType(position: Int) = if (position == 0) HINT_VIEW_TYPE else ACCESS_LOG_VIEW_TYPE

    /**
     * Maps a state to its user-facing message. ERROR and CONNECTION_TIMEOUT share the generic
     * communication error text, which the else branch also uses for any state not listed.
     */
    fun translateState(state: State): String = when (state) {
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

    /**
     * Shared base so onCreateViewHolder can return either row type; bind receives null for the
     * hint row.
     */
    abstract class ViewHolder
    constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: AccessLogItem?, position: Int)
    }

    companion object {
        /**
         * Position 0 uses HINT_VIEW_TYPE and every other position uses ACCESS_LOG_VIEW_TYPE, as
         * decided in getItemViewType.
         */
        private const val HINT_VIEW_TYPE = 0
        private const val ACCESS_LOG_VIEW_TYPE = 1
    }
}
