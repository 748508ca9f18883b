/*
 * Holds two shared FormStyleBundle color sets for the form builder library, and they differ only
 * in the second color: text_primary for formStyleBundle and text_secondary for disabledStyle.
 */
package cz.ixnenia.android.mobile_key_android.shared.util

import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.ixnenia.android.mobile_key_android.R

object FormBuilderUtil {
    val formStyleBundle = FormStyleBundle(
        R.color.dark_blue,
        R.color.text_primary,
        R.color.primary_background,
        R.color.white,
        R.color.gray,
        R.color.dark_blue,
        R.color.disabled_accent
    )

    val disabledStyle = FormStyleBundle(
        R.color.dark_blue,
        R.color.text_secondary,
        R.color.primary_background,
        R.color.white,
        R.color.gray,
        R.color.dark_blue,
        R.color.disabled_accent
    )
}
