/*
 * Wraps disposeFun as a BagDisposable under the given MAC and adds it to a DeviceDisposeBag for
 * later disposal by device.
 */
package cz.ixnenia.android.bleReliable.shared.util

interface TransientBagDisposable {
    val disposeFun: () -> Unit

    fun registerBagDisposable(mac: String, disposeBag: DeviceDisposeBag) {
        disposeBag.addBagDisposable(object : BagDisposable {
            override val mac: String = mac

            override fun disposeDisposables() {
                disposeFun()
            }
        })
    }
}
