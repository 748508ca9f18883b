/*
 * Top-level report body joining addressing, form data and attachments; equals compares the
 * attachments Array by reference.
 */
package cz.ixnenia.android.mobile_key_android.repository.report.dto

data class IssueReportRequest (
    var recipientEmail: String,
    var replyToEmail: String,
    var data: IssueReportData,
    var attachments: Array<IssueReportAttachment>)
