/*
 * Renders one DeviceForAdapter as a tile: the device name, an area that can be collapsed, a
 * clickable state circle, and a ring, message, background and icon that depend on the device
 * state. The layout is inflated into the view itself. update stores the item, then maps its
 * connection state to an animation kind plus resource ids, which updateView applies to the
 * progress ring, info text, background and icon. The stored deviceForAdapter is also read by
 * updateView for RSSI values and by toggleHide for the tileHidden flag. So update must run before
 * an RSSI state is drawn or the chevron is clicked, or the lateinit property throws. The collapsed
 * flag lives on the item, not the view, so each update restores that item's own state.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.mikhaellopez.circularprogressbar.CircularProgressBar

import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.home.DeviceForAdapter

class DeviceTile: LinearLayout {

    /**
     * Chooses how updateView drives the ring: PROGRESS spins indeterminately, EVENT fills from 0
     * to 100 over 1000 ms, RSSI moves from the item's previous RSSI to its current percentage over
     * 500 ms, and DISAPPEAR empties from 100 to 0 over 1000 ms.
     */
    private enum class Animation {
        EVENT,
        PROGRESS,
        RSSI,
        DISAPPEAR
    }

    /**
     * This is the only constructor, the one used when the view is built from XML attributes.
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
     * which is why findViewById on this view finds them. The chevron starts at 0 degrees, the
     * collapsed orientation.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.common_device_item, this, true)
        findViewById<ImageButton>(R.id.chevron)?.rotation = 0f
        // A click here before the first update reaches toggleHide while deviceForAdapter is still
        // uninitialized.
        findViewById<ImageButton>(R.id.chevron)?.setOnClickListener {
            toggleHide()
        }
    }

    /**
     * Set by update and read later by updateView and toggleHide; toggleHide writes tileHidden back
     * into this same item.
     */
    lateinit var deviceForAdapter: DeviceForAdapter

    /**
     * Re-applies every part of the tile from the given item, so calling it again with another item
     * fully replaces what the previous item set, including the click listener.
     */
    fun update(deviceForAdapter: DeviceForAdapter) {
        this.deviceForAdapter = deviceForAdapter
        findViewById<TextView>(R.id.title)?.text = deviceForAdapter.deviceWithState.deviceName
        // Rotation 0 means collapsed and 180 means expanded; toggleHide uses the same pairing.
        if(deviceForAdapter.tileHidden) {
            findViewById<LinearLayout>(R.id.hidableArea)?.visibility = GONE
            findViewById<ImageButton>(R.id.chevron)?.rotation = 0f
        } else {
            findViewById<LinearLayout>(R.id.hidableArea)?.visibility = VISIBLE
            findViewById<ImageButton>(R.id.chevron)?.rotation = 180f
        }

        val callback = deviceForAdapter.callback // local variable due to nullcheck. Not allowed otherwise.
        if (callback != null) {
            // The lambda captures the local callback and this call's item, so a click reports the
            // device the tile was last bound to.
            findViewById<FrameLayout>(R.id.stateLayout)?.setOnClickListener {
                callback.doCallback(deviceForAdapter.deviceWithState)
            }
        } else {
            // Clearing the listener keeps an earlier item's callback from staying attached when
            // the new item has none.
            findViewById<FrameLayout>(R.id.stateLayout)?.setOnClickListener(null)
        }


        // Work in progress (CONNECTING, PAIRING, OPENING) uses PROGRESS, ready and use-a-method
        // states use RSSI, and outcomes use EVENT. Most failure outcomes use red and the two
        // successes use green. For example, CONNECTED_TAP_READY gives the RSSI ring, the
        // tap-to-open text, a turquoise circle and the tap icon.
        when (deviceForAdapter.deviceWithState.state) {
            State.CONNECTING -> {
                // No image argument, so updateView hides the icon and the drawable passed as the
                // background is the only picture shown.
                updateView(Animation.PROGRESS, R.string.connecting, R.drawable.ic_pairing, R.color.dark_blue)
            }
            State.CONNECTED_TAP_READY -> {
                updateView(Animation.RSSI, R.string.tap_to_open, R.drawable.background_cyrcle_turquoise, R.color.dark_blue, R.drawable.ic_tap)
            }
            State.CONNECTED_TOUCH_READY -> {
                updateView(Animation.RSSI, R.string.touch_to_open, R.drawable.background_cyrcle_turquoise, R.color.dark_blue, R.drawable.ic_locked)
            }
            // Differs from CONNECTED_TOUCH_READY only in the neutral background instead of the
            // turquoise one.
            State.TOUCH_READY -> {
                updateView(Animation.RSSI, R.string.touch_to_open, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_locked)
            }
            State.TAP_READY -> {
                updateView(Animation.RSSI, R.string.tap_to_open, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_tap)
            }
            State.NOT_IN_PAIRING -> {
                // Shown the same way as IDLE below.
                updateView(Animation.RSSI, R.string.no_modes_available, R.drawable.ic_touch, R.color.dark_blue)
            }
            State.REJECTED -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_unknown_communication_error, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.CANCELLED -> {
                updateView(Animation.EVENT, R.string.bluetooth_devices_disconnected, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_locked)
            }
            State.READY_FOR_PAIRING -> {
                updateView(Animation.RSSI, R.string.tap_to_pair, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_pairing_ready)
            }
            State.PAIRING -> {
                updateView(Animation.PROGRESS, R.string.pairing, R.drawable.ic_pairing, R.color.dark_blue)
            }
            State.PAIRING_ERROR -> {
                updateView(Animation.EVENT, R.string.pairing_failed, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_fail)
            }
            State.PAIRING_SUCCESSFUL -> {
                updateView(Animation.EVENT, R.string.pairing_succeeded, R.drawable.background_cyrcle_green, R.color.green, R.drawable.ic_success)
            }
            State.OPENING -> {
                updateView(Animation.PROGRESS, R.string.unlocking, R.drawable.ic_pairing, R.color.dark_blue)
            }
            State.AUTH_TIMEOUT -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_timeout, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.AUTH_SOMEONE_ELSE -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_auth_someone_else, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_unlocked)
            }
            State.DOOR_OPENED -> {
                updateView(Animation.EVENT, R.string.unlocking_succeeded, R.drawable.background_cyrcle_green, R.color.green, R.drawable.ic_unlocked)
            }
            State.AP_ACCESS_NOT_ENABLED -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_ap_access_not_enabled, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.INTERRUPTED -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_interrupted, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.INVALID_AUTHID -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_invalid_auth_id, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.INVALID_KEY_ID -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_invalid_key_id, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.INVALID_PIN -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_invalid_pin_code, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.INVALID_CARD -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_invalid_card, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.INVALID_FINGER -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_invalid_finger, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.INVALID_TIME_PROFILE -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_invalid_time_profile, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.INVALID_VALID_FROM_TO -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_invalid_valid_from_to, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.ALGORITHM_PREVENTED_NOT_APPROACHING -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_rejected_rssi, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.ALGORITHM_PREVENTED_NOT_MOVING -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_rejected_motion_sensors, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.LFA_ACCESS_LIMITED -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_lfa_access_limited, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.DOOR_LOCKED -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_door_locked, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.APB_BROKEN -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_apb_broken, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.MAC_BLOCKED -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_mac_blocked, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.TOUCH_DISABLED -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_touch_mode_disabled, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.TAP_DISABLED -> {
                updateView(Animation.EVENT, R.string.tap_disabled, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.USE_PIN -> {
                updateView(Animation.RSSI, R.string.use_pin, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_locked)
            }
            State.USE_CARD -> {
                updateView(Animation.RSSI, R.string.use_card, R.drawable.ic_rfid_nfc, R.color.dark_blue)
            }
            State.USE_FINGER -> {
                updateView(Animation.RSSI, R.string.use_finger, R.drawable.background_cyrcle_neutral, R.color.dark_blue, R.drawable.ic_fingerprint)
            }
            // Uses the same message and look as AUTH_TIMEOUT.
            State.CONNECTION_TIMEOUT -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_timeout, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.ERROR -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_unknown_communication_error, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.PAIRING_EXPIRED_PIN -> {
                updateView(Animation.EVENT, R.string.pairing_failed_expired_pin_code, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_fail)
            }
            State.PAIRING_INVALID_KEYID -> {
                updateView(Animation.EVENT, R.string.pairing_failed_invalid_key_id, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_fail)
            }
            State.PAIRING_INVALID_PIN -> {
                updateView(Animation.EVENT, R.string.pairing_failed_invalid_pin_code, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_fail)
            }
            State.PAIRING_MAC_BLOCKED -> {
                updateView(Animation.EVENT, R.string.pairing_failed_mac_blocked, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_fail)
            }
            State.INVALID_SEQUENCE -> {
                updateView(Animation.EVENT, R.string.unlocking_failed_invalid_sequence, R.drawable.background_cyrcle_red, R.color.red, R.drawable.ic_locked)
            }
            State.IDLE -> {
                updateView(Animation.RSSI, R.string.no_modes_available, R.drawable.ic_touch, R.color.dark_blue)
            }
        }
    }

    /**
     * All arguments except animation are resource ids: text is a string id, or null to clear the
     * info. background is a drawable id, color is the ring color, and image is an optional icon
     * drawable. The whole ring step is skipped if the layout has no progressBar.
     */
    private fun updateView(animation: Animation, text: Int?, background: Int, color: Int, image: Int? = null) {
        findViewById<CircularProgressBar>(R.id.progressBar)?.let { progressBar ->
            progressBar.progressBarColor = ContextCompat.getColor(context, color)

            when (animation) {
                Animation.PROGRESS -> {
                    // Progress is reset to 0 before the ring switches to indeterminate spinning.
                    progressBar.progress = 0f
                    progressBar.indeterminateMode = true
                }
                Animation.EVENT -> {
                    progressBar.indeterminateMode = false
                    // Resetting to 0 first makes each EVENT state fill from empty even if the ring
                    // is already full. For example, two failure states in a row both animate from
                    // 0 to 100.
                    progressBar.progress = 0f
                    progressBar.setProgressWithAnimation(100f, 1000)
                }
                Animation.RSSI -> {
                    progressBar.indeterminateMode = false
                    // Starting from previousRssi makes the ring move from the last level to the
                    // new one. For example, previousRssi 40 and rssiPercentage 65 animate from 40
                    // to 65 in 500 ms. Both values are used directly as progress, on the same
                    // scale where the other branches treat 100 as full.
                    progressBar.progress = deviceForAdapter.previousRssi
                    progressBar.setProgressWithAnimation(deviceForAdapter.rssiPercentage, 500)
                }
                Animation.DISAPPEAR -> {
                    progressBar.indeterminateMode = false
                    progressBar.progress = 100f
                    progressBar.setProgressWithAnimation(0f, 1000)
                }
            }
        }
        val rssi = findViewById<TextView>(R.id.rssi_label)
        val algorithm = findViewById<TextView>(R.id.algorithm_label)
        val info = findViewById<TextView>(R.id.info)
        val icon = findViewById<ImageView>(R.id.icon)
        val stateBackground = findViewById<ImageView>(R.id.stateBackground)

        // The RSSI and algorithm labels are hidden on every update, and nothing in this class
        // shows them again.
        rssi?.visibility = GONE
        algorithm?.visibility = GONE
        // A null text clears the message left from the previous state.
        if(text != null) {
            info.text = context.getString(text)
        } else {
            info.text = null
        }

        stateBackground?.background = context.resources.getDrawable(background)

        // The icon is hidden when no image is given, so the previous state's icon does not remain.
        if(image != null) {
            icon?.setImageResource(image)
            icon?.visibility = VISIBLE
        } else {
            icon?.visibility = GONE
        }
    }

    /**
     * Flips the collapsed state and stores it on the item, so the next update shows the same
     * state.
     */
    private fun toggleHide() {
        if(!deviceForAdapter.tileHidden) {
            findViewById<LinearLayout>(R.id.hidableArea)?.visibility = GONE
            deviceForAdapter.tileHidden = true
            findViewById<ImageButton>(R.id.chevron)?.rotation = 0f
        }else {
            findViewById<LinearLayout>(R.id.hidableArea)?.visibility = VISIBLE
            deviceForAdapter.tileHidden = false
            findViewById<ImageButton>(R.id.chevron)?.rotation = 180f
        }
    }
}
