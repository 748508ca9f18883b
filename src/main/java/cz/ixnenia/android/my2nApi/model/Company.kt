/*
 * Serializable company value made of an id and a name.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.usermy2n.network.user.model.device.CompanyResponse

import java.io.Serializable

data class Company(
    val id: Long,
    val name: String
): Serializable {
    /**
     * Builds a Company by copying only id and name from the network response.
     */
    constructor(companyResponse: CompanyResponse): this(companyResponse.id, companyResponse.name)
}
