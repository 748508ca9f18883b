// Stand-in for the logging library quanti.com.kotlinlog (not served by any registry here): the
// settings of the rotating file logger.
package quanti.com.kotlinlog.file.bundle

import quanti.com.kotlinlog.base.LoggerBundle

/**
 * Logs go to [numOfFiles] files in turn; a file that reaches [maxFileSizeKiloBytes] is closed and
 * the next one (the oldest) is emptied and written.
 */
class CircleLogBundle(
    minimalLogLevel: Int = android.util.Log.VERBOSE,
    val numOfFiles: Int = 4,
    val maxFileSizeKiloBytes: Int = 1024,
) : LoggerBundle(minimalLogLevel)
