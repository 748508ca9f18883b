/*
 * Reads four settings from two preference stores and offers them as a one-item stream of
 * SettingsEmission, logging subscription, completion and failure through android.util.Log.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import android.util.Log
import cz.ixnenia.android.bleReliable.facade.preferences.IProximityPreferences
import cz.ixnenia.android.mk.transfer.service.core.data.emission.SettingsEmission
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import io.reactivex.rxjava3.core.Observable

/**
 * GetTransferableSettingsHandler
 *
 * Class for retrieving SDK Settings from MobileKey app, which need to be sent to My2N.
 */
class GetTransferableSettingsHandler(
    private val preferences: Preferences,
    private val proximityPreferences: IProximityPreferences
) : GetTransferableSettingsUseCase {

    /**
     * The preferences are read when invoke runs, not on subscription, so every subscriber to one
     * returned Observable gets that same snapshot, and a failure while reading throws from invoke
     * instead of reaching doOnError.
     */
    override fun invoke(): Observable<SettingsEmission> {
        // A null fakeMac is sent as an empty string.
        return Observable.just(
            SettingsEmission(
                vibrateAfterDoorOpening = preferences.vibratingOnOpened,
                unlockDoorOnBackground = preferences.scanOnBackground,
                specifiedNfcId = preferences.fakeMac ?: "",
                cardModeEnabled = proximityPreferences.isProximityModeEnabled
            )
        )
        .doOnSubscribe {
            Log.d(TAG, "Sending MK SDK Settings from the MK app as part of the MK Data Transfer process to the My2N app.")
        }
        .doOnComplete {
            Log.i(TAG, "Completed sending MK SDK Settings.")
        }
        .doOnError {
            Log.e(TAG, "Failed while sending MK SDK Settings.", it)
        }
    }

    companion object {

        // Constants
        private const val TAG = "GetMkTransferSettingsHandler"
    }
}
