/*
 * Contract for reporting a handled exception tagged with the operation that raised it.
 */
package cz.ixnenia.android.mk.transfer.uc.analytics

interface RecordNonFatalMkTransferExceptionOnFirebaseUseCase {
    operator fun invoke(operationName: String, throwable: Throwable)
}
