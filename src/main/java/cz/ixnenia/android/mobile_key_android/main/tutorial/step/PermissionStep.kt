/*
 * Base for tutorial steps that ask for a set of runtime permissions one at a time. action finishes
 * at once if PermissionManager already reports them granted. Otherwise it registers this object as
 * a listener, requests one permission and returns a Completable that ends when the PublishSubject
 * completes. Each matching result triggers the next request until none remain; then the subject
 * completes and the listener is removed.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial.step

import android.content.Context
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.permissionmanager.IPermissionListener
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Stack

abstract class PermissionStep(
    private val permissions: Array<String>,
    private val permissionManager: PermissionManager,
    private val context: Context,
    private val requestCode: Int = 999,
    private val minRequiredApiLvl: Int? = null
) : TutorialStep, IPermissionListener {

    /**
     * Permissions are popped from the top, so for permissions [A, B] B is requested first, then A.
     */
    private val permissionsToAsk = Stack<String>().apply { addAll(permissions) }
    private val publishSubject = PublishSubject.create<Boolean>()

    override fun skipButtonTitle(): Int? = null
    override fun skip(): Completable? = null

    override val buttonTitle: Int
        get() = if (PermissionManager.hasPermissions(permissions, context, minRequiredApiLvl)) {
            R.string.understand
        } else {
            R.string.set_permission
        }

    override fun action(): Completable {
        if (PermissionManager.hasPermissions(permissions, context, minRequiredApiLvl)) {
            return Completable.complete()
        }

        permissionManager.registerListener(this)
        permissionManager.requestPermission(permissionsToAsk.pop(), requestCode)

        return Completable.fromObservable(publishSubject)
    }

    override fun onPermissionChange(
        permissions: Array<String>,
        grantResults: Array<PermissionState>,
        requestCode: Int
    ) {
        // Only results carrying this step's request code count. grantResults is never read, so a
        // denied permission advances the step the same as a granted one.
        if (this.requestCode != requestCode) return

        // Permissions are requested one by one; the step completes once every one has been asked.
        if (permissionsToAsk.isEmpty()) {
            publishSubject.onComplete()
            permissionManager.unRegisterListener(this)
        } else {
            permissionManager.requestPermission(permissionsToAsk.pop(), requestCode)
        }
    }
}
