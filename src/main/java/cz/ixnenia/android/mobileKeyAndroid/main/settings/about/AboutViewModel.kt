/*
 * Gives the About screen the stored application id and builds the list of files to attach to a log
 * report. prepareExtraFiles starts from the report manager's access log Single and, in its map
 * step, adds the opening data files, so the list exists only after the access log file is
 * produced.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.about

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IReportFormManager
import io.reactivex.rxjava3.core.Single
import java.io.File
import javax.inject.Inject

@HiltViewModel
class AboutViewModel @Inject constructor(
    private val preferences: Preferences,
    private val reportFormManager: IReportFormManager
) : ViewModel() {

    private val TAG = this::class.java.simpleName

    fun getAppId(): String {
        return preferences.applicationId
    }

    fun prepareExtraFiles(): Single<List<File>> {
        return reportFormManager
            .createAccessLogFile()
            .map {
                // The access log file is always first, followed by the opening data files; if
                // creating the access log fails, the Single fails and no list is built.
                val files = arrayListOf<File>()
                files.add(it)
                files.addAll(reportFormManager.createOpeningDataFiles())
                files
            }
    }
}
