package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.calllog.repository.CallLogRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

class ClearCallLogHandler(private val callLogRepository: CallLogRepository) : ClearCallLogUseCase {
    override operator fun invoke(snapshotDirectory: String): Completable {
        val file = File(snapshotDirectory)
        // The deletion runs on subscribe, not when invoke is called, so subscribeOn(io) moves it
        // off the caller's thread.
        return Completable.defer { if (file.deleteRecursively()) {
            Completable.complete()
        } else {
            // If deletion fails, andThen never subscribes to clearCallLog, so the call log is left
            // as it is.
            Completable.error(FileSystemException(file))
        } }.andThen(callLogRepository.clearCallLog()).subscribeOn(Schedulers.io())
    }
}
