/*
 * Groups BagDisposable entries by MAC so that everything registered for one device is released
 * together; both methods synchronize on the bag.
 */
package cz.ixnenia.android.bleReliable.shared.util

class DeviceDisposeBag {
    private val disposableMap: MutableMap<String, MutableList<BagDisposable>> = HashMap()

    @Synchronized
    fun addBagDisposable(bagDisposable: BagDisposable) {
        if (disposableMap[bagDisposable.mac] == null) {
            disposableMap[bagDisposable.mac] = mutableListOf()
        }

        disposableMap[bagDisposable.mac]?.add(bagDisposable)
    }

    @Synchronized
    fun dispose(mac: String) {
        // Because the list is removed before it is disposed, a second call for the same MAC does
        // nothing.
        disposableMap.remove(mac)?.forEach { disposable ->
            disposable.disposeDisposables()
        }
    }
}
