/*
 * Builds the tutorial's list of steps for the running device and shows them one per page in a
 * ViewPager with a page indicator. The pager adapter reports each finished or skipped step back
 * through finished, which either moves to the next page or, after the last page, asks the view
 * model to end the tutorial. All permission-related steps share the view model's permission
 * manager.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial

import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragment
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.TutorialFragmentBinding
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step.BluetoothStep
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step.DataCollectionStep
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step.GpsStep
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step.NfcStep
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step.NotificationStep
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step.TouchStep
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step.TutorialStep
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NfcUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ViewBindingFragment::class)
class TutorialFragment : Hilt_TutorialFragment<BaseBundle, TutorialFragmentBinding>(R.layout.tutorial_fragment), StepFinishedListener {
    private val viewModel: TutorialViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Called before the view is inflated, so that this fragment takes part in the host's
        // options menu callbacks.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.title)

        val permissionManager = viewModel.permissionManager
        val context = requireContext()
        // Bluetooth always comes first, and the touch and data collection steps always come last.
        // The GPS and notification steps need API ranges that don't overlap, so the list holds
        // three to five steps. For example, Android 12 without NFC gives three steps, and Android
        // 13 with NFC gives five.
        val steps = arrayListOf<TutorialStep>(
                BluetoothStep(permissionManager, context)
        )

        // the GPS step is shown only below Android 12
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            steps.add(GpsStep(permissionManager, context))
        }

        if (NfcUtil.nfcSupported(requireContext())) {
            steps.add(NfcStep(permissionManager, context))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            steps.add(NotificationStep(permissionManager, context))
        }

        steps.add(TouchStep())
        steps.add(DataCollectionStep())

        // The adapter gets this fragment as its listener, so the step buttons call back into
        // finished. The indicator is attached to the pager only after the adapter has been set.
        dataBinding?.viewPager?.apply {
            adapter = TutorialPagerAdapter(context, this@TutorialFragment, steps.toTypedArray())
            dataBinding?.indicator?.setViewPager(this)
        }
    }

    override fun finished(activatePairing: Boolean) {
        dataBinding?.viewPager?.apply {
            // Moves forward while a later page exists. For example, with five steps, page 3 moves
            // to page 4, and a call on page 4 ends the tutorial. A missing adapter counts as zero
            // pages, so it also ends the tutorial.
            if ((currentItem + 1) < (adapter?.count ?: 0)) {
                setCurrentItem(currentItem + 1, true)
            } else {
                viewModel.finishTutorial()
            }
        }
    }
}
