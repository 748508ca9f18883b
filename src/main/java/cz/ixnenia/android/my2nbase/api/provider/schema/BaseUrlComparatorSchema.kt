/*
 * Schema that decides API reuse by base URL alone, delegating to a BaseUrlComparator built from
 * the constructor url.
 */
package cz.ixnenia.android.my2nbase.api.provider.schema

import cz.ixnenia.android.my2nbase.api.provider.comparator.BaseUrlComparator

class BaseUrlComparatorSchema(url: String) : ComparatorSchema<BaseUrlComparatorSchema> {

    private val baseUrlComparator = BaseUrlComparator(url)

    override fun hasApiChanged(otherSchema: BaseUrlComparatorSchema): Boolean {
        return baseUrlComparator.hasApiChanged(otherSchema.baseUrlComparator)
    }
}
