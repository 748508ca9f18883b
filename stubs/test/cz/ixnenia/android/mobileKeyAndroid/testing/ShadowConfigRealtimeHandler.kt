// Stands in for Firebase Remote Config's realtime update server under Robolectric: no realtime
// connection is opened (as on a device that is offline), so no update arrives and the client's
// error propagation never races the test thread. Listeners are still registered.
package cz.ixnenia.android.mobileKeyAndroid.testing

import com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(ConfigRealtimeHandler::class)
class ShadowConfigRealtimeHandler {
    @Implementation
    protected fun beginRealtime() {
    }
}
