/*
 * Implements the report facade by passing each report straight to the injected repository.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository

import cz.ixnenia.android.mobileKeyAndroid.repository.report.IReportRepository
import cz.ixnenia.android.mobileKeyAndroid.repository.report.dto.IssueReportRequest

import io.reactivex.rxjava3.core.Single

class ReportFacade(
    private val reportRepository: IReportRepository
) : IReportFacade {

    override fun sendReport(issueReportRequest: IssueReportRequest): Single<Unit> {
        // Results and errors from the repository reach the caller unchanged.
        return reportRepository.sendReport(issueReportRequest)
    }
}
