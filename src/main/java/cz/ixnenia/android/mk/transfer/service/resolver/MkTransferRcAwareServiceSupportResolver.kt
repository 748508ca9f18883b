package cz.ixnenia.android.mk.transfer.service.resolver

import io.reactivex.rxjava3.core.Observable

/**
 * Manages the resolving of the current MK Transfer (over Rc) service support in this device,
 * consulting for multiple paths like:
 * - The current statements about the MK Transfer App state of installation in this device
 * - The current statements about the Remote Config service
 */
interface MkTransferRcAwareServiceSupportResolver {

    /**
     * Gets an [Observable] that indicates the current status of the MK Transfer (over Rc) service
     * support in this device.
     *
     * @return The [Observable] for the MK Transfer service support resolving
     */
    fun observeResolvedDataTransferSupport(): Observable<MkTransferRcAwareServiceSupportedState>

    /**
     * Re-triggers the state resolving for the MK Transfer (over Rc) service support.
     *
     * Will eventually end reflected the latest service state in
     * [observeResolvedDataTransferSupport].
     */
    fun reevaluateDataTransferSupport()
}
