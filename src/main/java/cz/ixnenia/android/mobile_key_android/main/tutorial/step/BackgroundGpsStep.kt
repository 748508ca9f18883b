/*
 * Tutorial step asking for Constants.BACKGROUND_GPS_PERMISSIONS on API 29 (Q) and later, relying
 * on PermissionStep for requesting and completing. Unlike the base class it offers a skip button
 * labelled decline.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial.step

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.shared.Constants
import io.reactivex.rxjava3.core.Completable

@RequiresApi(Build.VERSION_CODES.Q)
class BackgroundGpsStep(
    permissionManager: PermissionManager,
    context: Context,
    private val skipCompletable: Completable
) : PermissionStep(Constants.BACKGROUND_GPS_PERMISSIONS, permissionManager, context, GPS_CODE) {

    companion object {
        private const val GPS_CODE = 444
    }

    override val title: Int
        get() = R.string.tutorial_background_gps_title
    override val description: Int
        get() = R.string.android_tutorial_background_gps_description
    override fun skipButtonTitle(): Int? = R.string.decline
    /**
     * Hands back the Completable given to the constructor, so whoever builds this step decides
     * what declining does.
     */
    override fun skip(): Completable? = skipCompletable

    override val icon = R.drawable.ic_tutorial_gps
}
