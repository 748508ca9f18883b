/*
 * Logs a debug line with the user's uid once subscribing to device notifications is done; the
 * emitted database id is ignored.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.functions.Consumer

internal class DeviceNotificationsSubscribeDoneLogger(
    private val user: My2nUser
) : Consumer<Long> {
    override fun accept(userDatabaseId: Long) =
        user.unifyLogger.logDebug(
            "My2nUser",
            "Done subscribing to device notifications for user ${user.uid}."
        )
}
