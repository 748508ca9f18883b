/*
 * DTMF entry with an index, code and name; the two secondary constructors build it from the
 * response types of two separate network modules by copying the same three fields.
 */
package cz.ixnenia.android.my2nApi.model.contact

import cz.ixnenia.android.usersip.network.dto.DtmfResponse as UsersipDtmfResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.DtmfResponse

data class Dtmf(
    val index: Int,
    val code: String,
    val name: String
) {
    constructor(dtmfApiEntity: DtmfResponse) : this(
        dtmfApiEntity.index,
        dtmfApiEntity.code,
        dtmfApiEntity.name
    )

    constructor(dtmfApiEntity: UsersipDtmfResponse) : this(
        dtmfApiEntity.index,
        dtmfApiEntity.code,
        dtmfApiEntity.name
    )
}
