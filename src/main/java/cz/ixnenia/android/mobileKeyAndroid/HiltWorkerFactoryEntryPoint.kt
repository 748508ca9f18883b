/*
 * Hilt entry point that lets non-injected code fetch the singleton-scoped HiltWorkerFactory.
 */
package cz.ixnenia.android.mobileKeyAndroid

import androidx.hilt.work.HiltWorkerFactory
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface HiltWorkerFactoryEntryPoint {

    fun workerFactory(): HiltWorkerFactory
}
