package cz.ixnenia.android.mk.transfer.uc.service

import cz.ixnenia.android.mk.transfer.service.core.data.emission.AccessLogEmission

import io.reactivex.rxjava3.core.Observable

/**
 * Service facade for transferring app data from a MK app to a My2N app (access history).
 */
interface GetTransferableAccessHistoryUseCase {

  /**
   * Get an observable emitting every access log entry stored in the MK app, one emission per
   * entry, as part of the MK Data Transfer process.
   *
   * @return [Observable] of [AccessLogEmission] as the response data to be provided to the My2N app.
   */
  operator fun invoke(): Observable<AccessLogEmission>
}
