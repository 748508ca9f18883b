// Test helper (not a stand-in): a returning user's Remote Config, activated in an earlier run (the server is out of reach
// in this one).
package cz.ixnenia.android.mobileKeyAndroid.testing

import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import cz.ixnenia.android.mobileKeyAndroid.R
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

object FetchedRemoteConfig {
    private var seeding: ApplicationLifecycleCallback? = null

    /**
     * Writes [values] as Remote Config's activated file before App.onCreate (call before [ReturningUser.start]).
     * Firebase's provider has read its files before that stage: its cached files and its app are dropped, and it starts
     * again on them.
     */
    fun seed(vararg values: Pair<String, String>) {
        seeding = ApplicationLifecycleCallback { app, stage ->
            if (stage != ApplicationStage.PRE_ON_CREATE) return@ApplicationLifecycleCallback
            File(app.filesDir, "frc_${app.getString(R.string.google_app_id)}_firebase_activate.json").writeText(JSONObject()
                .put("configs_key", JSONObject(values.toMap()))
                .put("fetch_time_key", System.currentTimeMillis()).put("abt_experiments_key", JSONArray()).toString())
            forget()
            FirebaseApp.clearInstancesForTest()
            FirebaseApp.initializeApp(app)
        }
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(seeding)
    }

    /** Remote Config keeps what it read from its files in static maps, which would carry them into the next test. */
    fun forget() {
        ConfigCacheClient.clearInstancesForTest()
        ConfigStorageClient.clearInstancesForTest()
    }
}
