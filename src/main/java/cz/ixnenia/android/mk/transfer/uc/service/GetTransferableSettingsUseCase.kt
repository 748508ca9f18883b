/*
 * Contract for producing the settings to transfer as a SettingsEmission stream.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import cz.ixnenia.android.mk.transfer.service.core.data.emission.SettingsEmission
import io.reactivex.rxjava3.core.Observable

interface GetTransferableSettingsUseCase {
    operator fun invoke(): Observable<SettingsEmission>
}
