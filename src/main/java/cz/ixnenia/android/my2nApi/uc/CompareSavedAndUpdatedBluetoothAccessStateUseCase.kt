/*
 * Contract for comparing stored sites with Bluetooth states from the API, taking both as Singles
 * and emitting one UpdateBluetoothSitesResult.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.site.dto.SiteDbOutDto

import cz.ixnenia.android.usermy2n.model.SiteWithBtInfo

import io.reactivex.rxjava3.core.Single

interface CompareSavedAndUpdatedBluetoothAccessStateUseCase {
    operator fun invoke(
        existingMy2nUserSitesSingle: Single<List<SiteDbOutDto>>,
        bluetoothStatusResponses: Single<List<SiteWithBtInfo>>
    ): Single<UpdateBluetoothSitesResult>
}
