package cz.ixnenia.android.mk.transfer.uc.kickoff

/**
 * Information about the permissions of an entry.
 */
interface MkPermissionInfo {

    /**
     * Returns, whether the object has any new permissions.
     */
    fun containsPermissions(): Boolean
}
