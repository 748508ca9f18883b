/*
 * Facade that passes report sending straight to the injected repository and returns its Single
 * unchanged.
 */
package cz.ixnenia.android.mobile_key_android.repository

import cz.ixnenia.android.mobile_key_android.repository.report.IReportRepository
import cz.ixnenia.android.mobile_key_android.repository.report.dto.IssueReportRequest

class ReportFacade(private val reportRepository: IReportRepository) :
    IReportFacade {

    override fun sendReport(issueReportRequest: IssueReportRequest) =
        reportRepository.sendReport(issueReportRequest)
}
