/*
 * Shows a full-screen, untitled "about" dialog with a close button, and logs to analytics whether
 * it was closed by that button or some other way. onCreate sets the style, onCreateView inflates
 * the layout and keeps its root, and onViewCreated labels the root and wires the button. The
 * button sets a flag before dismissing, and onDismiss reads that flag to pick which event to log.
 */
package cz.ixnenia.android.mk.transfer.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import cz.ixnenia.android.mk.transfer.service.R as MkTransferR
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger

import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Hilt generates the base class Hilt_MkTransferAboutDialogFragment, which fills in analyticsLogger
 * during attachment.
 */
@AndroidEntryPoint(DialogFragment::class)
class MkTransferAboutDialogFragment : Hilt_MkTransferAboutDialogFragment() {
    private var rootView: View? = null

    @Inject
    lateinit var analyticsLogger: MkTransferAnalyticsLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            MkTransferR.style.MkTransferAnimationWholeScreenAboutDialogTheme,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater
            .inflate(
                MkTransferR.layout.fragment_mk_transfer_about,
                container,
                false,
            ).also { rootView = it }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The label has the shape of a fully qualified view id: package name, then ":id/", then
        // the class name.
        rootView?.contentDescription = "${requireContext().packageName}:id/MkTransferAboutDialogFragment"
        rootView
            ?.findViewById<ImageButton>(
                MkTransferR.id.closeButton,
            )?.setOnClickListener {
                // The flag is set before dismiss(), because dismiss() leads to onDismiss, which
                // reads it.
                closedViaButton = true
                dismiss()
            }
    }

    private var closedViaButton = false

    override fun onDismiss(dialog: DialogInterface) {
        // Any dismissal that did not set the flag is logged as a back-button tap.
        if (closedViaButton) {
            analyticsLogger.logCloseButtonTappedInLearnMore()
        } else {
            analyticsLogger.logBackButtonTappedInLearnMore()
        }
        super.onDismiss(dialog)
    }

    companion object {
        const val TAG = "MkTransferAboutDialogFragment"
    }
}
