/*
 * toString shows only the name. deviceString appends the mac, printed as "null" when it is absent.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.report

internal class SimpleDevice(
    private val name: String,
    val mac: String?
) {
    val deviceString: String
        get() = "$name - ($mac)"

    override fun toString() = name
}
