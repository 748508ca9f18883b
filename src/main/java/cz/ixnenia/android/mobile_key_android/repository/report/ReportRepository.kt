/*
 * Wraps the Retrofit report call as a Single, turning any unsuccessful HTTP response into an
 * error.
 */
package cz.ixnenia.android.mobile_key_android.repository.report

import cz.ixnenia.android.mobile_key_android.repository.report.api.ReportApi
import cz.ixnenia.android.mobile_key_android.repository.report.dto.IssueReportRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ReportRepository(private val reportApi: ReportApi) : IReportRepository {
    override fun sendReport(issueReportRequest: IssueReportRequest): Single<Unit> {
        // Retrofit's isSuccessful is true only for 2xx codes, so any other status becomes an error
        // instead of Unit; fromObservable expects the call to emit exactly one response.
        return Single.fromObservable(reportApi.sendReport(issueReportRequest).flatMap { response ->
            if (response.isSuccessful)
                Observable.just(Unit)
            else
                Observable.error(Exception("Network not available"))
        })
    }
}
