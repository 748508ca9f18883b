package cz.ixnenia.android.mk.transfer.service.resolver

/**
 * Represents the statements about a potential MK Transfer App installation in the current device.
 * Since the resolving of the states is [MkTransferAppInstallationResolver],
 * a pattern matching for a proper handling of the statements is done.
 *
 * Empowered with data for cases involving the foundation knowledge associated to the
 * current MK Transfer App installation.
 * Note that it's considered as a foundation knowledge, ie, the resolving of the installation state
 * may encounter changes after an indefinite epoch of time because of other subjects such as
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
 *
 * class MkTransferAppInstalledAndServiceMayBeAvailable #c7c4ff {
 * mkTransferAppVersionCode
 * }
 *
 * 'Policies diagram
 * list ..> MkTransferAppNotInstalled : "If no installation data can be\ndetected"
 * list ..> MkTransferAppInstalledAndServiceMayBeAvailable : "If an installation can be detected"
 *
 * @enduml
 * ]]></diagram>
 */
sealed interface MkTransferAppInstallationState {

    /**
     * The MK Transfer App is not installed in the user's device.
     *
     * Known from the missing installation metadata of the app package.
     */
    data object MkTransferAppNotInstalled : MkTransferAppInstallationState

    /**
     * The MK Transfer App is installed in the user's device.
     * As a side effect an equivalent version code will be obtained.
     * Nevertheless, this doesn't imply a complete certainty on whether or not the version
     * of the MK Transfer App will contain an implementation of the MK Transfer-over-Rc service.
     */
    data class MkTransferAppInstalledAndServiceMayBeAvailable(
        val mkTransferAppVersionCode: Long,
    ) : MkTransferAppInstallationState
}
