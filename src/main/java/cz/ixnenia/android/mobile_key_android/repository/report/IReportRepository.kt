/*
 * Contract for submitting an issue report; the returned Single emits Unit once delivery succeeds.
 */
package cz.ixnenia.android.mobile_key_android.repository.report

import cz.ixnenia.android.mobile_key_android.repository.report.dto.IssueReportRequest

import io.reactivex.rxjava3.core.Single

interface IReportRepository {
    fun sendReport(issueReportRequest: IssueReportRequest): Single<Unit>
}
