package cz.ixnenia.android.mobileKeyAndroid.dagger

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.repository.IReportFacade
import cz.ixnenia.android.mobileKeyAndroid.repository.ReportFacade
import cz.ixnenia.android.mobileKeyAndroid.repository.report.IReportRepository
import cz.ixnenia.android.mobileKeyAndroid.repository.report.ReportRepository
import cz.ixnenia.android.mobileKeyAndroid.repository.report.api.ReportApi
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Module providing the issue-report API and its repository and facade.
 */
@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {

    /**
     * The report server is the one the reportServerUrl setting names, read on each request, so a
     * changed setting applies without a restart; with no server set, the request fails.
     */
    @Singleton
    @Provides
    fun provideReportApi(preferences: Preferences): ReportApi {
        val client = OkHttpClient.Builder()
            .connectTimeout(Constants.API_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(Constants.API_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val server = preferences.reportServerUrl.toHttpUrlOrNull()
                    ?: throw IOException("No report server set")
                val request = chain.request()
                val url = request.url.newBuilder()
                    .scheme(server.scheme).host(server.host).port(server.port).build()
                chain.proceed(request.newBuilder().url(url).build())
            }
            .build()
        return Retrofit.Builder()
            // Only the path is taken from here; scheme, host and port come from the setting.
            .baseUrl("http://report-server/")
            .client(client)
            .addConverterFactory(
                MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
            )
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(ReportApi::class.java)
    }

    @Provides
    fun provideReportRepository(reportApi: ReportApi): IReportRepository =
        ReportRepository(reportApi)

    @Provides
    fun provideReportFacade(reportRepository: IReportRepository): IReportFacade =
        ReportFacade(reportRepository)
}
