/*
 * Builds and sends an issue report for the settings screen, and also exposes paired devices,
 * navigation back to settings and a stored report email. Sending starts from the first device list
 * the BLE mediator emits. It creates an access log file and registers logger metadata about those
 * devices and the current preferences. It then zips the access log, the opening data files and the
 * screenshots into one Base64 attachment. One request per configured recipient carries the same
 * data and attachment, and the returned Single succeeds only after all of them succeed.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.report

import android.content.Context
import android.util.Base64
import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel
import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.main.settings.SettingsFragment
import cz.ixnenia.android.mobile_key_android.repository.IReportFacade
import cz.ixnenia.android.mobile_key_android.repository.report.dto.IssueReportAttachment
import cz.ixnenia.android.mobile_key_android.repository.report.dto.IssueReportData
import cz.ixnenia.android.mobile_key_android.repository.report.dto.IssueReportRequest
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.IOpeningDataStorage
import cz.ixnenia.android.mobile_key_android.shared.manager.IAppConfigurationManager
import cz.ixnenia.android.mobile_key_android.shared.manager.IReportFormManager
import io.reactivex.rxjava3.core.Single
import quanti.com.kotlinlog.android.MetadataLogger
import quanti.com.kotlinlog.utils.getZipOfLogs
import java.io.File
import java.nio.charset.Charset
import java.util.Date
import javax.inject.Inject

class IssueReportViewModel : InjectedBaseViewModel<BaseBundle, AppComponent>() {
    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var fragmentManager: BaseFragmentManager

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var reportFacade: IReportFacade

    @Inject
    lateinit var appConfigurationManager: IAppConfigurationManager

    @Inject
    lateinit var openingDataStorage: IOpeningDataStorage

    @Inject
    lateinit var reportFormManager: IReportFormManager


    override fun injectMySelf(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * Method will give you observable with list of paired devices
     *
     * @return observable with list of devices
     */
    fun getPairedDevices() = bleMediator.deviceFacade.allDevicesWithLocation

    /**
     * Method shows settings fragment
     *
     */
    fun goToSettings() {
        fragmentManager.popBackstackTop()
        fragmentManager.changeFragment(SettingsFragment::class.java, "SettingsFragment")
    }

    /**
     *  Method takes data from fragment and sends issue report via report facade.
     *
     * @param context application context - takes log files
     * @param deviceType device manufacturing name
     * @param osVersion android version
     * @param appVersion label of last installed version
     * @param problemType type
     * @param problemDetail detail of problem
     * @param mac device mac address
     * @param adminEmail email to administrator
     *
     * @return single emitting empty list when sending finished, otherwise error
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
        // take(1) turns the device stream into a single snapshot; if the stream completes without
        // emitting, Single.fromObservable fails with NoSuchElementException and no report is sent.
        return Single.fromObservable(bleMediator.deviceFacade.allDevicesWithLocation.take(1))
            .flatMap { devices ->
                reportFormManager.createAccessLogFile().flatMap {
                    // Registered before the logs are zipped; the lambda keeps this device snapshot
                    // but reads preferences again each time the logger invokes it.
                    updateMetadataFunction(devices)
                    // Built once and shared by every recipient's request, so all recipients see
                    // the same report timestamp.
                    val data = IssueReportData(
                        yourEmail,
                        adminEmail,
                        deviceType,
                        osVersion,
                        appVersion,
                        preferences.applicationId,
                        otrs,
                        problemType,
                        problemDetail,
                        description,
                        appConfigurationManager.getConfiguration(),
                        Constants.DETAILED_DATE_TIME_FORMAT.format(Date()),
                        mac
                    )
                    // log files compressed to zip form encoded to base64 string
                    val logFile = arrayListOf(it)
                    // The zip holds the access log first, then the opening data files, then the
                    // screenshots; if createAccessLogFile fails, this flatMap never runs and the
                    // error reaches the caller.
                    logFile.addAll(reportFormManager.createOpeningDataFiles())
                    logFile.addAll(screenshots)

                    // The zip file returned by getZipOfLogs is read whole into memory and
                    // Base64-encoded; Base64.DEFAULT output is ASCII with line breaks, so decoding
                    // it with the default charset gives the same text.
                    val encoded = Base64.encode(
                        getZipOfLogs(context, 10, logFile)
                            .readBytes(), Base64.DEFAULT
                    )
                    val encodedZip = String(encoded, Charset.defaultCharset())
                    val requestList = arrayListOf<Single<*>>()
                    // One sendReport Single is created per recipient, each naming its attachment
                    // from its own new Date but carrying the same encodedZip, so two recipients
                    // mean two uploads of the full payload.
                    Constants.RECIPIENT_EMAIL.forEach {
                        requestList.add(
                            reportFacade
                                .sendReport(
                                    IssueReportRequest(
                                        it,
                                        yourEmail,
                                        data,
                                        arrayOf(
                                            IssueReportAttachment(
                                                "${Constants.FILE_DATE_TIME_FORMAT.format(
                                                    Date()
                                                )}.zip",
                                                encodedZip,
                                                "application/zip"
                                            )
                                        )
                                    )
                                )
                        )
                    }
                    // Server responses are discarded: an empty list is emitted once every request
                    // succeeds, and if any request fails, zip fails with that error.
                    Single.zip(requestList) { _ -> return@zip emptyList<Unit>() }
                }
            }
    }

    /**
     * Sets the logger's metadata source to a lambda that yields label and value pairs: one "Paired
     * device:" entry per device, in list order, then five preference entries, so two devices give
     * seven pairs.
     */
    private fun updateMetadataFunction(devices: List<Device>) {
        MetadataLogger.setCustomMetadataLambda {
            val list = arrayListOf<Pair<String, String>>()

            devices.forEach {
                list.add(Pair("Paired device:", it.toString()))
            }

            list.apply {
                add(Pair("App id:", preferences.applicationId))
                add(Pair("Scan on backgroud:", preferences.scanOnBackground.toString()))
                add(Pair("Operation mode:", preferences.operationMode.name))
                add(Pair("Scan mode:", preferences.scanMode.toString()))
                add(Pair("Don't suggest optimization:", preferences.dontSuggestOptimization.toString()))
            }

            return@setCustomMetadataLambda list
        }
    }

    /**
     * No copy is kept here; each get reads preferences.reportEmail and each set writes it.
     */
    var reportEmail: String
        get() = preferences.reportEmail
        set(value) {
            preferences.reportEmail = value
        }
}
