/*
 * Shows a cancelable popup with two exits. The close button only dismisses the popup. The second
 * button opens MkTransferOverlayDialogFragment and then dismisses this popup. The layout is
 * inflated in onCreateView, and the click handlers are wired in onViewCreated.
 */
package cz.ixnenia.android.mk.transfer.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import cz.ixnenia.android.mk.transfer.service.R
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class MkTransferPairingBlockedPopupDialogFragment: Hilt_MkTransferPairingBlockedPopupDialogFragment() {

    @Inject
    lateinit var analyticsLogger: MkTransferAnalyticsLogger

    private var rootView: View? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the dialog's title area, and the theme supplies the popup look.
        // This has to be set in onCreate, because the dialog is built after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MkTransferPopupDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_mk_transfer_popup_pairing_blocked, container, false)
        // If dialog is touched outside
        isCancelable = true

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Add a custom content description for the fragment view -> to cover unique DialogFragment identification
        // for Espresso / UI Automator tests etc.
        rootView?.contentDescription = requireContext().packageName + ":id/$TAG"
        // Close the dialog with the close button (upper right corner)
        rootView?.findViewById<ImageButton?>(R.id.closeButton)?.setOnClickListener {
            dismiss()
        }
        // Open the overlay dialog and dismiss the popup
        rootView?.findViewById<Button?>(R.id.goToTransferOverlayButton)?.setOnClickListener {
            // The overlay is shown through parentFragmentManager rather than childFragmentManager.
            // Child fragments are removed with their parent, so this keeps the overlay alive after
            // this popup is dismissed.
            MkTransferOverlayDialogFragment().show(parentFragmentManager, "MkTransferOverlayDialogFragment")
            // The dismissal is posted to the view's queue, so it runs after this click handler
            // returns and after the overlay's show call has been queued.
            rootView?.post {
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * The TAG also makes up the root view's content description, in the form
         * "<package>:id/<TAG>".
         */
        const val TAG = "MkTransferPairingBlockedPopupDialogFragment"
    }
}
