/*
 * Base for steps that need runtime permissions. If PermissionManager reports them all granted,
 * action() completes at once. Otherwise it registers this step as a listener and requests the
 * permissions one at a time from a stack. Each matching callback requests the next one, and once
 * the stack is empty the PublishSubject completes the Completable that action() returned.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step

import android.content.Context

import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.IPermissionListener
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionState

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Stack

abstract class PermissionStep(private val permissions : Array<String>,
                              private val permissionManager: PermissionManager,
                              private val context: Context,
                              private val requestCode : Int = 999,
                              private val minRequiredApiLvl: Int? = null) : TutorialStep, IPermissionListener {
    /**
     * Names still to request. pop takes the last one pushed, so [A, B] is asked B first, then A,
     * and the third callback finds the stack empty.
     */
    private val permissionsToAsk = Stack<String>()
    private val publishSubject = PublishSubject.create<Boolean>()

    init {
        permissionsToAsk.addAll(permissions)
    }

    override fun onPermissionChange(permissions: Array<out String>,
                                    grantResults: Array<out PermissionState>,
                                    requestCode: Int) {
        // Callbacks with another code belong to other requests. grantResults is never read, so the
        // step completes whether or not the permissions were granted.
        if (this.requestCode != requestCode) return

        if (permissionsToAsk.isEmpty()) {
            publishSubject.onComplete()
            permissionManager.unRegisterListener(this)
            return
        }

        permissionManager.requestPermission(permissionsToAsk.pop(), requestCode)
    }

    override fun action(): Completable {
        if (PermissionManager.hasPermissions(permissions, context, minRequiredApiLvl)) return Completable.complete()

        // A finished run leaves the stack drained. Refilling it avoids pop on an empty Stack,
        // which throws EmptyStackException.
        if (permissionsToAsk.isEmpty()) permissionsToAsk.addAll(permissions)
        permissionManager.registerListener(this)
        permissionManager.requestPermission(permissionsToAsk.pop(), requestCode)
        return Completable.fromObservable(publishSubject)
    }

    override val buttonTitle: Int
        get() {
            return if (PermissionManager.hasPermissions(permissions, context, minRequiredApiLvl)) {
                R.string.understand
            } else {
                R.string.set_permission
            }
        }

    override fun skipButtonTitle(): Int? = null

    override fun skip() : Completable? = null
}
