/*
 * Categories of problem that an issue report can be filed under.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.report

enum class Problem {
    OPENING_PROBLEM,
    UI_PROBLEM,
    PAIRING_PROBLEM,
    APP_CRASH,
    IMPROVEMENT,
    OTHER
}
