package cz.ixnenia.android.mk.transfer.service.resolver

import io.reactivex.rxjava3.core.Observable

/**
 * Manages the resolving of the potential MK Transfer App installation in the current device
 * from the high level style of "an MK Transfer App installation *exists* in the current device".
 *
 * Does not indicate statements like "an MK Transfer App installation exists in the current device and
 * *it contains the MK Transfer-over-Rc service or not*", as stated on [MkTransferAppInstallationState]
 * the state of the MK Transfer-over-Rc service is not known from the installation alone.
 */
interface MkTransferAppInstallationResolver {

    /**
     * Gets an [Observable] that indicates the potential MK Transfer App installation in the
     * current device.
     * The function will self-trigger the appropriate events to actually detect and resolve the
     * latest MK Transfer App installation state.
     *
     * @return The [Observable] for the MK Transfer App installation state
     */
    fun observeResolvedAppInstallationState(): Observable<MkTransferAppInstallationState>

    /**
     * Re-triggers the state resolving for a potential MK Transfer App installation in the current
     * device.
     *
     * Will eventually end reflected the latest MK Transfer App installation state in
     * [observeResolvedAppInstallationState].
     */
    fun reevaluateAppInstallationState()
}
