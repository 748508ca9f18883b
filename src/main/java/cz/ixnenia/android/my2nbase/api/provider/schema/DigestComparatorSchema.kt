/*
 * Schema for APIs with credentials: it reports a change when the base URLs differ or when the
 * DigestComparator built from username and password reports one.
 */
package cz.ixnenia.android.my2nbase.api.provider.schema

import cz.ixnenia.android.my2nbase.api.provider.comparator.BaseUrlComparator
import cz.ixnenia.android.my2nbase.api.provider.comparator.DigestComparator

class DigestComparatorSchema(
    val url: String,
    val username: String,
    val password: String
) : ComparatorSchema<DigestComparatorSchema> {

    private val baseUrlComparator = BaseUrlComparator(url)
    private val digestComparator = DigestComparator(username, password)

    override fun hasApiChanged(otherSchema: DigestComparatorSchema): Boolean {
        // Short-circuits, so the credential comparison runs only when the base URLs match.
        return baseUrlComparator.hasApiChanged(otherSchema.baseUrlComparator)
                || digestComparator.hasApiChanged(otherSchema.digestComparator)
    }
}
