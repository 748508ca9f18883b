/*
 * Exports door-opening history as CSV files in the app's private files directory. Access log
 * summaries come back through an RxJava Single. RSSI and motion sensor samples are written
 * synchronously. Each export builds the whole table in memory, with a header row and then one row
 * per record. OpenCSV then writes that table to a fixed file name, so each call overwrites the
 * previous export of that kind.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

import android.content.Context

import com.opencsv.CSVWriter

import cz.ixnenia.android.ble_reliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.repository.IAccessLogFacade
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.DateUtil
import cz.ixnenia.android.mobile_key_android.shared.IOpeningDataStorage

import io.reactivex.rxjava3.core.Single

import java.io.File
import java.io.FileWriter

internal class ReportFormManager(
        private val context: Context,
        private val accessLogFacade: IAccessLogFacade,
        private val openingDataStorage: IOpeningDataStorage
) : IReportFormManager {

    /**
     * Only the first emission of the access log stream is used, and firstOrError fails the Single
     * if the stream completes without emitting. The file is written inside flatMap, so nothing
     * touches disk until a subscriber arrives, and the work runs on whatever thread the stream
     * emits on.
     */
    override fun createAccessLogFile(): Single<File> {
        val exportPath = context.filesDir.absolutePath
        val csvFile = "$exportPath${File.separator}access_log.csv"

        return accessLogFacade.getAccessLogs().firstOrError().flatMap { listOfAccessLogs ->
            val csvData = mutableListOf<Array<String?>>().apply {
                add(arrayOf("device name", "mac", "scannedTime", "connectionTime", "startOpeningTime",
                        "endOpeningTime", "success", "final state", "device configuration",
                        "correctResult", "rssi threshold", "debug mark", "on background",
                        "movement", "time to hit", "number of steps", "new algorithm used",
                        "rssi mean", "rssi variance", "sensitivity"))
                // Rows keep the order in which the facade emitted the logs. A null connectionTime
                // becomes an empty cell, and the correctResult column is the inverse of
                // incorrectResult.
                addAll(listOfAccessLogs.map { accessLog ->
                    arrayOf(accessLog.deviceName,
                            accessLog.mac,
                            Constants.DETAILED_DATE_TIME_FORMAT.format(accessLog.scannedTime),
                            accessLog.connectionTime?.let { Constants.DETAILED_DATE_TIME_FORMAT.format(it) }
                                    ?: "",
                            Constants.DETAILED_DATE_TIME_FORMAT.format(accessLog.startOpeningTime),
                            Constants.DETAILED_DATE_TIME_FORMAT.format(accessLog.endOpeningTime),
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
                            // Sensitivity label shown for each algorithm setting
                            when (accessLog.algorithmSettings) {
                                // The when is used as a value with no else, so adding an
                                // AlgorithmSettings constant stops this from compiling until it
                                // gets a label; CONVENIENCE and ORIGINAL both print HIGH.
                                AlgorithmSettings.SECURE -> "LOW"
                                AlgorithmSettings.DYNAMIC -> "MIDDLE"
                                AlgorithmSettings.CONVENIENCE -> "HIGH"
                                AlgorithmSettings.ORIGINAL -> "HIGH"
                            }
                    )
                })
            }
            // FileWriter truncates any earlier file, and close flushes the buffered rows, which
            // must happen before the File is emitted so a reader sees complete content.
            val writer = CSVWriter(FileWriter(csvFile))
            writer.writeAll(csvData)
            writer.close()
            Single.just(File(csvFile))
        }
    }

    /**
     * Runs file IO on the caller's thread and returns the RSSI file first, then the motion file.
     */
    override fun createOpeningDataFiles(): List<File> {
        // Sorting newest-first by start time gives both files the same attempt order.
        val allOpeningDataList = openingDataStorage.getStoredOpeningData()
                .sortedByDescending { it.accessLog.startOpeningTime }

        val exportPath = context.filesDir.absolutePath
        return arrayListOf(
                createRssiFile(exportPath, allOpeningDataList),
                createMotionDataFile(exportPath, allOpeningDataList)
        )
    }

    private fun createRssiFile(exportPath: String,
                               accessLogDebugDataList: List<AccessLogDebugData>): File {
        val csvFile = "$exportPath${File.separator}rssi_values.csv"

        // Start times here use DateUtil.FULL_DATE_TIME_FORMAT rather than the
        // Constants.DETAILED_DATE_TIME_FORMAT used in the access log file, which matters when
        // joining the files on start time.
        val csvData = mutableListOf<Array<String?>>().apply {
            add(arrayOf("startOpeningTime", "date", "rssi", "source"))
            // Each sample becomes its own row, and the attempt's start time is repeated as a
            // grouping key. An attempt with null or no readings adds nothing. For example, two
            // attempts with 3 and 0 readings give a header plus 3 rows, and with no stored data
            // the file holds only the header.
            addAll(accessLogDebugDataList.flatMap { accessLogDebugData ->
                accessLogDebugData.rssiValues.orEmpty().map { rssiRecord ->
                    arrayOf(DateUtil.FULL_DATE_TIME_FORMAT.format(accessLogDebugData.accessLog.startOpeningTime),
                            DateUtil.FULL_DATE_TIME_FORMAT.format(rssiRecord.date),
                            rssiRecord.rssi.toString(),
                            rssiRecord.rssiSource.name
                    )
                }
            })
        }

        val writer = CSVWriter(FileWriter(csvFile))
        writer.writeAll(csvData)
        writer.close()

        return File(csvFile)
    }

    private fun createMotionDataFile(exportPath: String,
                                     accessLogDebugDataList: List<AccessLogDebugData>): File {
        val csvFile = "$exportPath${File.separator}motion_data_values.csv"

        val csvData = mutableListOf<Array<String?>>().apply {
            add(arrayOf("startOpeningTime", "date", "motion sensor type", "x", "y", "z"))
            // Flattened like the RSSI export. Each motion sample gives one row, with x, y and z in
            // separate columns.
            addAll(accessLogDebugDataList.flatMap { accessLogDebugData ->
                accessLogDebugData.motionSensorValues.orEmpty().map { motionSensorRecord ->
                    arrayOf(DateUtil.FULL_DATE_TIME_FORMAT.format(accessLogDebugData.accessLog.startOpeningTime),
                            DateUtil.FULL_DATE_TIME_FORMAT.format(motionSensorRecord.date),
                            motionSensorRecord.motionSensorType.name,
                            motionSensorRecord.x.toString(),
                            motionSensorRecord.y.toString(),
                            motionSensorRecord.z.toString())
                }
            })
        }

        // Same write order as the other exports: truncate, write all rows, close, then hand out
        // the File.
        val writer = CSVWriter(FileWriter(csvFile))
        writer.writeAll(csvData)
        writer.close()

        return File(csvFile)
    }
}
