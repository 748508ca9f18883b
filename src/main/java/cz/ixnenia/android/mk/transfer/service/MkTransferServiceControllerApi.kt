/*
 * Exposes the controller through the service API contract it inherits unchanged.
 */
package cz.ixnenia.android.mk.transfer.service

import cz.ixnenia.android.mk.transfer.service.core.MkTransferServiceApi

interface MkTransferServiceControllerApi : MkTransferServiceApi
