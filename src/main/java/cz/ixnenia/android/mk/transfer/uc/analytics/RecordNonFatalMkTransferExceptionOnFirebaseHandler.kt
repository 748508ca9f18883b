/*
 * Reports a non-fatal exception to Firebase Crashlytics, storing the operation name as a custom
 * key first so the report carries it.
 */
package cz.ixnenia.android.mk.transfer.uc.analytics

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

internal class RecordNonFatalMkTransferExceptionOnFirebaseHandler : RecordNonFatalMkTransferExceptionOnFirebaseUseCase {

    companion object {
        private const val KEY_MK_TRANSFER_OPERATION_NAME = "mk_transfer_operation_name"
    }

    override fun invoke(operationName: String, throwable: Throwable) {
        Firebase.crashlytics.apply {
            // A custom key stays set and also appears on later reports until it is overwritten.
            setCustomKey(KEY_MK_TRANSFER_OPERATION_NAME, operationName)
            recordException(throwable)
        }
    }
}
