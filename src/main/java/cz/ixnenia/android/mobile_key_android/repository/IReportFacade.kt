/*
 * Contract for sending an issue report, which completes once with Unit.
 */
package cz.ixnenia.android.mobile_key_android.repository

import cz.ixnenia.android.mobile_key_android.repository.report.dto.IssueReportRequest

import io.reactivex.rxjava3.core.Single

interface IReportFacade {

    fun sendReport(issueReportRequest: IssueReportRequest): Single<Unit>
}
