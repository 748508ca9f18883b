/*
 * Declares the user account contract against an API base URL: listing and fetching devices with an
 * auth token, password reset and change, reading the current user, and reading, recreating or
 * deleting Bluetooth access for one site of one company. Every call returns an RxJava Single or
 * Completable.
 */
package cz.ixnenia.android.usermy2n.repository.user

import cz.ixnenia.android.usermy2n.network.user.model.bt.BluetoothAccessResponse
import cz.ixnenia.android.usermy2n.network.user.model.bt.BluetoothStatusResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.My2nDeviceResponse
import cz.ixnenia.android.usermy2n.network.user.model.user.CurrentUserResponse

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface UserApiRepository {

    fun getAllDevices(
        authToken: String,
        apiUrl: String
    ): Single<List<My2nDeviceResponse>>

    fun getDeviceInfo(
        authToken: String,
        apiUrl: String,
        deviceId: Long
    ): Single<My2nDeviceResponse>

    /**
     * requestPasswordReset and changeForgottenPassword take no access token; the second needs the
     * reset token together with the new password.
     */
    fun requestPasswordReset(
        apiUrl: String,
        email: String
    ): Completable

    fun changeForgottenPassword(
        apiUrl: String,
        resetPasswordToken: String,
        newPassword: String
    ): Completable

    fun changePassword(
        apiUrl: String,
        accessToken: String,
        newPassword: String
    ): Completable

    /**
     * Unlike getAllDevices and getDeviceInfo, this call and the Bluetooth calls take no token
     * argument.
     */
    fun getCurrentUserInfo(apiUrl: String): Single<CurrentUserResponse>

    /**
     * A site is addressed by the pair siteId and companyId; GetLatestSitesBtStateHandler calls
     * this once for each site.
     */
    fun getCurrentUserBtStatus(apiUrl: String, siteId: Long, companyId: Long): Single<BluetoothStatusResponse>

    fun recreateBluetoothAccess(apiUrl: String, siteId: Long, companyId: Long): Single<BluetoothAccessResponse>

    fun deleteBluetoothAccess(apiUrl: String, siteId: Long, companyId: Long): Completable
}
