/*
 * Stops NFC and then BLE scanning when the returned Completable is subscribed; if stopping NFC
 * throws, scanning is not stopped and the Completable errors.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import android.content.Context
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NfcUtil
import io.reactivex.rxjava3.core.Completable

internal class DoDisableAnyMkSdkProcessingHandler(
    private val context: Context,
    private val bleMediator: IBleMediator
) : DoDisableAnyMkSdkProcessingUseCase {
    override fun invoke(): Completable = Completable.fromCallable {
        NfcUtil.stopNfc(context)
        bleMediator.bleScanningManager.stopScanning()
    }
}
