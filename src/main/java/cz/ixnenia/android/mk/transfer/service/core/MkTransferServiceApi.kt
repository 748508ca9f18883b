/*
 * Declares the transfer service contract: a one-shot status query, optionally given an earlier
 * consent timestamp, and a transfer call that streams emissions as it runs.
 */
package cz.ixnenia.android.mk.transfer.service.core

import cz.ixnenia.android.mk.transfer.service.core.data.MkDataTransferStatus
import cz.ixnenia.android.mk.transfer.service.core.data.emission.MkDataEmission

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.time.OffsetDateTime

interface MkTransferServiceApi {
    fun getDataTransferStatus(userConsentAlreadyGrantedAtTimestamp: OffsetDateTime? = null): Single<MkDataTransferStatus>
    fun performDataTransfer(): Observable<MkDataEmission>
}
