/*
 * A serializable site identity, built directly or from a network site response.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.usermy2n.network.user.model.device.SiteReponse

import java.io.Serializable

data class Site(
    val id: Long,
    val name: String,
): Serializable {
    /**
     * Copies only the id and name from the response.
     */
    constructor(siteApiEntity: SiteReponse) : this(siteApiEntity.id, siteApiEntity.name)
}
