/*
 * Holds one row of user columns read by a query and converts it into the user DTO that fits which
 * nullable columns are set. A SIP number with an anonymous device API id yields an anonymous
 * device user, and a SIP number alone yields a SIP user. A login email with a device flag yields a
 * My2n user. Each branch decrypts the password from the private byte columns, using a value that
 * belongs to that user.
 */
package com.nn.datastore.database.user.entity.relation

import androidx.room.ColumnInfo
import com.nn.datastore.database.user.dto.AnonymousDeviceUserDto
import com.nn.datastore.database.user.dto.My2nUserDto
import com.nn.datastore.database.user.dto.SipUserDto
import com.nn.datastore.database.user.dto.UserDto
import cz.ixnenia.android.my2nbase.util.encryption.EncryptionData
import cz.ixnenia.android.my2nbase.util.encryption.decryptString

class BasicUserData(
    @ColumnInfo(name = "userId") val userId: Long,
    @ColumnInfo(name = "passwordInitVector") private val passwordInitVector: ByteArray,
    @ColumnInfo(name = "passwordSalt") private val passwordSalt: ByteArray,
    @ColumnInfo(name = "encryptedPassword") private val encryptedPassword: ByteArray,
    @ColumnInfo(name = "endpointUrl") val endpointUrl: String,
    @ColumnInfo(name = "sipNumber") val sipNumber: String?,
    @ColumnInfo(name = "loginEmail") val loginEmail: String?,
    @ColumnInfo(name = "userNotificationSubscriptionId") val userNotificationSubscriptionId: Long?,
    @ColumnInfo(name = "hasAnyDevices") val hasAnyDevices: Boolean?,
    @ColumnInfo(name = "anonymousDeviceUserApiId") private val anonymousDeviceUserApiId: Long?
) {

    fun toDto(): UserDto {
        return if (sipNumber != null) {
            // The SIP number is checked first, so a row that also has a login email is still read
            // as a SIP-type user.
            if (anonymousDeviceUserApiId != null) {
                // The decryption key is the device API id as decimal text, so 42 becomes "42"; the
                // SIP number is not used here.
                AnonymousDeviceUserDto(
                    databaseId = userId,
                    endpointUrl = endpointUrl,
                    password =
                    decryptString(
                        getEncryptedData(),
                        anonymousDeviceUserApiId.toString()
                    ),
                    sipNumber = sipNumber,
                    deviceApiId = anonymousDeviceUserApiId
                )
            } else {
                SipUserDto(
                    databaseId = userId,
                    endpointUrl = endpointUrl,
                    password =
                    decryptString(
                        getEncryptedData(),
                        sipNumber
                    ),
                    sipNumber = sipNumber
                )
            }
        } else if (
            loginEmail != null
            && hasAnyDevices != null
        ) {
            // Reached only when the login email and device flag columns are non-null; the
            // subscription id may be null. The login email is the decryption key.
            My2nUserDto(
                databaseId = userId,
                endpointUrl = endpointUrl,
                password =
                decryptString(
                    getEncryptedData(),
                    loginEmail
                ),
                loginEmail = loginEmail,
                userNotificationSubscriptionId = userNotificationSubscriptionId,
                hasAnyDevices = hasAnyDevices
            )
        } else {
            // error throws IllegalStateException; for example, a row with both sipNumber and
            // loginEmail null ends up here.
            error("SERIOUS database issue; Unknown/corrupted user found in database!")
        }
    }

    /**
     * Bundles the three byte columns into the form decryptString takes; a new object is built on
     * every call.
     */
    private fun getEncryptedData() = EncryptionData(
        encryptedData = encryptedPassword,
        initVector = passwordInitVector,
        salt = passwordSalt
    )
}
