package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.IOException

interface IReportFormManager {

    /**
     * Creates the access log file; it is delivered through the returned Single.
     */
    fun createAccessLogFile(): Single<File>

    /**
     * Creates opening data report files.
     *
     * @return opening data files
     */
    @Throws(IOException::class)
    fun createOpeningDataFiles(): List<File>
}
