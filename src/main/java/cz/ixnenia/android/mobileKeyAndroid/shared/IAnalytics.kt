/*
 * Contract for logging named events with no parameters, one string, one int, or several int
 * parameters.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared

interface IAnalytics {
    fun logTutorialCompleted()
    fun logTutorialStarted()
    fun logAction(action: String)
    fun logActionWithParam(action: String, paramName: String, paramValue: String)
    fun logActionWithIntParam(action: String, paramName: String, paramValue: Int)
    fun logActionWithIntParams(action: String, params: Collection<IntParam>)
}
