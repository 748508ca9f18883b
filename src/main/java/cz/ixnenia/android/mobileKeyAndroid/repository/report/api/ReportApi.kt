/*
 * Retrofit endpoint that posts an IssueReportRequest body to a fixed path.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.report.api

import cz.ixnenia.android.mobileKeyAndroid.repository.report.dto.IssueReportRequest
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {
    @POST("api/v2/companies/98/notifications/31359/data")
    fun sendReport(@Body data: IssueReportRequest): Observable<Response<Unit>>
}
