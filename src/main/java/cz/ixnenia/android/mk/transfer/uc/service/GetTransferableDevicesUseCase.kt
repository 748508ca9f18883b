package cz.ixnenia.android.mk.transfer.uc.service

import cz.ixnenia.android.mk.transfer.service.core.data.emission.DeviceEmission

import io.reactivex.rxjava3.core.Observable

/**
 * Service facade for transferring app data from a MK app to a My2N app (local devices).
 */
interface GetTransferableDevicesUseCase {

  /**
   * Get an observable emitting every device stored in the MK app, one emission per device, as
   * part of the MK Data Transfer process.
   *
   * @return [Observable] of [DeviceEmission] as the response data to be provided to the My2N app.
   */
  operator fun invoke(): Observable<DeviceEmission>
}
