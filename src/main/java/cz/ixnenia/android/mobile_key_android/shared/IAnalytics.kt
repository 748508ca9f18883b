/*
 * Contract for recording analytics events: tutorial start and completion, plain actions, and
 * actions with integer parameters.
 */
package cz.ixnenia.android.mobile_key_android.shared

interface IAnalytics {
    fun logTutorialStarted()
    fun logTutorialCompleted()
    fun logAction(action: String)
    fun logActionWithIntParam(action: String, paramName: String, paramValue: Int)
    fun logActionWithIntParams(action: String, params: Collection<IntParam>)
}
