/*
 * Builds the get-info request: command code only, no parameters, so getParametersLength returns
 * zero.
 */
package cz.ixnenia.android.ble_reliable.reliable.method.request

import cz.ixnenia.android.ble_reliable.reliable.constant.Method

class GetInfoRequest : AbsRequest(
    cmd = Method.GET_INFO.requestCode,
    parameters = arrayOf()
) {

    override fun toString(): String {
        return "GetInfoRequest()"
    }
}
