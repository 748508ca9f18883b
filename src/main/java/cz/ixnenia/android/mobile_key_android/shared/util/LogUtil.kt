/*
 * Writes rows to a CSV file lazily: nothing is written until the returned Completable is
 * subscribed, and errors arrive through its error path.
 */
package cz.ixnenia.android.mobile_key_android.shared.util

import com.opencsv.CSVWriter
import io.reactivex.rxjava3.core.Completable
import java.io.FileWriter

object LogUtil {

    fun saveCsvFile(filePath: String, listToSave: List<Array<String>>): Completable {
        return Completable.fromCallable {
            // FileWriter without append mode replaces any content already in the file.
            val csvWriter = CSVWriter(FileWriter(filePath))
            csvWriter.writeAll(listToSave)
            csvWriter.close()
        }
    }
}
