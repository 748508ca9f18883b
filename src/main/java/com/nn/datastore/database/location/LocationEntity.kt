/*
 * Maps one location row to Room and converts it to and from the plain DTOs. The secondary
 * constructors take raw key bytes and encrypt each one with the location string, and Room stores
 * the results in the embedded column groups. toDto runs the reverse path: it hands the row's own
 * location to decryptByteArray, which is the same value the constructor passed to
 * encryptByteArray. The location column must therefore keep the value the blobs were encrypted
 * with for toDto to be able to read them back.
 */
package com.nn.datastore.database.location

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nn.datastore.database.location.dto.LocationDbInDto
import com.nn.datastore.database.location.dto.LocationDbOutDto

import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb
import cz.ixnenia.android.my2nbase.util.encryption.decryptByteArray
import cz.ixnenia.android.my2nbase.util.encryption.encryptByteArray
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * The prefixes produce the encrypted_keyId, encrypted_pubKey and encrypted_authId column groups,
 * which the DAO's updates and null checks name directly.
 */
@Entity(tableName = LocationEntity.TABLE_NAME)
data class LocationEntity(
        @PrimaryKey(autoGenerate = true)
        val id: Long = 0,
        val location: String,
        @ColumnInfo(name = "locationName")
        val locationName: String,
        @Embedded(prefix = "encrypted_keyId")
        val encryptedKeyId: EncryptionDataDb,
        @Embedded(prefix = "encrypted_pubKey")
        val encryptedPubKey: EncryptionDataDb,
        @Embedded(prefix = "encrypted_authId")
        val encryptedAuthId: EncryptionDataDb) {
        /**
         * Fields are renamed on the way in: the DTO's locationDbId becomes the row id, and its
         * locationId becomes the location column. A locationDbId of 0 lets Room assign a fresh id
         * on insert.
         */
        constructor(locationDbInDto: LocationDbInDto) : this(locationDbInDto.locationDbId,
                                                             locationDbInDto.locationId,
                                                             locationDbInDto.locationName,
                                                             locationDbInDto.keyId,
                                                             locationDbInDto.pubKey,
                                                             locationDbInDto.authId)



        // Encrypts the raw keys with the location id
        constructor(locationDbId: Long,
                    locationId: String,
                    locationName: String,
                    keyId: ByteArray,
                    pubKey: ByteArray,
                    authId: ByteArray) :
                this(locationDbId,
                     locationId,
                     locationName,
                     EncryptionDataDb(encryptByteArray(keyId, locationId)),
                     EncryptionDataDb(encryptByteArray(pubKey, locationId)),
                     EncryptionDataDb(encryptByteArray(authId, locationId)))
        /**
         * A decryption error from any of the three fields propagates out of toDto; the annotation
         * only makes these exceptions checked for Java callers.
         */
        @Throws(InvalidAlgorithmParameterException::class,
                InvalidKeyException::class,
                NoSuchAlgorithmException::class,
                InvalidKeySpecException::class,
                BadPaddingException::class,
                IllegalBlockSizeException::class,
                NoSuchPaddingException::class)
        fun toDto() : LocationDbOutDto {
                return LocationDbOutDto(this.id,
                                        this.location,
                                        this.locationName,
                                        decryptByteArray(this.encryptedKeyId.toEncryptionData(), this.location),
                                        decryptByteArray(this.encryptedPubKey.toEncryptionData(), this.location),
                                        decryptByteArray(this.encryptedAuthId.toEncryptionData(), this.location))
        }
        /**
         * TABLE_NAME must stay a compile-time constant so the DAO can interpolate it into its
         * query annotations.
         */
        companion object {
                const val TABLE_NAME = "location_entity"
        }
}
