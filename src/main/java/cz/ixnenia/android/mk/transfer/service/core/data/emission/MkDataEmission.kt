package cz.ixnenia.android.mk.transfer.service.core.data.emission

import android.os.Parcelable

/**
 * One item of the data stream of performDataTransfer: a location, a device, an access log or the settings.
 */
interface MkDataEmission : Parcelable
