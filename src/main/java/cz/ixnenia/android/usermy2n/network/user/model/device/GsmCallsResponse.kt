package cz.ixnenia.android.usermy2n.network.user.model.device

/**
 * The GSM calls service of a device; the SDK reads none of its fields.
 */
class GsmCallsResponse
