/*
 * Builds an info request with the GET_INFO code and an empty parameter array.
 */
package cz.ixnenia.android.ble.method.request

import cz.ixnenia.android.ble.constant.Method

class GetInfoRequest : AbsRequest(
    cmd = Method.GET_INFO.requestCode!!,
    parameters = arrayOf()
) {
    override fun toString() = "GetInfoRequest()"
}
