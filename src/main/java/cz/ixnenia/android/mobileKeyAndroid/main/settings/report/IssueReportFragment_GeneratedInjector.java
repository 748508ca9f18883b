/*
 * Lets a Dagger component inject dependencies into an IssueReportFragment instance.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.report;

public interface IssueReportFragment_GeneratedInjector {
  void injectIssueReportFragment(IssueReportFragment issueReportFragment);
}
