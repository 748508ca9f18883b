package cz.ixnenia.android.my2nbase.credentials

/**
 * Implementation of notify credentials.
 *
 * @property username A username that is used for connecting to server.
 * @property password A password that is used for connecting to the server.
 * @property rawUrl A raw url of server that will be used for construction the server url.
 */
data class NotifyCredentials(
        override val username: String,
        override val password: String,
        override val rawUrl: String
) : Credentials {
    /**
     * The copy keeps rawUrl rather than url, so the normalization runs again on each read of url.
     */
    companion object {
        /**
         * Turns any Credentials into a value whose equals and copy compare and copy these three
         * fields.
         */
        fun fromCredentials(credentials: Credentials) = NotifyCredentials(
                credentials.username,
                credentials.password,
                credentials.rawUrl
        )
    }
}
