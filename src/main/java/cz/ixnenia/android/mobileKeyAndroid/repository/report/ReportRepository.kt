/*
 * Sends an issue report through the report API and turns the response into a Single of Unit or an
 * error.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.report

import cz.ixnenia.android.mobileKeyAndroid.repository.report.api.ReportApi
import cz.ixnenia.android.mobileKeyAndroid.repository.report.dto.IssueReportRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ReportRepository(
    private val reportApi: ReportApi
) : IReportRepository {

    override fun sendReport(issueReportRequest: IssueReportRequest): Single<Unit> {
        // fromObservable needs exactly one item: an empty stream fails with
        // NoSuchElementException, and a second item fails with IllegalArgumentException.
        return Single.fromObservable(
            reportApi.sendReport(issueReportRequest)
                .flatMap { response ->
                    if (response.isSuccessful) {
                        Observable.just(Unit)
                    } else {
                        // Every unsuccessful response gets this same message, whatever its status.
                        Observable.error(Exception("Network not available"))
                    }
                }
        )
    }
}
