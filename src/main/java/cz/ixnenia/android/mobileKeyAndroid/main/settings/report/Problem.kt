/*
 * Categories a user can choose as the type of reported problem.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.report

internal enum class Problem {
    OPENING_PROBLEM,
    UI_PROBLEM,
    PAIRING_PROBLEM,
    APP_CRASH,
    IMPROVEMENT,
    OTHER
}
