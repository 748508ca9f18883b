/*
 * Describes one attachment of an issue report: its displayed name, source and MIME type.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.report.dto

data class IssueReportAttachment (
        var displayName: String,
        var source: String,
        var mimeType: String
)
