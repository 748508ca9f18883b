/*
 * Shows a screen with one action button and a banner, both filled in from two view-model streams
 * once the view exists. The install event decides where the button leads: to the compatible app,
 * carrying the remote-config state, or to the app's store page. Either way the button then
 * finishes the host activity. The widget stream picks the banner text and logs analytics. Until
 * the install event arrives, this code sets no click listener on the button.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.disabled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragment
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState
import cz.ixnenia.android.mk.transfer.presentation.routeToGooglePlayStorePageForMobileKeyInAppOrBrowser
import cz.ixnenia.android.mk.transfer.presentation.routeToMy2nAppEvent
import cz.ixnenia.android.mk.transfer.presentation.vm.MkDisabledVM
import cz.ixnenia.android.mk.transfer.service.R
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class MkDisabledSuccessfulTransferFragment : Hilt_MkDisabledSuccessfulTransferFragment<BaseBundle>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.mk_disabled_successful_transfer_fragment,
            container,
            false
        )
    }

    @Inject
    lateinit var fragmentManager: BaseFragmentManager

    private val viewModel: MkDisabledVM by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the observer to viewLifecycleOwner stops it when the view is destroyed, and a
        // recreated view receives the latest value again.
        viewModel.onMy2nAppInstalledEvent.observe(viewLifecycleOwner) { event ->
            val (hasCompatibleAppOnTheDevice, remoteConfigState) = event
            if (hasCompatibleAppOnTheDevice) {
                renderMy2nAppInstalled(remoteConfigState)
            } else {
                renderMy2nAppNotInstalled()
            }
        }

        // The screen-shown event is logged on every emission, so each redelivery, such as after
        // view recreation, logs it again.
        viewModel.areThereConfiguredWidgets.observe(viewLifecycleOwner) { areTherePinnedWidgets ->
            analyticsLogger.logMkDisabledScreenShown()
            if (areTherePinnedWidgets) {
                analyticsLogger.logSomeWidgetsInUseInMkDisabledScreen()
                renderWidgetsAreInUse()
            } else {
                analyticsLogger.logNoWidgetsInUseInMkDisabledScreen()
                renderWidgetsAreNotInUse()
            }
        }
    }

    private fun renderMy2nAppInstalled(
        remoteConfigState: MkTransferServiceRemoteConfigState?
    ) {
        // Each call replaces any earlier listener, so the most recent install event decides the
        // button's target.
        view?.findViewById<Button>(R.id.actionButton)?.setOnClickListener {
            analyticsLogger.logMainButtonTappedInMkDisabledScreen()
            routeToMy2nAppEvent(requireContext(), remoteConfigState)
            // Finishing the activity after routing takes this screen off the back stack.
            requireActivity().finish()
        }
    }

    private fun renderMy2nAppNotInstalled() {
        view?.findViewById<Button>(R.id.actionButton)?.setOnClickListener {
            analyticsLogger.logMainButtonTappedInMkDisabledScreen()
            routeToGooglePlayStorePageForMobileKeyInAppOrBrowser(context = requireContext())
            requireActivity().finish()
        }
    }

    private fun renderWidgetsAreInUse() {
        // The banner text comes from the TextView's own context, and the update is skipped while
        // there is no view.
        view?.findViewById<TextView>(R.id.mkDisabledBannerText)?.let { bannerText ->
            bannerText.text =
                bannerText.context.getText(R.string.transfer_banner_uninstall_mk_with_widgets)
        }
    }

    private fun renderWidgetsAreNotInUse() {
        view?.findViewById<TextView>(R.id.mkDisabledBannerText)?.let { bannerText ->
            bannerText.text = bannerText.context.getText(R.string.transfer_inactive_app_banner)
        }
    }

    /**
     * Hilt injects this field when the fragment is attached, which is before any observer callback
     * can use it.
     */
    @Inject
    lateinit var analyticsLogger: MkTransferAnalyticsLogger
}
