/*
 * Holds the fields of one issue report, sent inside IssueReportRequest as its data object.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.report.dto

data class IssueReportData(
        var reportersemail: String,
        var adminemail: String,
        var devicetype: String,
        var os: String,
        var appVersion: String,
        var appid: String,
        var otrs: String?,
        var issuestype: String,
        var issue_subtype: String,
        var problem: String,
        var appconfiguration: String,
        var timedate: String,
        var device: String
)
