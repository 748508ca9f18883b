/*
 * Builds an API instance through the subclass's createApi and reuses it while the caller's
 * comparator schema reports no change from the schema stored with the last instance. Only one
 * instance is held, so alternating between two different schemas creates a new instance on every
 * switch.
 */
package cz.ixnenia.android.my2nbase.api.provider

import android.content.Context
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.provider.schema.ComparatorSchema

abstract class ApiProvider<out T, U : ComparatorSchema<U>>(
    protected val context: Context,
    protected val apiLogger: ApiLogger
) {

    companion object {
        private const val TAG: String = "ApiProvider"
    }

    private var lastProvidedApi: LastProvidedApi? = null

    /**
     * On reuse, providerParams is ignored; only the schema comparison decides whether a fresh
     * instance is built.
     */
    fun provideApi(providerParams: ApiProviderParams, comparatorSchema: U): T {
        val lastProvided = lastProvidedApi
        if (lastProvided != null
            && !lastProvided.comparatorSchema.hasApiChanged(comparatorSchema)) {
            apiLogger.logDebug(TAG, "Providing old api")
            return lastProvided.api
        } else {
            apiLogger.logDebug(TAG, "Providing new api")
            val api = createApi(providerParams)
            lastProvidedApi = LastProvidedApi(comparatorSchema, api)
            return api
        }
    }

    protected abstract fun createApi(providerParams: ApiProviderParams): T

    /**
     * Declared inner so it can use the outer T and U type parameters.
     */
    private inner class LastProvidedApi(
        val comparatorSchema: U,
        val api: T
    )
}
