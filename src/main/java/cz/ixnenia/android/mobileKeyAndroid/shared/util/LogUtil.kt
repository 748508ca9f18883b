/*
 * Writes rows to a CSV file lazily: the returned Completable does nothing until it is subscribed.
 * It then truncates the file at filePath, writes every row, and closes the writer even if writing
 * fails.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.util

import com.opencsv.CSVWriter

import io.reactivex.rxjava3.core.Completable

import java.io.FileWriter

object LogUtil {

    fun saveCsvFile(filePath: String, listToSave: List<Array<String>>): Completable =
            Completable.fromCallable {
                val writer = CSVWriter(FileWriter(filePath))
                try {
                    writer.writeAll(listToSave)
                } finally {
                    writer.close()
                }
            }
}
