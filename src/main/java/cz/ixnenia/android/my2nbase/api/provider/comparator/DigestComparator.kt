package cz.ixnenia.android.my2nbase.api.provider.comparator

/**
 * Digest credentials: a new api is needed when the user name or the password changes.
 */
class DigestComparator(
    val username: String,
    val password: String
) : ApiComparator<DigestComparator> {

    override fun hasApiChanged(other: DigestComparator): Boolean =
        username != other.username || password != other.password
}
