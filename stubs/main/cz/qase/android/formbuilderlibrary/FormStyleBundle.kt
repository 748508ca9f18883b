// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): the colours a form is drawn with, each a colour resource id.
package cz.qase.android.formbuilderlibrary

class FormStyleBundle(
    val headerTextColor: Int,
    val primaryTextColor: Int,
    val primaryBackgroundColor: Int,
    val secondaryBackgroundColor: Int,
    val secondaryTextColor: Int,
    val accentColor: Int,
    val disabledAccentColor: Int,
)
