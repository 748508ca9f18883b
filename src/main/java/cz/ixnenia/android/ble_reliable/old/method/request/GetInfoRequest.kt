/*
 * GET_INFO request with no parameters, so its parameter length is zero.
 */
package cz.ixnenia.android.ble_reliable.old.method.request

import cz.ixnenia.android.ble_reliable.old.constant.Method

class GetInfoRequest : AbsRequest(Method.GET_INFO.requestCode!!, emptyArray()) {

    override fun toString(): String {
        return "GetInfoRequest()"
    }

}
