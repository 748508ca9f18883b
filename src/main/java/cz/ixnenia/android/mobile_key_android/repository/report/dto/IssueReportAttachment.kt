/*
 * Describes one file attached to a report by name, source and MIME type.
 */
package cz.ixnenia.android.mobile_key_android.repository.report.dto

data class IssueReportAttachment(
    var displayName: String,
    var source: String,
    var mimeType: String)
