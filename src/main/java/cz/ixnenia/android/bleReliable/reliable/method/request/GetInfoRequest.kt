/*
 * Builds the GET_INFO request, which has no parameters, so parametersLength is zero.
 */
package cz.ixnenia.android.bleReliable.reliable.method.request

import cz.ixnenia.android.bleReliable.reliable.constant.Method

class GetInfoRequest : AbsRequest(Method.GET_INFO.requestCode, arrayOf()) {

    override fun toString(): String {
        return "GetInfoRequest()"
    }

}
