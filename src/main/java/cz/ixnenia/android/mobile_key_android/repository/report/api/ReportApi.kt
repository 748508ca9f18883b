/*
 * Retrofit endpoint that POSTs an issue report as the request body.
 */
package cz.ixnenia.android.mobile_key_android.repository.report.api

import cz.ixnenia.android.mobile_key_android.repository.report.dto.IssueReportRequest

import io.reactivex.rxjava3.core.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {

    /**
     * The relative path resolves against the Retrofit base URL; returning Response lets non-2xx
     * statuses arrive as items rather than errors.
     */
    @POST("api/v2/companies/98/notifications/31359/data")
    fun sendReport(
        @Body issueReportRequest: IssueReportRequest
    ): Observable<Response<Unit>>
}
