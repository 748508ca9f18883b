/*
 * Emits no contact ids, only completion, when no device is selected.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.device.NoDeviceSelected

import io.reactivex.rxjava3.core.Observable

private object NoMostCalledContactIds : (NoDeviceSelected) -> Observable<List<Long>> {
    override fun invoke(it: NoDeviceSelected) = Observable.empty<List<Long>>()
}
