/*
 * Treats two URLs as the same API when their protocol and host match, so differing paths and ports
 * are ignored.
 */
package cz.ixnenia.android.my2nbase.api.provider.comparator

import cz.ixnenia.android.my2nbase.api.provider.parseBaseUrl

class BaseUrlComparator(
    val url: String
) : ApiComparator<BaseUrlComparator> {

    override fun hasApiChanged(other: BaseUrlComparator): Boolean =
        parseBaseUrl(url) + "/" != parseBaseUrl(other.url) + "/"
}
