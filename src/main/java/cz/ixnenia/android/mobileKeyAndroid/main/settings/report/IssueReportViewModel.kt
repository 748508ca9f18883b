/*
 * Builds an issue report from the form fields and sends it to every configured recipient. The
 * report carries one attachment: a zip of the access log, the opening data files and the
 * screenshots, encoded as Base64. reportIssue first takes one snapshot of the paired devices and
 * an access log file. It then sets the logger metadata, zips the files and starts one sendReport
 * per recipient. reportEmail reads and writes straight through to Preferences, and goToSettings
 * swaps the current fragment for the settings screen.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.report

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.util.Base64

import androidx.lifecycle.ViewModel

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.main.settings.SettingsFragment
import cz.ixnenia.android.mobileKeyAndroid.repository.IReportFacade
import cz.ixnenia.android.mobileKeyAndroid.repository.report.dto.IssueReportAttachment
import cz.ixnenia.android.mobileKeyAndroid.repository.report.dto.IssueReportData
import cz.ixnenia.android.mobileKeyAndroid.repository.report.dto.IssueReportRequest
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IAppConfigurationManager
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IReportFormManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.io.File
import java.nio.charset.Charset
import java.util.Date

import javax.inject.Inject

import quanti.com.kotlinlog.android.MetadataLogger
import quanti.com.kotlinlog.utils.getZipOfLogs

@HiltViewModel
internal class IssueReportViewModel @Inject constructor(
    internal val reportFacade: IReportFacade,
    private val fragmentManager: BaseFragmentManager,
    internal val preferences: Preferences,
    private val bleMediator: IBleMediator,
    internal val appConfigurationManager: IAppConfigurationManager,
    internal val reportFormManager: IReportFormManager
) : ViewModel() {
    /**
     * Nothing is cached here, so every read and write goes to Preferences.
     */
    var reportEmail: String
        get() = preferences.reportEmail
        set(value) {
            preferences.reportEmail = value
        }

    /**
     * Each access returns a new observable from the device facade; this class stores nothing.
     */
    val pairedDevices: Observable<List<Device>>
        get() = bleMediator.deviceFacade.getAllDevicesWithLocation()

    fun goToSettings() {
        fragmentManager.run {
            // The top back stack entry is popped first, so it is not left underneath the settings
            // fragment.
            popBackstackTop()
            changeFragment(SettingsFragment::class.java, SettingsFragment::class.java.simpleName)
        }
    }

    /**
     * The emitted list is always empty, so callers only learn whether all sends succeeded. If any
     * send fails, the error is delivered only after every send has finished.
     */
    fun reportIssue(
        context: Context,
        deviceType: String,
        osVersion: String,
        appVersion: String,
        yourEmail: String,
        adminEmail: String,
        problemType: String,
        problemDetail: String,
        description: String,
        mac: String,
        otrs: String,
        screenshots: List<File>
    ): Single<List<Unit>> {
        // take(1) reduces the device stream to one snapshot. Single.fromObservable signals
        // NoSuchElementException if that stream completes without emitting anything.
        return Single.fromObservable(
            bleMediator.deviceFacade.getAllDevicesWithLocation().take(1)
        ).flatMap { devices ->
            reportFormManager.createAccessLogFile().flatMap { accessLogFile ->
                updateMetadataFunction(devices)

                val reportData = IssueReportData(
                    devicetype = deviceType,
                    os = osVersion,
                    appVersion = appVersion,
                    appid = preferences.applicationId,
                    otrs = otrs,
                    issuestype = problemType,
                    issue_subtype = problemDetail,
                    appconfiguration = appConfigurationManager.getConfiguration(),
                    timedate = Constants.DETAILED_DATE_TIME_FORMAT.format(Date()),
                    reportersemail = yourEmail,
                    problem = description,
                    device = mac,
                    adminemail = adminEmail
                )
                // The zip gets the access log first, then the opening data files, then the
                // screenshots.
                val files = mutableListOf(accessLogFile)
                files.addAll(reportFormManager.createOpeningDataFiles())
                files.addAll(screenshots)
                // The whole zip is read into memory. Base64.DEFAULT wraps the output into lines,
                // and because the output is ASCII the default charset does not change it.
                val zipFileBase64 = String(
                    Base64.encode(
                        getZipOfLogs(context, 10, files).readBytes(),
                        Base64.DEFAULT
                    ),
                    Charset.defaultCharset()
                )
                // All recipients share the same reportData and the same encoded zip. If
                // RECIPIENT_EMAIL is empty, the merge completes at once and the result is an empty
                // list with nothing sent.
                val singlesToZip = mutableListOf<Single<Unit>>()
                for (recipient in Constants.RECIPIENT_EMAIL) {
                    val singleToZip = reportFacade.sendReport(
                        IssueReportRequest(
                            recipientEmail = recipient,
                            replyToEmail = yourEmail,
                            data = reportData,
                            attachments = arrayOf(
                                IssueReportAttachment(
                                    displayName = "${Constants.FILE_DATE_TIME_FORMAT.format(Date())}.zip",
                                    source = zipFileBase64,
                                    mimeType = "application/zip"
                                )
                            )
                        )
                    )
                    singlesToZip.add(singleToZip)
                }
                // The individual send results are not needed, only completion of all of them. The
                // errors come together at the end: zip passed a second failure to the global Rx error
                // handler, which crashed the app when no recipient could be reached.
                Single.mergeDelayError(singlesToZip).toList().map { emptyList<Unit>() }
            }
        }
    }

    /**
     * The lambda captures this device snapshot. Preference values, however, are read each time the
     * logger calls the lambda, not when it is installed.
     */
    private fun updateMetadataFunction(devices: List<Device>) {
        MetadataLogger.setCustomMetadataLambda {
            val metadata = arrayListOf<Pair<String, String>>()
            // Each paired device adds one "Paired device:" entry, using the device's toString.
            devices.forEach { metadata.add(Pair("Paired device:", it.toString())) }
            metadata.add(Pair("App id:", preferences.applicationId))
            metadata.add(Pair("Scan on backgroud:", preferences.scanOnBackground.toString()))
            metadata.add(Pair("Operation mode:", preferences.operationMode.name))
            metadata.add(Pair("Scan mode:", preferences.scanMode.toString()))
            metadata.add(Pair("Don't suggest optimization:", preferences.dontSuggestOptimization.toString()))
            metadata
        }
    }
}
