package cz.ixnenia.android.mobileKeyAndroid.shared.manager

/**
 * enum representing an emission type sent in the middle of [DevicesAroundState].
 */
internal enum class EmissionType {
    /**
     * No specific Device has changed its state.
     */
    NO_EMISSION,

    /**
     * [DoorOpened] has been emitted.
     * Represents device whose door has been opened.
     */
    DOOR_OPENED,

    /**
     * [DoorPaired] has been emitted.
     */
    DOOR_PAIRED
}
