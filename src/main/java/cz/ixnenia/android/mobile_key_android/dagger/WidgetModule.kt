/*
 * Wires widget persistence: the DAO comes from the AppDatabase passed in, the repository wraps the
 * DAO and WidgetManager wraps the repository, each created once per component.
 */
package cz.ixnenia.android.mobile_key_android.dagger

import cz.ixnenia.android.mobile_key_android.repository.AppDatabase
import cz.ixnenia.android.mobile_key_android.repository.widget.IWidgetRepository
import cz.ixnenia.android.mobile_key_android.repository.widget.WidgetRepository
import cz.ixnenia.android.mobile_key_android.repository.widget.dao.WidgetDao
import cz.ixnenia.android.mobile_key_android.widget.WidgetManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class WidgetModule(private val appDatabase: AppDatabase) {

    /**
     * The AppDatabase is built outside this module; this only asks it for the widget DAO, once.
     */
    @Provides
    @Singleton
    fun provideWidgetDao(): WidgetDao = appDatabase.widgetDao()

    @Provides
    @Singleton
    fun provideWidgetRepository(widgetDao: WidgetDao): IWidgetRepository = WidgetRepository(widgetDao)

    @Provides
    @Singleton
    fun provideWidgetManager(widgetRepository: IWidgetRepository): WidgetManager = WidgetManager(widgetRepository)
}
