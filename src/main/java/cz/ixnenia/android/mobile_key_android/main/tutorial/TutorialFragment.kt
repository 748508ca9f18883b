/*
 * Hosts the tutorial as a view pager. It builds the list of steps for the current device and app
 * state, hands them to the pager adapter, and acts as that adapter's completion listener. Each
 * finished step moves the pager on by one page. Finishing the last page passes the pairing flag to
 * the view model, which ends the tutorial. The view model must be ready before onViewCreated,
 * because the steps take its permission manager and preferences.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment

import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.main.tutorial.step.BackgroundGpsStep
import cz.ixnenia.android.mobile_key_android.main.tutorial.step.BluetoothStep
import cz.ixnenia.android.mobile_key_android.main.tutorial.step.DataCollectionStep
import cz.ixnenia.android.mobile_key_android.main.tutorial.step.GpsStep
import cz.ixnenia.android.mobile_key_android.main.tutorial.step.NfcStep
import cz.ixnenia.android.mobile_key_android.main.tutorial.step.NotificationStep
import cz.ixnenia.android.mobile_key_android.main.tutorial.step.PairingStep
import cz.ixnenia.android.mobile_key_android.main.tutorial.step.TouchStep
import cz.ixnenia.android.mobile_key_android.main.tutorial.step.TutorialStep
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.util.NfcUtil

import io.reactivex.rxjava3.core.Completable

import kotlinx.android.synthetic.main.tutorial_fragment.*

class TutorialFragment: BaseViewModelFragment<BaseBundle, TutorialViewModel>(TutorialViewModel::class.java), StepFinishedListener {
    // Moves to the next step, or finishes the tutorial after the last one
    override fun finished(pairingActive: Boolean) {
        // Example: with five steps and page 4 showing, nextItem is 5, which is not below 5, so the
        // tutorial ends. With no adapter the count falls back to 0 and the tutorial also ends.
        val nextItem = view_pager.currentItem + 1
        if (nextItem < view_pager?.adapter?.count ?: 0) {
            view_pager.setCurrentItem(view_pager.currentItem + 1, true)
        } else {
            viewModel.finishTutorial(pairingActive)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.tutorial_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.title)

        val steps = ArrayList<TutorialStep>()
        steps.add(BluetoothStep(viewModel.permissionManager, requireContext()))
        // GPS steps are added only below Android 12 (API S). The background location step also
        // depends on the build constant.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
            steps.add(GpsStep(viewModel.permissionManager, requireContext()))
            if (Constants.BACKGROUND_LOCATION_NEEDED) {
                // fromCallable is lazy, so background scanning is turned off only if the step
                // subscribes to this Completable.
                steps.add(BackgroundGpsStep(viewModel.permissionManager, requireContext(), Completable.fromCallable{ viewModel.disableBackgroundOpening() }))
            }
        }
        // The NFC step appears only on devices that NfcUtil reports as supporting NFC.
        if (NfcUtil.nfcSupported(requireContext())) steps.add(NfcStep(viewModel.permissionManager, requireContext()))
        if (Build.VERSION.SDK_INT >= 33) steps.add(NotificationStep(viewModel.permissionManager, requireContext()))
        steps.add(TouchStep())
        steps.add(DataCollectionStep())
        // The pairing step is left out once the tutorial has been passed, so later runs end after
        // the data collection step.
        if (!viewModel.preferences.tutorialPassed) steps.add(PairingStep())

        // The fragment passes itself as the listener, so button completions in the adapter come
        // back to finished.
        view_pager.adapter = TutorialPagerAdapter(requireContext(), this, steps.toTypedArray())
        indicator.setViewPager(view_pager)
    }
}
