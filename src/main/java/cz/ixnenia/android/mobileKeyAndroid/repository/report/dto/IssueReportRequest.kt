/*
 * The top-level report body holds the recipient and reply-to addresses, the report fields and the
 * attachments.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.report.dto

data class IssueReportRequest(
        var recipientEmail: String,
        var replyToEmail: String,
        var data: IssueReportData,
        var attachments: Array<IssueReportAttachment>
)
