/*
 * Renders one device as a collapsible tile whose status area reflects the device's connection
 * State. The tile inflates its layout once; after that, each call to update rebinds it to a
 * DeviceForAdapter item. update sets the title, the collapsed or expanded look and the click
 * callback, then maps the State to a text, colours, an icon and a progress-ring animation through
 * updateView. The chevron calls toggleHide, which writes tileHidden back into the bound item so
 * the next update shows the same collapsed or expanded look. update must run before the chevron is
 * tapped, because toggleHide reads the lateinit item.
 */
package cz.ixnenia.android.mobile_key_android.shared.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.main.home.DeviceForAdapter

class DeviceTile(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    /**
     * Set only by update. Both toggleHide and the RSSI branch of updateView read it, so touching
     * either before the first update throws an UninitializedPropertyAccessException.
     */
    lateinit var deviceForAdapter: DeviceForAdapter

    /**
     * Chooses how the circular progress ring behaves for a state; updateView applies the choice.
     */
    private enum class Animation {
        EVENT, PROGRESS, RSSI, DISAPPEAR
    }

    // CREATE
    init {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views become children of this tile and the
        // findViewById calls below resolve against them.
        li.inflate(R.layout.common_device_item, this, true)

        // At 0° the chevron shows the collapsed orientation until update sets it from tileHidden.
        findViewById<ImageButton>(R.id.chevron).rotation = 0f
        findViewById<ImageButton>(R.id.chevron).setOnClickListener {
            toggleHide()
        }
    }

    /**
     * Rebinds the tile to an item and redraws every part of it from that item, so the tile shows
     * nothing from its previous binding except where a State falls to the empty else branch.
     */
    fun update(deviceForAdapter: DeviceForAdapter) {
        this.deviceForAdapter = deviceForAdapter
        findViewById<TextView>(R.id.title).text = deviceForAdapter.deviceWithState.getDeviceName()

        // The same pairing applies here as in toggleHide: a hidden area goes with a chevron at 0°,
        // and a visible area goes with one at 180°.
        if (deviceForAdapter.tileHidden) {
            findViewById<LinearLayout>(R.id.hidableArea).visibility = View.GONE
            findViewById<ImageButton>(R.id.chevron).rotation = 0f
        } else {
            findViewById<LinearLayout>(R.id.hidableArea).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.chevron).rotation = 180f
        }

        // The callback is copied into a local val so it can be smart-cast to non-null inside the
        // listener.
        val callback = deviceForAdapter.callback
        if (callback != null) {
            findViewById<FrameLayout>(R.id.stateLayout).setOnClickListener {
                callback.doCallback(deviceForAdapter.deviceWithState)
            }
        } else {
            // Clearing the listener stops a callback set by an earlier update from firing for an
            // item that has none.
            findViewById<FrameLayout>(R.id.stateLayout).setOnClickListener(null)
        }
        // Each State selects an animation, a message, a background, a ring colour and, optionally,
        // an icon. For example, TAP_DISABLED gives an EVENT fill in red with the locked icon, and
        // OPENING gives an indeterminate spinner. A few states pass only four arguments
        // (CONNECTING, USE_CARD, PAIRING, OPENING, NOT_IN_PAIRING and IDLE); they draw their image
        // as the background and hide the icon.
        when (deviceForAdapter.deviceWithState.state) {
            State.TAP_READY -> updateView(Animation.RSSI, R.string.tap_to_open, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_tap)
            State.TOUCH_READY -> updateView(Animation.RSSI, R.string.touch_to_open, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_locked)
            State.AUTH_SOMEONE_ELSE -> updateView(Animation.EVENT, R.string.unlocking_failed_auth_someone_else, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_unlocked)
            State.CONNECTED_TAP_READY -> updateView(Animation.RSSI, R.string.tap_to_open, R.drawable.background_cyrcle_turquoise, R.color.dark_blue, R.drawable.ic_tap)
            State.CONNECTED_TOUCH_READY -> updateView(Animation.RSSI, R.string.touch_to_open, R.drawable.background_cyrcle_turquoise, R.color.dark_blue, R.drawable.ic_locked)
            State.CONNECTING -> updateView(Animation.PROGRESS, R.string.connecting, R.drawable.ic_pairing, R.color.dark_blue)
            State.USE_FINGER -> updateView(Animation.RSSI, R.string.use_finger, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_fingerprint)
            State.USE_CARD -> updateView(Animation.RSSI, R.string.use_card, R.drawable.ic_rfid_nfc, R.color.dark_blue)
            State.USE_PIN -> updateView(Animation.RSSI, R.string.use_pin, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_locked)
            State.TAP_DISABLED -> updateView(Animation.EVENT, R.string.tap_disabled, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.TOUCH_DISABLED -> updateView(Animation.EVENT, R.string.unlocking_failed_touch_mode_disabled, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.INVALID_SEQUENCE -> updateView(Animation.EVENT, R.string.unlocking_failed_invalid_sequence, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.ALGORITHM_PREVENTED_NOT_MOVING -> updateView(Animation.EVENT, R.string.unlocking_failed_rejected_motion_sensors, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.ALGORITHM_PREVENTED_NOT_APPROACHING -> updateView(Animation.EVENT, R.string.unlocking_failed_rejected_rssi, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.APB_BROKEN -> updateView(Animation.EVENT, R.string.unlocking_failed_apb_broken, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.DOOR_LOCKED -> updateView(Animation.EVENT, R.string.unlocking_failed_door_locked, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.LFA_ACCESS_LIMITED -> updateView(Animation.EVENT, R.string.unlocking_failed_lfa_access_limited, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.INVALID_TIME_PROFILE -> updateView(Animation.EVENT, R.string.unlocking_failed_invalid_time_profile, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.INTERRUPTED -> updateView(Animation.EVENT, R.string.unlocking_failed_interrupted, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.AP_ACCESS_NOT_ENABLED -> updateView(Animation.EVENT, R.string.unlocking_failed_ap_access_not_enabled, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.INVALID_VALID_FROM_TO -> updateView(Animation.EVENT, R.string.unlocking_failed_invalid_valid_from_to, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.INVALID_FINGER -> updateView(Animation.EVENT, R.string.unlocking_failed_invalid_finger, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.INVALID_CARD -> updateView(Animation.EVENT, R.string.unlocking_failed_invalid_card, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.CANCELLED -> updateView(Animation.EVENT, R.string.bluetooth_devices_disconnected, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_locked)
            State.REJECTED -> updateView(Animation.EVENT, R.string.unlocking_failed_unknown_communication_error, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.ERROR -> updateView(Animation.EVENT, R.string.unlocking_failed_unknown_communication_error, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.PAIRING -> updateView(Animation.PROGRESS, R.string.pairing, R.drawable.ic_pairing, R.color.dark_blue)
            State.PAIRING_EXPIRED_PIN -> updateView(Animation.EVENT, R.string.pairing_failed_expired_pin_code, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_fail)
            State.PAIRING_MAC_BLOCKED -> updateView(Animation.EVENT, R.string.pairing_failed_mac_blocked, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_fail)
            State.PAIRING_INVALID_KEYID -> updateView(Animation.EVENT, R.string.pairing_failed_invalid_key_id, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_fail)
            State.CONNECTION_TIMEOUT -> updateView(Animation.EVENT, R.string.unlocking_failed_timeout, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.INVALID_KEY_ID -> updateView(Animation.EVENT, R.string.unlocking_failed_invalid_key_id, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.PAIRING_INVALID_PIN -> updateView(Animation.EVENT, R.string.pairing_failed_invalid_pin_code, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_fail)
            State.READY_FOR_PAIRING -> updateView(Animation.RSSI, R.string.tap_to_pair, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_pairing_ready)
            State.PAIRING_ERROR -> updateView(Animation.EVENT, R.string.pairing_failed, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_fail)
            State.PAIRING_SUCCESSFUL -> updateView(Animation.EVENT, R.string.pairing_succeeded, R.drawable.background_cyrcle_green, R.color.green, R.drawable.ic_success)
            State.MAC_BLOCKED -> updateView(Animation.EVENT, R.string.unlocking_failed_mac_blocked, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.AUTH_TIMEOUT -> updateView(Animation.EVENT, R.string.unlocking_failed_timeout, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.INVALID_PIN -> updateView(Animation.EVENT, R.string.unlocking_failed_invalid_pin_code, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.INVALID_AUTHID -> updateView(Animation.EVENT, R.string.unlocking_failed_invalid_auth_id, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            State.DOOR_OPENED -> updateView(Animation.EVENT, R.string.unlocking_succeeded, R.drawable.background_cyrcle_green, R.color.green, R.drawable.ic_unlocked)
            State.OPENING -> updateView(Animation.PROGRESS, R.string.unlocking, R.drawable.ic_pairing, R.color.dark_blue)
            State.NOT_IN_PAIRING, State.IDLE -> updateView(Animation.RSSI, R.string.no_modes_available, R.drawable.ic_touch, R.color.dark_blue)
            else -> {}
        }
    }

    /**
     * Flips the bound item's tileHidden and updates the area and chevron to match. Because the
     * item stores the flag, the choice survives the next update call.
     */
    private fun toggleHide() {
        if (!deviceForAdapter.tileHidden) {
            findViewById<LinearLayout>(R.id.hidableArea).visibility = View.GONE
            deviceForAdapter.tileHidden = true
            findViewById<ImageButton>(R.id.chevron).rotation = 0f
        } else {
            findViewById<LinearLayout>(R.id.hidableArea).visibility = View.VISIBLE
            deviceForAdapter.tileHidden = false
            findViewById<ImageButton>(R.id.chevron).rotation = 180f
        }
    }

    /**
     * Applies one status look. It sets the ring colour, starts the chosen animation, hides both
     * auxiliary labels, sets the info text, sets the state background and then shows or hides the
     * icon. A null text clears the info line, and a null image hides the icon.
     */
    private fun updateView(animation: Animation, text: Int?, background: Int, color: Int, image: Int? = null) {
        findViewById<CircularProgressBar>(R.id.progressBar).progressBarColor = ContextCompat.getColor(context, color)
        when (animation) {
            Animation.EVENT -> {
                // Indeterminate mode is turned off first so the determinate fill below is drawn.
                findViewById<CircularProgressBar>(R.id.progressBar).indeterminateMode = false
                findViewById<CircularProgressBar>(R.id.progressBar).progress = 0f
                // EVENT restarts the ring at 0 and fills it to 100 over 1000 ms, once for each
                // update.
                findViewById<CircularProgressBar>(R.id.progressBar).setProgressWithAnimation(100f, 1000)
            }
            Animation.PROGRESS -> {
                // Progress is reset before the spinner starts so that no partial arc from an
                // earlier state remains.
                findViewById<CircularProgressBar>(R.id.progressBar).progress = 0f
                findViewById<CircularProgressBar>(R.id.progressBar).indeterminateMode = true
            }
            Animation.RSSI -> {
                findViewById<CircularProgressBar>(R.id.progressBar).indeterminateMode = false
                // RSSI animates from the item's previous signal value to its current percentage
                // over 500 ms. For example, previousRssi 40 and rssiPercentage 70 sweep the ring
                // from 40 to 70 on the bar's scale.
                findViewById<CircularProgressBar>(R.id.progressBar).progress = deviceForAdapter.previousRssi.toFloat()
                findViewById<CircularProgressBar>(R.id.progressBar).setProgressWithAnimation(deviceForAdapter.rssiPercentage.toFloat(), 500)
            }
            Animation.DISAPPEAR -> {
                findViewById<CircularProgressBar>(R.id.progressBar).indeterminateMode = false
                findViewById<CircularProgressBar>(R.id.progressBar).progress = 100f
                findViewById<CircularProgressBar>(R.id.progressBar).setProgressWithAnimation(0f, 1000)
            }
        }
        // Both labels are hidden on every call, whatever the state.
        findViewById<TextView>(R.id.rssi_label).visibility = View.GONE
        findViewById<TextView>(R.id.algorithm_label).visibility = View.GONE
        if (text != null) {
            findViewById<TextView>(R.id.info).text = context.getString(text)
        } else {
            findViewById<TextView>(R.id.info).text = null
        }
        findViewById<ImageView>(R.id.stateBackground).background = resources.getDrawable(background)
        // When no icon is given, the icon view is hidden rather than cleared, so its old image
        // stays set while it is invisible.
        if (image != null) {
            findViewById<ImageView>(R.id.icon).setImageResource(image)
            findViewById<ImageView>(R.id.icon).visibility = VISIBLE
        } else {
            findViewById<ImageView>(R.id.icon).visibility = GONE
        }
    }
}
