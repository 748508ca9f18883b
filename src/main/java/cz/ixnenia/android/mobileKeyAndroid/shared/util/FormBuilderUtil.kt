/*
 * Holds two shared FormStyleBundle color sets for forms made with the form builder library. They
 * differ only in the second color, text_secondary instead of text_primary, and the second set is
 * named for disabled fields.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.util

import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.ixnenia.android.mobileKeyAndroid.R

object FormBuilderUtil {

    val formStyleBundle: FormStyleBundle = FormStyleBundle(
            R.color.dark_blue,
            R.color.text_primary,
            R.color.primary_background,
            R.color.white,
            R.color.gray,
            R.color.dark_blue,
            R.color.disabled_accent
        )

    val disabledStyle: FormStyleBundle = FormStyleBundle(
            R.color.dark_blue,
            R.color.text_secondary,
            R.color.primary_background,
            R.color.white,
            R.color.gray,
            R.color.dark_blue,
            R.color.disabled_accent
        )
}
