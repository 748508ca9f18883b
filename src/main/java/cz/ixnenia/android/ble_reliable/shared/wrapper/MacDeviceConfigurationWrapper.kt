/*
 * Shares one hot stream of MacDeviceConfiguration values between code that pushes them through the
 * Subject getter and subscribers using the Observable getter.
 */
package cz.ixnenia.android.ble_reliable.shared.wrapper

import cz.ixnenia.android.ble_reliable.shared.dto.MacDeviceConfiguration
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

internal class MacDeviceConfigurationWrapper {
    /**
     * A PublishSubject keeps no history, so subscribers only see configurations emitted after they
     * subscribe.
     */
    private val macDeviceConfigurationSubject: PublishSubject<MacDeviceConfiguration> = PublishSubject.create()

    fun getMacDeviceConfigurationObservable(): Observable<MacDeviceConfiguration> = this.macDeviceConfigurationSubject

    fun getMacDeviceConfigurationSubject(): Subject<MacDeviceConfiguration> = this.macDeviceConfigurationSubject
}
