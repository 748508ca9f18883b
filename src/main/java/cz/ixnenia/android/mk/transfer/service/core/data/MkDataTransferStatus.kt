/*
 * Transfer states returned by getDataTransferStatus; @Parcelize makes them Parcelable so they can
 * be written to a Parcel.
 */
package cz.ixnenia.android.mk.transfer.service.core.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class MkDataTransferStatus : Parcelable {
    READY_FOR_TRANSFER_USER_NOT_NOTIFIED,
    READY_FOR_TRANSFER_USER_NOTIFIED,
    DATA_TRANSFER_STARTED_BY_USER,
    @Suppress("unused")
    DATA_TRANSFER_IN_BACKGROUND_FOR_TESTS,
    NO_DATA_TRANSFER_NEEDED;
}
