package cz.ixnenia.android.my2nbase.credentials

/**
 * An interface that contains all the necessary credentials parameters needed for reaching the
 * destination server.
 */
interface Credentials {
    /**
     * A username that is used for connecting to server.
     */
    val username: String

    /**
     * A password that is used for connecting to the server.
     */
    val password: String

    /**
     * A raw url of server that will be used for construction the server url.
     */
    val rawUrl: String

    /**
     * A server url.
     */
    val url: String
        get() = normalized(rawUrl)

    /**
     * Removes endpoint parts from server url.
     */
    private fun withoutEndpoint(url: String): String {
        // Only the first occurrence is not special: every occurrence of either path is removed,
        // wherever it appears in the url.
        return url.replace("middleware/api/hipmo/", "").replace("middleware/api/hipmc/v1/", "")
    }

    /**
     * Returns normalized url.
     */
    private fun normalized(rawUrl: String): String {
        var url = rawUrl

        // Enforce https schema, add it if not specified
        url = if (url.startsWith("https://")) url else {
            if (url.startsWith("http://")) url.replaceFirst("http://", "https://") else "https://$url"
        }

        // finally, the url has to end with slash
        url = if (url.endsWith("/")) url else "$url/"

        // remove endpoint part from url
        url = withoutEndpoint(url)

        return url
    }
}
