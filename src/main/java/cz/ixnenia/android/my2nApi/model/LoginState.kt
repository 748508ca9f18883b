/*
 * Models login state as a closed hierarchy of Serializable states.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.core.Observable
import java.io.Serializable

sealed class LoginState(val subscribedToDeviceNotifications: Boolean) : Serializable {
    /**
     * Returns an Observable, so the answer can arrive later.
     */
    abstract fun canSelectDevice() : Observable<Boolean>
    abstract val isLoggedIn: Boolean
}
