package cz.ixnenia.android.mk.transfer.service.resolver

/**
 * Represents the statements about the support of the MK Transfer (over Rc) service in the
 * current device. Since the resolving of the states is [MkTransferRcAwareServiceSupportResolver],
 * a pattern matching for a proper handling of the statements is done.
 *
 * Empowered with data for cases involving the foundation knowledge from MK Transfer resource
 * constants and the resources from other services such as a Remote Config to a certain degree.
 * 
 * Note that it's considered as a foundation knowledge, ie, the resolving of the service state may 
 * encounter changes after an indefinite epoch of time because of other subjects such as 
 * the deferred update of the MK Transfer App.
 *
 * The relation of the states in a capability state computer is:
 * A certain state may imply another offered type of information about the feature from the same
 * state resolver.
 * <br></br>
 * <diagram><![CDATA[
 * @startuml
 *
 * 'Root states
 * class MkTransferAppNotInstalled #ff8585
 * class ResolvingMkTransferServiceSupport #fff6cc
 * class MkTransferServiceSupportUnknown #fff6cc {
 * mkTransferAppVersionCode
 * }
 * class MkTransferServiceNotSupported #ff8585 {
 * mkTransferAppVersionCode
 * }
 * class MkTransferServiceSupported #b0ffb1 {
 * mkTransferAppVersionCode
 * }
 *
 * 'Policies diagram
 * list ..> MkTransferAppNotInstalled : "If no MK Transfer App installation\ncan be detected"
 * list ..> ResolvingMkTransferServiceSupport : "While the MK Transfer\nsupport is being resolved"
 * list ..> MkTransferServiceSupportUnknown : "When the MK Transfer\nsupport can't be resolved yet"
 * list ..> MkTransferServiceSupported : "If the MK Transfer support\ncan be established as supported"
 * list ..> MkTransferServiceNotSupported : "If the MK Transfer support\ncan be established as unsupported"
 *
 * @enduml
 * ]]></diagram>
 */
sealed interface MkTransferRcAwareServiceSupportedState {

    /**
     * Indicates that the resolve of the MK Transfer (over Rc) service support is being performed.
     */
    data object ResolvingMkTransferServiceSupport : MkTransferRcAwareServiceSupportedState

    /**
     * The MK Transfer App is not installed in the user's device.
     */
    data object MkTransferAppNotInstalled : MkTransferRcAwareServiceSupportedState

    /**
     * Indicates that the resolved MK Transfer App installation in the current device
     * doesn't contain support for the MK Transfer (over Rc) service.
     *
     * As a side effect an equivalent version code will be obtained.
     */
    data class MkTransferServiceNotSupported(
        val mkTransferAppVersionCode: Long,
    ) : MkTransferRcAwareServiceSupportedState

    /**
     * Indicates that the resolved MK Transfer App installation in the current device
     * contains support for the MK Transfer (over Rc) service.
     *
     * As a side effect an equivalent version code will be obtained.
     */
    data class MkTransferServiceSupported(
        val mkTransferAppVersionCode: Long,
    ) : MkTransferRcAwareServiceSupportedState

    /**
     * Represents a certainty that the MK Transfer App support is not known despite that a valid
     * and exposed installation is detected from the current device.
     *
     * The [reason] indicates the specific cause for this state.
     */
    data class MkTransferServiceSupportUnknown(
        val mkTransferAppVersionCode: Long,
        val reason: MkTransferServiceSupportUnknownReason
    ) : MkTransferRcAwareServiceSupportedState {

        /**
         * Informs about the specific reason why the MK Transfer App was detected as installed
         * but it's MK Transfer support is not known.
         */
        sealed interface MkTransferServiceSupportUnknownReason {

            /**
             * The MK Transfer support is not known yet because there was no Remote Config
             * obtained yet.
             */
            data object RemoteConfigNotObtainedYet : MkTransferServiceSupportUnknownReason

            /**
             * The MK Transfer support is not known yet because the Remote Config was requested
             * but it failed because of the reported exception.
             */
            data class FailedToObtainRemoteConfig(val cause: Throwable) : MkTransferServiceSupportUnknownReason
        }
    }
}
