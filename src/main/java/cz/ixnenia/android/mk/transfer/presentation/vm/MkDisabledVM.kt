/*
 * Tells the UI, through two LiveData streams, whether a given app package is installed and what
 * the remote config state is, and separately whether any widgets are configured. Everything is
 * started once, when the ViewModel is built. The package lookup runs synchronously, while the
 * remote config stream and the widget check subscribe on the IO scheduler and deliver results on
 * the main thread. Both subscriptions share one CompositeDisposable, which onCleared disposes.
 */
package cz.ixnenia.android.mk.transfer.presentation.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState
import cz.ixnenia.android.mk.transfer.service.resolver.wrapper.PackageManagerWrapper
import cz.ixnenia.android.mk.transfer.uc.view.AreThereConfiguredWidgetsUseCase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import quanti.com.kotlinlog.Log

@HiltViewModel
class MkDisabledVM @Inject constructor(
    packageManagerWrapper: PackageManagerWrapper,
    areThereConfiguredWidgetsUseCase: AreThereConfiguredWidgetsUseCase,
    remoteConfigListener: MkTransferServiceRemoteConfigListener,
) : ViewModel() {

    companion object {
        private const val TAG = "MkDisabledVM"
    }

    /**
     * remoteConfigState stays null when the config stream fails, so observers must handle a
     * missing state.
     */
    data class AppInstallAndRemoteConfigInfo(
        val my2nAppIsInstalled: Boolean,
        val remoteConfigState: MkTransferServiceRemoteConfigState? = null,
    )

    private val disposables = CompositeDisposable()

    val onMy2nAppInstalledEvent: LiveData<AppInstallAndRemoteConfigInfo>
        get() = _onMy2nAppInstalledEvent
    private val _onMy2nAppInstalledEvent = MutableLiveData<AppInstallAndRemoteConfigInfo>()

    val areThereConfiguredWidgets: LiveData<Boolean>
        get() = _areThereConfiguredWidgetsEvent
    private val _areThereConfiguredWidgetsEvent = MutableLiveData<Boolean>()

    init {

        // Looked up once on the constructing thread. A null result means not installed, and that
        // answer is reused for every later config emission, so a later install or removal is not
        // seen.
        val my2nAppMetadata = packageManagerWrapper.getInstalledAppMetadata(
            "com.nn.my2ncommunicator"
        )

        // Each config emission replaces the event value. On error, one last value is set with only
        // the install status, and no further values follow.
        remoteConfigListener.observeDataTransferRemoteConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _onMy2nAppInstalledEvent.value = AppInstallAndRemoteConfigInfo(
                        my2nAppIsInstalled = my2nAppMetadata != null,
                    )
                },
                onNext = { rc ->
                    _onMy2nAppInstalledEvent.value = AppInstallAndRemoteConfigInfo(
                        my2nAppIsInstalled = my2nAppMetadata != null,
                        remoteConfigState = rc,
                    )
                },
            )
            .addTo(disposables)

        // On error nothing is posted, so areThereConfiguredWidgets keeps no value and its
        // observers are not called.
        areThereConfiguredWidgetsUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Log.e(
                        TAG,
                        it,
                        "Could not detect whether widgets are in use."
                    )
                },
                onSuccess = {
                    _areThereConfiguredWidgetsEvent.value = it
                }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposing ends both subscriptions, so neither can set a LiveData value after the
        // ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
