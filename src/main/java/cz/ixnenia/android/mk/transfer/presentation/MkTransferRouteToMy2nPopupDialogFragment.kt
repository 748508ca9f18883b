/*
 * Shows a popup that cannot be cancelled, so its single button is the only way out. After the view
 * is created, it subscribes to the remote config stream on the io scheduler and observes on the
 * main thread. Every emission rebinds the button with the newest config state. An error rebinds it
 * with null instead. Tapping the button logs analytics, launches My2N with the overlay flag set,
 * and dismisses the popup. The subscription is held in disposables until onDestroy.
 */
package cz.ixnenia.android.mk.transfer.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState
import cz.ixnenia.android.mk.transfer.service.R
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class MkTransferRouteToMy2nPopupDialogFragment: Hilt_MkTransferRouteToMy2nPopupDialogFragment() {

    @Inject
    lateinit var analyticsLogger: MkTransferAnalyticsLogger

    @Inject
    lateinit var remoteConfigListener: MkTransferServiceRemoteConfigListener

    private var rootView: View? = null
    /**
     * Holds the remote config subscription that is added in onViewCreated. It is disposed in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the same no-title popup theme as the pairing-blocked popup, and it is set in
        // onCreate before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.MkTransferPopupDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_mk_transfer_popup_route_my2n, container, false)
        // No touch outside, no back button, not cancelable!
        isCancelable = false

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Add a custom content description for the fragment view -> to cover unique DialogFragment identification
        // for Espresso / UI Automator tests etc.
        rootView?.contentDescription = requireContext().packageName + ":id/$TAG"
        // Observe remoteConfig
        remoteConfigListener.observeDataTransferRemoteConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { remoteConfigState ->
                    configureMy2nButton(remoteConfigState)
                },
                onError = {
                    configureMy2nButton()
                }
            )
            .addTo(disposables)
    }

    /**
     * Runs on each onNext and once on onError with a null state. Each call replaces the button's
     * click listener, so a tap always uses the most recent state. A null state makes
     * routeToMy2nAppEvent skip the remote config extras. Until the first emission or error
     * arrives, no listener is set on the button. logConfirmDialogShown is also called on every one
     * of these calls.
     */
    private fun configureMy2nButton(remoteConfigState: MkTransferServiceRemoteConfigState? = null) {
        // Open the My2N app and dismiss fragment
        rootView?.findViewById<Button?>(R.id.goToMy2nAppButton)?.setOnClickListener {
            analyticsLogger.logMainButtonTappedInConfirmDialog()
            // Passing true asks My2N to show its transfer overlay. If launching My2N throws, the
            // routing falls back to the store page or the browser.
            routeToMy2nAppEvent(requireContext(), remoteConfigState, true)
            // Because isCancelable is false, this dismiss call is the only path that closes the
            // popup.
            dismiss()
        }
        analyticsLogger.logConfirmDialogShown()
    }

    override fun onDestroy() {
        // Disposing ends the remote config subscription, so configureMy2nButton is no longer
        // called after the fragment is destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * The TAG also forms the content description "<package>:id/<TAG>" in onViewCreated.
         */
        const val TAG = "MkTransferRouteToMy2nPopupDialogFragment"
    }
}
