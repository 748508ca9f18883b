package cz.ixnenia.android.bleReliable.shared.dto

/**
 * Data transfer object describing the configuration of a device
 * @param mac Mac address
 * @param touchActive Device will open on touch
 * @param tapActive Device will open on tap
 */
data class MacDeviceConfiguration(val mac: String,
                                  val touchActive: Boolean,
                                  val tapActive: Boolean)
