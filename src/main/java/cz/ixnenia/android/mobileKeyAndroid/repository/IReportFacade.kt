/*
 * Entry point for sending an issue report, which completes with Unit on success.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository

import cz.ixnenia.android.mobileKeyAndroid.repository.report.dto.IssueReportRequest

import io.reactivex.rxjava3.core.Single

interface IReportFacade {

    fun sendReport(
        issueReportRequest: IssueReportRequest
    ): Single<Unit>
}
