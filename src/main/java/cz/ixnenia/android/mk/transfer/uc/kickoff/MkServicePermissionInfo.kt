package cz.ixnenia.android.mk.transfer.uc.kickoff

/**
 * [MkPermissionInfo] that contains no permissions.
 */
data object MkServicePermissionInfo : MkPermissionInfo {

    /**
     * Always false, so this entry never counts as having new permissions.
     */
    override fun containsPermissions(): Boolean {
        return false
    }
}
