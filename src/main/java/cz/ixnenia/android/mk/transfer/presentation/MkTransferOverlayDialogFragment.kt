/*
 * Shows a full-screen overlay dialog that reflects the transfer feature state from
 * MkTransferOverlayVM and forwards button clicks back to it. onViewCreated subscribes to the view
 * model's state stream and one-shot events. Each state update re-renders the shared close button
 * and link text, then sets the continue button's label and click action. Event callbacks either
 * dismiss the dialog, open the about dialog, or route elsewhere and finish the host activity.
 * closedViaButton is set before dismissal so that onDismiss reports only other closes (back,
 * outside touch) as a back press.
 */
package cz.ixnenia.android.mk.transfer.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mk.transfer.presentation.vm.MkTransferOverlayVM
import cz.ixnenia.android.mk.transfer.service.R
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogFragment::class)
class MkTransferOverlayDialogFragment: Hilt_MkTransferOverlayDialogFragment()
{
    /**
     * Scoped to this fragment, so the same view model instance is kept across configuration
     * changes of the dialog.
     */
    private val viewModel by viewModels<MkTransferOverlayVM>()

    /**
     * Null until onCreateView runs; the render methods look their views up through it and quietly
     * skip missing ones via safe calls.
     */
    private var rootView: View? = null
    /**
     * True only after a close event; onDismiss reads it to tell a close-button dismissal apart
     * from every other dismissal.
     */
    private var closedViaButton = false

