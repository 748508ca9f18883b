/*
 * Builds a get-info request carrying the method code and an empty parameter array, so its
 * parameter length is zero.
 */
package cz.ixnenia.android.bleReliable.old.method.request

import cz.ixnenia.android.bleReliable.old.constant.Method

class GetInfoRequest : AbsRequest(Method.GET_INFO.requestCode!!, arrayOf()) {

    override fun toString(): String {
        return "GetInfoRequest()"
    }

}
