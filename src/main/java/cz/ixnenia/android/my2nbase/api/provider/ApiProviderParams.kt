/*
 * Connection parameters whose baseUrl keeps only scheme and host with a trailing slash;
 * construction throws on a malformed url.
 */
package cz.ixnenia.android.my2nbase.api.provider

sealed class ApiProviderParams(url: String) {

    val baseUrl = parseBaseUrl(url) + "/"

    class UrlParams(
        url: String
    ) : ApiProviderParams(url)

    class DigestParams(
        val username: String,
        val password: String,
        url: String
    ) : ApiProviderParams(url)
}
