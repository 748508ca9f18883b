/*
 * After user unsubscription emits a state, logs a debug success line with the user's uid.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.functions.Consumer

internal class UserUnsubscribeSuccessLogger(
    private val user: My2nUser
) : Consumer<My2nUserLoginState> {
    override fun accept(stateAfterUnsubscribingUser: My2nUserLoginState) {
        // A state from UserUnsubscribeErrorHandler keeps this flag true, so failures it recovered
        // from are not logged as success.
        if (!stateAfterUnsubscribingUser.subscribedToUserNotifications) {
            user.unifyLogger.logDebug(
                "My2nUser",
                "unsubscribeFromUserNotifications() success, ${user.uid}"
            )
        }
    }
}
