/*
 * Wraps a proxy config network response in the Proxy model, for use as an RxJava map function.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.usermy2n.network.user.model.device.ProxyConfigResponse

import io.reactivex.rxjava3.functions.Function

private object ProxyConfigMapper : Function<ProxyConfigResponse, Proxy> {
    override fun apply(it: ProxyConfigResponse): Proxy = Proxy(it)
}
