// Stands in for FirebaseInitProvider under Robolectric, which starts no content provider: the first
// FirebaseApp.getInstance() (App.onCreate's injection) makes the default app from the manifest's
// resources (google_app_id), as the provider does on a device before Application.onCreate.
// Use with @Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"]).
package cz.ixnenia.android.mobileKeyAndroid.testing

import com.google.firebase.FirebaseApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(FirebaseApp::class)
class ShadowFirebaseApp {
    companion object {
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseApp {
            val context = RuntimeEnvironment.getApplication()
            if (FirebaseApp.getApps(context).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) {
                FirebaseApp.initializeApp(context)
            }
            return FirebaseApp.getInstance(FirebaseApp.DEFAULT_APP_NAME)
        }
    }
}
