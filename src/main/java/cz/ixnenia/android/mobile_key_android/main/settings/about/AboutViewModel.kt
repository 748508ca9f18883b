/*
 * Supplies the about screen with the stored application id and with the files attached when logs
 * are sent. Its collaborators are field-injected through injectMySelf, so they must be set before
 * either method is called. Only preferences and reportFormManager are used here.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.about

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel

import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.shared.IOpeningDataStorage
import cz.ixnenia.android.mobile_key_android.shared.manager.IReportFormManager

import io.reactivex.rxjava3.core.Single

import java.io.File

import javax.inject.Inject

class AboutViewModel : InjectedBaseViewModel<BaseBundle, AppComponent>() {

    private val TAG = this::class.java.simpleName

    @Inject
    lateinit var fragmentManager: BaseFragmentManager

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var reportFormManager: IReportFormManager

    @Inject
    lateinit var openingDataStorage: IOpeningDataStorage

    override fun injectMySelf(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    fun getAppId(): String {
        return preferences.getApplicationId()
    }

    /**
     * Builds the list with the access log file first, followed by the opening-data files. The
     * second call runs inside map, on whatever thread the access log Single emits on, and anything
     * it throws becomes the Single's error.
     */
    fun prepareExtraFiles(): Single<List<File>> {
        return reportFormManager.createAccessLogFile().map {
            val extraFiles = arrayListOf(it)
            extraFiles.addAll(reportFormManager.createOpeningDataFiles())
            return@map extraFiles
        }
    }
}
