/*
 * Dagger module that supplies one singleton SipManager, built from the Android context and event
 * callback given to the module's constructor plus an ApiLogger taken from the included base
 * module.
 */
package cz.ixnenia.android.usersip.network.di

import android.content.Context
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.di.My2nBaseModule
import cz.ixnenia.android.my2nbase.event.Event
import cz.ixnenia.android.usersip.network.SipManager
import cz.ixnenia.android.usersip.network.SipManagerImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(includes = [My2nBaseModule::class])
class SipUserModule(private val context: Context, private val eventConsumer: (Event) -> Unit) {

    @Provides
    @Singleton
    fun provideSipManager(apiLogger: ApiLogger): SipManager {
        // Each SipManager provided here shares the module's captured context and event consumer.
        return SipManagerImpl(context, eventConsumer, apiLogger)
    }
}
