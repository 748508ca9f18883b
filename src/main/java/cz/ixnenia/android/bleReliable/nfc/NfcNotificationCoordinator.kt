/*
 * Fans NFC door outcomes out to registered observers through one process-wide instance, which
 * NfcOpeningService reaches via getInstance. Every touch of the observer list, including each
 * whole broadcast loop, holds the lock on that list, so a register or unregister from another
 * thread waits until the current broadcast finishes.
 */
package cz.ixnenia.android.bleReliable.nfc

import cz.ixnenia.android.bleReliable.facade.nfc.NfcNotificationObserver

class NfcNotificationCoordinator {

    private val notificationObservers = ArrayList<NfcNotificationObserver>()

    companion object {

        fun getInstance(): NfcNotificationCoordinator {
            return instance
        }

        // Renamed because the property getter's JVM name would clash with getInstance() above.
        @get:JvmName("lazyInstance")
        private val instance: NfcNotificationCoordinator by lazy {
            NfcNotificationCoordinator()
        }
    }

    fun registerObserver(nfcNotificationObserver: NfcNotificationObserver) {
        synchronized(notificationObservers) {
            // Duplicates are kept: an observer added twice is notified twice, and each remove call
            // takes out only one entry.
            notificationObservers.add(nfcNotificationObserver)
        }
    }

    fun unregisterObserver(nfcNotificationObserver: NfcNotificationObserver) {
        synchronized(notificationObservers) {
            notificationObservers.remove(nfcNotificationObserver)
        }
    }

    fun doorSuccessfullyOpened() {
        synchronized(notificationObservers) {
            for (observer in notificationObservers) {
                observer.doorSuccessfullyOpened()
            }
        }
    }

    fun doorOpeningFailed() {
        synchronized(notificationObservers) {
            for (observer in notificationObservers) {
                observer.doorOpeningFailed()
            }
        }
    }

    fun openingNotAllowedWhenScreenIsLocked() {
        synchronized(notificationObservers) {
            for (observer in notificationObservers) {
                observer.openingNotAllowedWhenScreenIsLocked()
            }
        }
    }
}
