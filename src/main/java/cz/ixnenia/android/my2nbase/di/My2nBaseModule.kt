/*
 * Supplies Dagger with its ApiLogger, built as a ProductionApiLogger around the UnifyLogger handed
 * to the module's constructor.
 */
package cz.ixnenia.android.my2nbase.di

import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.ProductionApiLogger
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dagger module.
 *
 * @param unifyLogger The logger.
 */
@Module
class My2nBaseModule(private val unifyLogger: UnifyLogger) {

    /**
     * Each logger this builds wraps the module's single UnifyLogger field.
     */
    @Provides
    @Singleton
    fun provideApiLogger(): ApiLogger = ProductionApiLogger(unifyLogger)
}
