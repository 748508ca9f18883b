/*
 * Data-layer contract for sending an issue report, signalling failure through the Single's error.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.report

import cz.ixnenia.android.mobileKeyAndroid.repository.report.dto.IssueReportRequest

import io.reactivex.rxjava3.core.Single

interface IReportRepository {

    fun sendReport(
        issueReportRequest: IssueReportRequest
    ): Single<Unit>
}
