/*
 * Callback that receives permission request results, their per-permission states and the request
 * code.
 */
package cz.ixnenia.android.mobile_key_android.permissionmanager

interface IPermissionListener {

    fun onPermissionChange(permissions: Array<String?>, grantResults: Array<PermissionState>, requestCode: Int)
}
