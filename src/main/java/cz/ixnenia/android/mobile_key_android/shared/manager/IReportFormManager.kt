/*
 * Declares creation of an access-log file, delivered as an RxJava Single, and of opening-data
 * files.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

import io.reactivex.rxjava3.core.Single

import java.io.File

interface IReportFormManager {

    fun createAccessLogFile(): Single<File>

    fun createOpeningDataFiles(): List<File>
}
