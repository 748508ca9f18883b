/*
 * Builds CSV exports in the app's internal files directory: one access log summary and two files
 * of per-opening RSSI and motion sensor samples. createAccessLogFile takes the first emission of
 * the access log facade, turns each log into a row under a fixed header, writes it with opencsv
 * and emits the File through a Single. createOpeningDataFiles sorts stored opening debug data
 * newest first and writes the RSSI and motion files from that shared list. Each export uses a
 * fixed file name, and FileWriter opens it without append, so every call replaces the earlier
 * file.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import android.content.Context

import com.opencsv.CSVWriter

import cz.ixnenia.android.bleReliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogFacade
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.mobileKeyAndroid.shared.DateUtil.FULL_DATE_TIME_FORMAT
import cz.ixnenia.android.mobileKeyAndroid.shared.IOpeningDataStorage

import io.reactivex.rxjava3.core.Single

import java.io.File
import java.io.FileWriter

import cz.ixnenia.android.mobileKeyAndroid.shared.Constants.DETAILED_DATE_TIME_FORMAT

class ReportFormManager(
    private val context: Context,
    private val accessLogFacade: IAccessLogFacade,
    private val openingDataStorage: IOpeningDataStorage
) : IReportFormManager {

    /**
     * An empty log stream fails firstOrError, and onErrorReturn turns that error or any stream
     * error into an empty list, so the file then holds only the header row.
     */
    override fun createAccessLogFile(): Single<File> {
        val path = "${context.filesDir.absolutePath}${File.separator}access_log.csv"
        return accessLogFacade.getAccessLogs()
            .firstOrError()
            .onErrorReturn { ArrayList() }
            .flatMap { accessLogs: List<AccessLog> ->
                val data: MutableList<Array<String>> = ArrayList()
                // Column order must match the value order in each row built below, so a new column
                // has to be added in both places at the same position.
                val headers = arrayOf(
                    "device name",
                    "mac",
                    "scannedTime",
                    "connectionTime",
                    "startOpeningTime",
                    "endOpeningTime",
                    "success",
                    "final state",
                    "device configuration",
                    "correctResult",
                    "rssi threshold",
                    "debug mark",
                    "on background",
                    "movement",
                    "time to hit",
                    "number of steps",
                    "new algorithm used",
                    "rssi mean",
                    "rssi variance",
                    "sensitivity"
                )
                data.add(headers)
                // A null connectionTime gives an empty cell, and the correctResult column is the
                // negation of incorrectResult, so incorrectResult false is written as "true".
                accessLogs.forEach { accessLog ->
                    data.add(
                        arrayOf(
                            accessLog.deviceName,
                            accessLog.mac,
                            DETAILED_DATE_TIME_FORMAT.format(accessLog.scannedTime),
                            accessLog.connectionTime?.let { DETAILED_DATE_TIME_FORMAT.format(it) }
                                .orEmpty(),
                            DETAILED_DATE_TIME_FORMAT.format(accessLog.startOpeningTime),
                            DETAILED_DATE_TIME_FORMAT.format(accessLog.endOpeningTime),
                            accessLog.success.toString(),
                            accessLog.state.name,
                            accessLog.openingType.name,
                            (!accessLog.incorrectResult).toString(),
                            accessLog.rssiThreshold.toString(),
                            accessLog.debugMark,
                            accessLog.onBackground.toString(),
                            accessLog.movement.toString(),
                            accessLog.timeToHit.toString(),
                            accessLog.numberOfSteps.toString(),
                            accessLog.newRssiAlgorithmUsed.toString(),
                            accessLog.rssiMean.toString(),
                            accessLog.rssiVariance.toString(),
                            when (accessLog.algorithmSettings) {
                                // The when is used as an expression, so it must cover every
                                // AlgorithmSettings constant; ORIGINAL and CONVENIENCE both export
                                // as HIGH, so the sensitivity column cannot tell them apart.
                                AlgorithmSettings.ORIGINAL -> "HIGH"
                                AlgorithmSettings.CONVENIENCE -> "HIGH"
                                AlgorithmSettings.DYNAMIC -> "MIDDLE"
                                AlgorithmSettings.SECURE -> "LOW"
                            }
                        )
                    )
                }
                // The write runs synchronously inside flatMap on the subscriber's scheduler, and
                // an IOException here reaches the subscriber as an error because onErrorReturn
                // sits upstream of this step.
                val writer = CSVWriter(FileWriter(path))
                writer.writeAll(data)
                writer.close()
                Single.just(
                    File(
                        path
                    )
                )
            }
    }

    /**
     * Both files are written synchronously on the calling thread; the returned list holds the RSSI
     * file first and the motion file second.
     */
    override fun createOpeningDataFiles(): List<File> {
        // Sorting descending by startOpeningTime puts the newest opening's samples at the top of
        // both files.
        val accessLogsDebugData = openingDataStorage.getStoredOpeningData().sortedByDescending { date ->
            date.accessLog.startOpeningTime
        }
        val dir: String = context.filesDir.absolutePath
        return arrayListOf(
            createRssiFile(dir, accessLogsDebugData),
            createMotionDataFile(dir, accessLogsDebugData)
        )
    }

    private fun createRssiFile(dir: String, accessLogsDebugData: List<AccessLogDebugData>): File {
        val path = "${dir}${File.separator}rssi_values.csv"
        val data: MutableList<Array<String>> = ArrayList()
        val headers = arrayOf("startOpeningTime", "date", "rssi", "source")
        data.add(headers)
        accessLogsDebugData.forEach {
            // Openings whose rssiValues is null add no rows, and each sample repeats its opening's
            // startOpeningTime so rows can be grouped by opening; two openings with 3 and 2
            // samples give the header plus 5 rows.
            it.rssiValues?.forEach { rssiValue ->
                data.add(
                    arrayOf(
                        FULL_DATE_TIME_FORMAT.format(it.accessLog.startOpeningTime),
                        FULL_DATE_TIME_FORMAT.format(rssiValue.date),
                        rssiValue.rssi.toString(),
                        rssiValue.rssiSource.name
                    )
                )
            }
        }
        // The file is always rewritten, even when no samples exist, leaving just the header.
        val writer = CSVWriter(FileWriter(path))
        writer.writeAll(data)
        writer.close()
        return File(path)
    }

    private fun createMotionDataFile(
        dir: String,
        accessLogsDebugData: List<AccessLogDebugData>
    ): File {
        val path = "${dir}${File.separator}motion_data_values.csv"
        val data: MutableList<Array<String>> = ArrayList()
        val headers = arrayOf(
            "startOpeningTime",
            "date",
            "motion sensor type",
            "x",
            "y",
            "z"
        )
        data.add(headers)
        accessLogsDebugData.forEach {
            // Motion samples follow the same layout as the RSSI file: null motionSensorValues are
            // skipped, and each sample gives one row with its sensor type and x, y and z.
            it.motionSensorValues?.forEach { motionValues ->
                data.add(
                    arrayOf(
                        FULL_DATE_TIME_FORMAT.format(it.accessLog.startOpeningTime),
                        FULL_DATE_TIME_FORMAT.format(motionValues.date),
                        motionValues.motionSensorType.name,
                        motionValues.x.toString(),
                        motionValues.y.toString(),
                        motionValues.z.toString()
                    )
                )
            }
        }
        val writer = CSVWriter(FileWriter(path))
        writer.writeAll(data)
        writer.close()
        return File(path)
    }
}
