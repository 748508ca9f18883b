/*
 * Forwards app analytics events to Firebase Analytics, turning integer parameters into a Bundle
 * and dropping every event while the firebaseAllowed preference is off.
 */
package cz.ixnenia.android.mobile_key_android.shared

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import quanti.com.kotlinlog.Log

class Analytics(context: Context, private val preferences: Preferences) : IAnalytics {

    companion object {
        private const val TAG = "Analytics"
    }

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun logTutorialCompleted() {
        // Tutorial events skip the debug log that the other public methods write.
        logEvent("tutorial_complete")
    }

    override fun logTutorialStarted() {
        logEvent("tutorial_begin")
    }

    override fun logAction(action: String) {
        Log.d(TAG, "logAction: $action")
        logEvent(action)
    }

    override fun logActionWithIntParam(action: String, paramName: String, paramValue: Int) {
        Log.d(TAG, "logActionWithIntParam: $action - $paramName : $paramValue")
        val bundle = Bundle()
        bundle.putInt(paramName, paramValue)
        logEvent(action, params = bundle)
    }

    override fun logActionWithIntParams(action: String, params: Collection<IntParam>) {
        Log.d(TAG, "logActionWithIntParams: $action - $params")
        val bundle = Bundle()
        // A Bundle keeps one value per key, so a repeated paramName keeps only the last value.
        params.forEach {
            bundle.putInt(it.paramName, it.paramValue)
        }
        logEvent(action, params = bundle)
    }

    private fun logEvent(event: String, params: Bundle? = null) {
        // The preference is read on every call, so changing consent takes effect for the next
        // event without rebuilding this object.
        if (preferences.firebaseAllowed) {
            firebaseAnalytics.logEvent(event, params)
        }
    }
}
