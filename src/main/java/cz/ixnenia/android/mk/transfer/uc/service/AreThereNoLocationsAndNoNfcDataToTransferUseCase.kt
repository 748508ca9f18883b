package cz.ixnenia.android.mk.transfer.uc.service

import io.reactivex.rxjava3.core.Single

/**
 * Emits true when there are no BLE locations and no NFC data to transfer.
 */
interface AreThereNoLocationsAndNoNfcDataToTransferUseCase {
    operator fun invoke(): Single<Boolean>
}