    companion object{
        const val TAG = "MkTransferOverlayDialogFragment"
    }
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it has to be in place before the dialog is built;
        // it removes the title area and applies the overlay theme.
        setStyle(STYLE_NO_TITLE, R.style.MkTransferAnimationWholeScreenOverlayDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_mk_transfer_overlay, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // For a package "com.example" this yields
        // "com.example:id/MkTransferOverlayDialogFragment".
        rootView?.contentDescription = requireContext().packageName + ":id/$TAG"

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; states other
        // than the three checked leave the UI as it is.
        viewModel.mkTransferFeatureStateUpdates.observe(viewLifecycleOwner, Observer {
            if (it == MkTransferFeatureState.MkTransferAppNeedsToBeInstalled)
            {
                // The object constant is passed because an equality check does not smart-cast it.
                renderMy2nAppNeedsToBeInstalled(MkTransferFeatureState.MkTransferAppNeedsToBeInstalled)
            }
            else if (it is MkTransferFeatureState.MkTransferAppNeedsToBeUpdated)
            {
                renderMy2nAppNeedsToBeUpdated(it)
            }
            else if (it == MkTransferFeatureState.DataTransferReadyToStart)
            {
                renderRouteToMy2nApp(MkTransferFeatureState.DataTransferReadyToStart)
            }
        })

        viewModel.closeClickedEvent.observe(viewLifecycleOwner, Observer {
            closeMkTransferDialog()
        })

        viewModel.goToPlayStoreEvent.observe(viewLifecycleOwner, Observer {
            val context = requireContext()
            routeToGooglePlayStorePageForMobileKeyInAppOrBrowser(context)
            // The host activity is finished right after routing, so the overlay does not stay
            // behind the opened destination.
            requireActivity().finish()
        })

        viewModel.goToMy2nAppEvent.observe(viewLifecycleOwner, Observer {
            val context = requireContext()
            routeToMy2nAppEvent(context, it, true)
            requireActivity().finish()
        })

        viewModel.goToAboutDialogEvent.observe(viewLifecycleOwner, Observer {
            openAboutDialog()
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        // onDismiss also runs for dismiss() in closeMkTransferDialog; without the flag, a
        // close-button tap would additionally be reported as a back press.
        if (!closedViaButton)
        {
            viewModel.onBackPressed()
        }
        super.onDismiss(dialog)
    }

    /**
     * The listener captures this featureState, so the view model acts on the state that was
     * rendered, not on a later one.
     */
    private fun renderMy2nAppNeedsToBeInstalled(featureState: MkTransferFeatureState.MkTransferAppNeedsToBeInstalled){
        renderCommonUiElements(featureState)
        val continueButton = rootView?.findViewById<Button>(R.id.continueButton)
        continueButton?.run {
            text = context.getText(R.string.transfer_install_my2n)
            setOnClickListener {
                viewModel.onContinueButtonClicked(featureState)
            }
        }
    }

    private fun renderMy2nAppNeedsToBeUpdated(featureState: MkTransferFeatureState.MkTransferAppNeedsToBeUpdated) {
        val appVersionCode = featureState.mkTransferAppVersionCode
        renderCommonUiElements(featureState)
        val continueButton = rootView?.findViewById<Button>(R.id.continueButton)
        continueButton?.run {
            // The comparison is strict, so a code exactly equal to MAX_MOBILE_VIDEO_VERSION_CODE
            // gets the mobile video text.
            text = if (appVersionCode > MkTransferOverlayVM.MAX_MOBILE_VIDEO_VERSION_CODE) { // version codes above 762 get the My2N update text
                context.getText(R.string.transfer_update_my2n)
            }else{
                context.getText(R.string.transfer_update_mobile_video)
            }
            setOnClickListener {
                viewModel.onContinueButtonClicked(featureState)
            }
        }
    }

    private fun renderRouteToMy2nApp(featureState: MkTransferFeatureState.DataTransferReadyToStart) {
        renderCommonUiElements(featureState)
        val continueButton = rootView?.findViewById<Button>(R.id.continueButton)
        continueButton?.run {
            text = context.getText(R.string.transfer_open_My2N)
            setOnClickListener {
                viewModel.onContinueButtonClicked(featureState)
            }
        }
    }

    /**
     * Runs on every state update; setOnClickListener replaces the earlier listener, so repeated
     * renders don't stack handlers.
     */
    private fun renderCommonUiElements(featureState: MkTransferFeatureState) {
        val closeButton = rootView?.findViewById<ImageButton>(R.id.closeButton)
        closeButton?.run {
            setOnClickListener {
                viewModel.onCloseClicked()
            }
        }

        val secondaryText = rootView?.findViewById<TextView>(R.id.secondaryText)
        secondaryText?.run {
            setTextWithClickableLinkToMkTransferAboutScreen(
                featureState,
                R.string.transfer_overlay_main_text_2,
                R.string.transfer_overlay_link
            )
        }
    }

    /**
     * Joins text and link with one space and styles only the trailing link part. For text "Hello"
     * and link "More", the result "Hello More" has length 10, so both spans cover 6 to 10.
     */
    private fun TextView.setTextWithClickableLinkToMkTransferAboutScreen(
        featureState: MkTransferFeatureState,
        textResourceId: Int,
        linkTextResourceId: Int
    ) {
        val text = context.getText(textResourceId)
        val linkText = context.getText(linkTextResourceId)
        val textWithLinkSpan = SpannableString("$text $linkText").apply {
            setSpan(
                UnderlineSpan(),
                length-linkText.length,
                length,
                0
            )
            setSpan(
                TextAppearanceSpan(
                    context,
                    R.style.MkTransferOverlayLinkTextAppearance
                ),
                length-linkText.length,
                length,
                0
            )
        }

        // The whole TextView is clickable, not just the underlined link span.
        setOnClickListener {
            viewModel.onGoToAboutDialog(featureState)
        }
        setText(textWithLinkSpan)
    }

    private fun closeMkTransferDialog()
    {
        // Set before dismiss(), because dismiss() leads to onDismiss, which reads this flag.
        closedViaButton = true
        dismiss()
    }

    private fun openAboutDialog()
    {
        // Shown through childFragmentManager, so the about dialog is nested under this fragment.
        MkTransferAboutDialogFragment().show(childFragmentManager, "MkTransferAboutDialogFragment")
    }

}
