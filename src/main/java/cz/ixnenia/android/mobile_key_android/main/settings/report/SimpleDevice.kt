/*
 * Device entry for the report form whose toString shows only the name.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.report

internal class SimpleDevice(
    private val name: String,
    val mac: String?
) {
    /**
     * Example: name "Door" and mac "AA:BB" give "Door - (AA:BB)"; a null mac gives "Door -
     * (null)".
     */
    val deviceString: String
        get() = "$name - ($mac)"

    override fun toString(): String {
        return name
    }
}
