/*
 * Reports whether the MK transfer process is marked completed, reading the preference at each
 * subscription rather than once.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import io.reactivex.rxjava3.core.Single

internal class HasCompletedMkTransferHandler(
    private val preferences: Preferences
) : HasCompletedMkTransferUseCase {

    override fun invoke(): Single<Boolean> {
        return Single.fromCallable { preferences.hasCompletedMkTransferProcess }
    }
}
