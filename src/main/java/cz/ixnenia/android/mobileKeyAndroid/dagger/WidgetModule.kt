/*
 * Builds the widget stack as a chain in which each provider consumes the previous one's output:
 * AppDatabase from the application context, its WidgetDao, a WidgetRepository over that DAO, then
 * a WidgetManager over the repository. All four are @Singleton, so the whole app shares one
 * database instance and one manager.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.Context
import cz.ixnenia.android.mobileKeyAndroid.repository.AppDatabase
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.WidgetRepository
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dao.WidgetDao
import cz.ixnenia.android.mobileKeyAndroid.widget.WidgetManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class WidgetModule {

    @Singleton
    @Provides
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
        // Passing the application context keeps the long-lived database from holding a reference
        // to an Activity.
        return AppDatabase.createDatabase(context)
    }

    @Provides
    @Singleton
    fun provideWidgetDao(appDatabase: AppDatabase): WidgetDao {
        return appDatabase.widgetDao()
    }

    @Provides
    @Singleton
    fun provideWidgetRepository(widgetDao: WidgetDao): IWidgetRepository {
        return WidgetRepository(widgetDao)
    }

    @Provides
    @Singleton
    fun provideWidgetManager(widgetRepository: IWidgetRepository): WidgetManager {
        return WidgetManager(widgetRepository)
    }
}
