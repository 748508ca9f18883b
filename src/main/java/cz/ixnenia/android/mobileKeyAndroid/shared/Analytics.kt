/*
 * Sends app events to Firebase Analytics, but only while the user allows it. Each public method
 * builds an optional Bundle of parameters and passes it to logEvent. The action methods also write
 * a debug log line first. logEvent reads preferences.firebaseAllowed on every call, so turning the
 * preference off takes effect at once, without rebuilding this object.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import quanti.com.kotlinlog.Log

class Analytics(context: Context, private val preferences: Preferences) : IAnalytics {
    companion object {
        private const val TAG = "Analytics"
    }

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun logTutorialCompleted() {
        logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE)
    }

    override fun logTutorialStarted() {
        logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN)
    }

    override fun logAction(action: String) {
        Log.d(TAG, "logAction: $action")
        logEvent(action)
    }

    override fun logActionWithParam(
        action: String,
        paramName: String,
        paramValue: String
    ) {
        Log.d(TAG, "logActionWithParam: $action - $paramName : $paramValue")
        val bundle = Bundle()
        bundle.putString(paramName, paramValue)
        logEvent(action, bundle)
    }

    override fun logActionWithIntParam(
        action: String,
        paramName: String,
        paramValue: Int
    ) {
        Log.d(TAG, "logActionWithIntParam: $action - $paramName : $paramValue")
        val bundle = Bundle()
        bundle.putInt(paramName, paramValue)
        logEvent(action, bundle)
    }

    override fun logActionWithIntParams(
        action: String,
        params: Collection<IntParam>
    ) {
        Log.d(TAG, "logActionWithIntParams: $action - $params")
        val bundle = Bundle()
        // If two IntParam entries share a name, the later putInt overwrites the earlier one, so
        // only the last value is sent.
        params.forEach {
            bundle.putInt(it.paramName, it.paramValue)
        }
        logEvent(action, bundle)
    }

    private fun logEvent(event: String, bundle: Bundle? = null) {
        // When sending is not allowed, the event is dropped without notice. The debug log line
        // from the caller has still been written.
        if (preferences.firebaseAllowed) firebaseAnalytics.logEvent(event, bundle)
    }
}
