/*
 * Converts site rows of the Room table site_entity to and from two transfer shapes: an incoming
 * one without database id or location, and an outgoing one carrying both. A pair of my2nUserId and
 * siteId is unique to one row, while id is the generated surrogate key. A row built from the
 * outgoing shape keeps its id, so writing it back targets the same row.
 */
package com.nn.datastore.database.site

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.nn.datastore.database.site.dto.SiteDbInDto
import com.nn.datastore.database.site.dto.SiteDbOutDto

/**
 *
 * @property my2nUserId the id of the account/user with which this site is associated
 * @property siteId id of the site
 * @property companyId id of the company
 * @property locationId the internal id of the site's location
 */
@Entity(tableName = SiteEntity.TABLE_NAME, indices = [Index(value = ["my2nUserId", "siteId"], name = "my2nUserId_siteId", unique = true)])
data class SiteEntity(
    val my2nUserId: Long,
    val siteId: Long,
    val siteName: String,
    val companyId: Long,
    val companyName: String,
    val locationId: Long?,
    val authIdHash: String?,
    val enabled: Boolean
) {
    /**
     * Stays 0 until insertion; with autoGenerate, Room treats 0 as unset and lets SQLite assign
     * the next id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    companion object {
        const val TABLE_NAME = "site_entity"

        /**
         * locationId is always null here because the incoming shape has none, and id stays 0, so
         * inserting creates a new row.
         */
        fun fromDto(siteDbInDto: SiteDbInDto): SiteEntity {
            return SiteEntity(
                siteId = siteDbInDto.siteId,
                my2nUserId = siteDbInDto.my2nUserId,
                siteName = siteDbInDto.siteName,
                companyId = siteDbInDto.companyId,
                companyName = siteDbInDto.companyName,
                locationId = null,
                authIdHash = siteDbInDto.authIdHash,
                enabled = siteDbInDto.enabled
            )
        }

        /**
         * id is not a constructor parameter, so it is set in apply, and copy() and equals() ignore
         * it.
         */
        fun fromDto(siteDbOutDto: SiteDbOutDto): SiteEntity {
            return SiteEntity(
                siteId = siteDbOutDto.siteId,
                my2nUserId = siteDbOutDto.my2nUserId,
                siteName = siteDbOutDto.siteName,
                companyId = siteDbOutDto.companyId,
                companyName = siteDbOutDto.companyName,
                locationId = siteDbOutDto.locationId,
                authIdHash = siteDbOutDto.authIdHash,
                enabled = siteDbOutDto.enabled
            ).apply {
                id = siteDbOutDto.dbId
            }
        }
    }

    fun toDto(): SiteDbOutDto {
        return SiteDbOutDto(
            dbId = id,
            siteId = siteId,
            my2nUserId = my2nUserId,
            siteName = siteName,
            companyId = companyId,
            companyName = companyName,
            locationId = locationId,
            authIdHash = authIdHash,
            enabled = enabled
        )
    }
}
