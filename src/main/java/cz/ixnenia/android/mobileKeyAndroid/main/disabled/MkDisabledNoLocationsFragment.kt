/*
 * Shows the screen for a disabled state with no locations, with one action button whose purpose
 * depends on whether another app is installed. The view model emits an event holding an installed
 * flag and a remote config state. Each event logs the screen as shown and rewires the button
 * either to route to that app or to its Google Play page. Either tap logs the tap and then
 * finishes the hosting activity.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.disabled

import com.bridabex.android.appskeleton.fragment.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.viewModels

import com.bridabex.android.appskeleton.fragment.BaseBundle

import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState
import cz.ixnenia.android.mk.transfer.presentation.routeToGooglePlayStorePageForMobileKeyInAppOrBrowser
import cz.ixnenia.android.mk.transfer.presentation.routeToMy2nAppEvent
import cz.ixnenia.android.mk.transfer.presentation.vm.MkDisabledVM
import cz.ixnenia.android.mk.transfer.service.R
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Hilt generates the superclass named below with BaseFragment as its parent, and that class
 * injects analyticsLogger before the fragment uses it.
 */
@AndroidEntryPoint(BaseFragment::class)
class MkDisabledNoLocationsFragment : Hilt_MkDisabledNoLocationsFragment<BaseBundle>() {

    @Inject
    lateinit var analyticsLogger: MkTransferAnalyticsLogger

    /**
     * Scoped to this fragment and created lazily on first access in onViewCreated.
     */
    private val viewModel: MkDisabledVM by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.mk_disabled_no_locations_fragment, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Bound to the view lifecycle, so no event reaches a destroyed view.
        viewModel.onMy2nAppInstalledEvent.observe(viewLifecycleOwner) {
            // The first component is the installed flag and the second is the remote config state,
            // which may be null.
            val (isInstalled, state) = it
            // Logged on every event, whether My2N is installed or not.
            analyticsLogger.logNoLocationsScreenShown()

            if (isInstalled) {
                renderMy2nAppInstalled(state)
            } else {
                renderMy2nAppNotInstalled()
            }
        }
    }

    // My2N is installed, the user can return to My2N.
    private fun renderMy2nAppInstalled(remoteConfigState: MkTransferServiceRemoteConfigState?) {
        // Both renders reuse the same button, so a later event replaces the text and click
        // listener set by an earlier one.
        view?.findViewById<Button>(R.id.actionButton)?.let { button ->
            button.text = button.context.getText(R.string.transfer_open_My2N)
            button.setOnClickListener { _ ->
                analyticsLogger.logMainButtonTappedInNoLocationsScreen()

                val context = requireContext()
                routeToMy2nAppEvent(context, remoteConfigState)
                // Closing the activity after routing keeps the user from returning to this screen.
                requireActivity().finish()
            }
        }
    }

    // My2N is not installed, the user is sent to the Google Play page.
    private fun renderMy2nAppNotInstalled() {
        view?.findViewById<Button>(R.id.actionButton)?.let { button ->
            button.text = button.context.getText(R.string.transfer_install_my2n)
            button.setOnClickListener { _ ->
                analyticsLogger.logMainButtonTappedInNoLocationsScreen()

                routeToGooglePlayStorePageForMobileKeyInAppOrBrowser(requireContext())
                requireActivity().finish()
            }
        }
    }
}
