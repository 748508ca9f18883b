/*
 * Shows a list of access log entries as swipeable rows, with one hint row first that opens an
 * explanatory dialog when tapped. Each AccessLog is wrapped in an AccessLogItem, which holds the
 * log, a pending-delete flag and the delayed delete subscription. Adapter position 0 is the hint,
 * so log rows are read from the list at position minus one. A row can be deleted after a delay
 * that the user can undo, or its incorrect-result flag can be toggled at once and saved, then
 * rolled back if the save fails. Both kinds of reactive result arrive on the main thread and then
 * change the list or refresh it.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.access_log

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

import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.shared.Constants

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import quanti.com.kotlinlog.Log

/**
 * The callbacks supply the reactive delete and save operations, and tell the caller when a pending
 * delete is undone; context is used for strings, drawables, colours and the hint dialog.
 */
class AccessLogAdapter(
    private val context: Context,
    accessLogs: List<AccessLog>,
    private val deleteCallback: DeleteCallback,
    private val incorrectResultCallback: IncorrectResultCallback,
    private val deleteAccessLogRevertedCallback: DeleteAccessLogRevertedCallback
) : RecyclerSwipeAdapter<AccessLogAdapter.ViewHolder>() {

    companion object {
        /**
         * getItemViewType gives this type only to position 0, so there is exactly one hint row.
         */
        private const val HINT_VIEW_TYPE = 0
        private const val ACCESS_LOG_VIEW_TYPE = 1
    }

    /**
     * Holds only the flag-save subscriptions; delayed delete subscriptions are stored on their
     * items instead, so clearing this container does not touch them.
     */
    private val compositeDisposable = CompositeDisposable()

    val TAG: String = this.javaClass.simpleName

    /**
     * Index i here is shown at adapter position i + 1, because the hint row takes position 0.
     */
    private val items: MutableList<AccessLogItem> = mutableListOf()

    /**
     * Fills the list from the constructor argument, so the first layout pass already has every
     * row.
     */
    init {
        setItems(accessLogs)
    }

    /**
     * clear cancels any flag saves still running but, unlike dispose, leaves the container open
     * for later additions.
     */
    fun dispose() {
        compositeDisposable.clear()
    }

    /**
     * Any view type other than the access log type gets the hint layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rowView: View
        if (viewType == ACCESS_LOG_VIEW_TYPE) {
            rowView = LayoutInflater.from(parent.context).inflate(R.layout.access_log_item, parent, false)
            return AccessLogViewHolder(rowView)
        }
        rowView = LayoutInflater.from(parent.context).inflate(R.layout.access_log_hint_item, parent, false)
        return AccessLogHintViewHolder(rowView)
    }

    /**
     * Replaces every row, so pending-delete states on the old items are dropped; their delayed
     * subscriptions are not disposed here.
     */
    fun setItems(accessLogs: List<AccessLog>) {
        items.clear()
        accessLogs.forEach {
            items.add(AccessLogItem(it, false, null))
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 0 is the hint row, access logs follow after it
        if (position == 0) {
            holder.bind(null, position)
        } else {
            // For example, position 3 reads items[2].
            val currentItem = items[position - 1]
            holder.bind(currentItem, position)
            // Only log rows are registered with the swipe item manager; the hint row is bound
            // without it.
            mItemManger.bindView(holder.itemView, position)
        }
    }

    override fun getItemCount(): Int {
        // The extra one is the hint row, so an empty log list still gives a count of 1.
        return items.size + 1
    }

    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Hint rows receive a null item; log rows receive their wrapped log and their adapter
         * position.
         */
        abstract fun bind(item: AccessLogItem?, position: Int)
    }

    inner class AccessLogHintViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * The item is ignored; a new dialog is built and inflated on each tap, so nothing is kept
         * between openings.
         */
        override fun bind(item: AccessLogItem?, position: Int) {
            itemView.setOnClickListener {
                val dialogBuilder = AlertDialog.Builder(context)
                val inflater = LayoutInflater.from(context)
                // Inflated with no parent because the dialog hosts the view; the cast needs the
                // layout's root to be a LinearLayout.
                val rootView = inflater.inflate(R.layout.access_log_hint_dialog, null) as LinearLayout
                dialogBuilder.setView(rootView)
                val footerButton = rootView.findViewById<Button>(R.id.footerButton)
                val crossImageView = rootView.findViewById<ImageView>(R.id.cross)
                val dialog = dialogBuilder.create()


                // The footer button and the cross both only dismiss the dialog.
                footerButton.setOnClickListener {
                    dialog.dismiss()
                }

                crossImageView.setOnClickListener {
                    dialog.dismiss()
                }

                dialog.show()

            }
        }
    }

    inner class AccessLogViewHolder(itemView: View) : ViewHolder(itemView) {
        override fun bind(item: AccessLogItem?, position: Int) {
            // A null item leaves the recycled view as it was.
            if (item != null) {
                val accessLog = item.accessLog
                val errorMsgTextView = itemView.findViewById<TextView>(R.id.errorMessage)
                val swipeLayout = itemView.findViewById<SwipeLayout>(R.id.swipe)
                swipeLayout.showMode = SwipeLayout.ShowMode.LayDown
                val deviceNameTextView = itemView.findViewById<TextView>(R.id.deviceName)
                val debugDataTextView = itemView.findViewById<TextView>(R.id.debugData)
                val dateModeTextView = itemView.findViewById<TextView>(R.id.dateMode)
                val stateBackgroundState = itemView.findViewById<ImageView>(R.id.stateBackground)
                val stateImageView = itemView.findViewById<ImageView>(R.id.icon)
                val markUnintendedTextView = itemView.findViewById<TextView>(R.id.markUnintended)
                val deleteAccessLogTextView = itemView.findViewById<TextView>(R.id.deleteAccessLog)
                val flagImageView = itemView.findViewById<ImageView>(R.id.flag)

                val accessLogId = accessLog.accessLogId
                // The flag option is hidden for TAP openings and shown for TOUCH and CARD.
                if (accessLog.openingType == OpeningType.TAP) {
                    markUnintendedTextView.visibility = View.GONE
                } else {
                    markUnintendedTextView.visibility = View.VISIBLE
                }
                // Label choice: a log that is already flagged offers to remove the flag; otherwise
                // a successful opening offers to flag it as unintended, and a failed one offers to
                // flag it as intended.
                if (accessLog.incorrectResult) {
                    flagImageView.visibility = View.VISIBLE
                    markUnintendedTextView.text = context.getString(R.string.remove_flag)
                } else {
                    flagImageView.visibility = View.GONE
                    if (accessLog.success) {
                        markUnintendedTextView.text = context.getString(R.string.flag_as_unintended_opening)
                    } else {
                        markUnintendedTextView.text = context.getString(R.string.flag_intended_opening)
                    }

                }
                // Listeners are set again on every bind because views are recycled; the captured
                // position is the one at bind time.
                markUnintendedTextView.setOnClickListener {
                    markUnintendedClicked(accessLog, accessLogId, position)
                }
                deleteAccessLogTextView.setOnClickListener {
                    deleteAccessLog(item, accessLogId, position, swipeLayout)
                }
                deviceNameTextView.text = accessLog.deviceName
                debugDataTextView.visibility = View.GONE
                // Text is the formatted start time, then " | ", then the mode name; the when
                // covers all three OpeningType values.
                dateModeTextView.text = Constants.TEXT_DATE_TIME_FORMAT.format(accessLog.startOpeningTime) + " | " + when (accessLog.openingType) {
                    OpeningType.TAP -> context.getString(R.string.bluetooth_devices_tap_mode)
                    OpeningType.TOUCH -> context.getString(R.string.bluetooth_devices_touch_mode)
                    OpeningType.CARD -> context.getString(R.string.card_mode)
                }
                drawAccessLogState(accessLog, stateImageView, stateBackgroundState, errorMsgTextView)

                val accessLogInfo = itemView.findViewById<LinearLayout>(R.id.accessLogInfo)
                val revertDeleting = itemView.findViewById<LinearLayout>(R.id.revertDeleting)
                // Disposing the delayed subscription before the delay ends stops the delete from
                // running; the views are restored here directly, without a refresh.
                itemView.findViewById<TextView>(R.id.undoDeleting).setOnClickListener {
                    deleteAccessLogRevertedCallback.callback()
                    Log.d(TAG, "Item delete cancel " + adapterPosition)
                    item.disposable?.dispose()
                    item.deletePending = false
                    swipeLayout.isSwipeEnabled = true
                    accessLogInfo.visibility = View.VISIBLE
                    revertDeleting.visibility = View.GONE
                }
                // Reapplied on every bind so a recycled view never keeps another row's undo panel
                // or swipe setting.
                if (item.deletePending) {
                    swipeLayout.isSwipeEnabled = false
                    accessLogInfo.visibility = View.GONE
                    revertDeleting.visibility = View.VISIBLE
                } else {
                    swipeLayout.isSwipeEnabled = true
                    accessLogInfo.visibility = View.VISIBLE
                    revertDeleting.visibility = View.GONE
                }
            }
        }

        /**
         * Deletion runs only after ACCESS_LOG_DELETE_TIMEOUT milliseconds; until then the
         * subscription stored on the item can be disposed by undo.
         */
        private fun deleteAccessLog(item: AccessLogItem, accessLogId: Long, position: Int, swipeLayout: SwipeLayout) {
            // Deletion is delayed so the user can still undo it
            item.disposable = deleteCallback.deleteAccessLog(accessLogId)
                    .delaySubscription(Constants.ACCESS_LOG_DELETE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Removing an item shifts the positions of all rows after it, so every
                        // open swipe is closed and the whole list is redrawn.
                        items.remove(item)
                        mItemManger.closeAllItems()
                        notifyDataSetChanged()
                    }, {
                        Log.e(TAG, it)
                        // On failure the row leaves the pending state and the redraw shows its
                        // normal content again.
                        item.deletePending = false
                        notifyDataSetChanged()
                    })
            // These run right after subscribing, well before the delayed delete, so the row is
            // closed and locked against swiping while the undo is still possible.
            mItemManger.closeItem(position)
            swipeLayout.isSwipeEnabled = false
            item.deletePending = true
        }

        /**
         * Optimistic toggle: the model changes before the save finishes. Example: a log with the
         * flag false is set to true locally and saved as true; if the save fails it goes back to
         * false and the list is redrawn.
         */
        private fun markUnintendedClicked(accessLog: AccessLog, accessLogId: Long, position: Int) {
            val initialValue = accessLog.incorrectResult
            accessLog.incorrectResult = !accessLog.incorrectResult
            val disposable = incorrectResultCallback.saveIncorrectResult(accessLogId, !initialValue)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // On success only the swipe is closed; the new flag is already in the
                        // model and is shown on the next bind.
                        mItemManger.closeItem(position)
                    }, {
                        Log.e(TAG, it)
                        accessLog.incorrectResult = initialValue
                        notifyDataSetChanged()
                    })
            // Kept so that dispose can cancel saves still running.
            compositeDisposable.add(disposable)
        }

        private fun drawAccessLogState(accessLog: AccessLog, stateImageView: ImageView, stateBackgroundState: ImageView, errorMsgTextView: TextView) {
            // The state decides the icon, the circle colour and the error text; success hides the
            // error text, while neutral and fail show the translated state in grey or red.
            when (translateStateToSuccess(accessLog.state)) {
                OpeningSuccessEnum.SUCCESS -> {
                    stateImageView.setImageResource(R.drawable.ic_unlock_success)
                    stateBackgroundState.background = ContextCompat.getDrawable(context, R.drawable.background_cyrcle_green)
                    errorMsgTextView.visibility = View.GONE
                }
                OpeningSuccessEnum.NEUTRAL -> {
                    stateImageView.setImageResource(R.drawable.ic_unlock_success)
                    stateBackgroundState.background = ContextCompat.getDrawable(context, R.drawable.background_cyrcle_dark_gray)
                    errorMsgTextView.text = translateState(accessLog.state)
                    errorMsgTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
                    errorMsgTextView.visibility = View.VISIBLE
                }
                OpeningSuccessEnum.FAIL -> {
                    stateImageView.setImageResource(R.drawable.ic_unlock_failed)
                    stateBackgroundState.background = ContextCompat.getDrawable(context, R.drawable.background_cyrcle_red)
                    errorMsgTextView.text = translateState(accessLog.state)
                    errorMsgTextView.setTextColor(ContextCompat.getColor(context, R.color.red))
                    errorMsgTextView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Several states share the generic communication error text: ERROR, CONNECTION_TIMEOUT and any
     * state not listed.
     */
    fun translateState(state: State): String {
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
     * Only DOOR_OPENED counts as success and only AUTH_SOMEONE_ELSE as neutral; every other state
     * is drawn as a failure.
     */
    private fun translateStateToSuccess(state: State): OpeningSuccessEnum {
        return when (state) {
            State.DOOR_OPENED -> OpeningSuccessEnum.SUCCESS
            State.AUTH_SOMEONE_ELSE -> OpeningSuccessEnum.NEUTRAL
            else -> OpeningSuccessEnum.FAIL
        }
    }

    override fun getItemViewType(position: Int) = if (position == 0) HINT_VIEW_TYPE else ACCESS_LOG_VIEW_TYPE

    /**
     * Every position reports the same swipe layout id, which the swipe item manager uses to find
     * the SwipeLayout inside each bound row.
     */
    override fun getSwipeLayoutResourceId(position: Int) = R.id.swipe

}
