/*
 * Shows the about screen with its title, a rate link, the version and the application id, and
 * turns repeated taps on the application id into a hidden send-logs action. Each tap pushes an
 * event into a subject. onResume subscribes a running count to that subject and onPause disposes
 * it, so taps only count while the fragment is resumed, and the count starts again after each
 * pause. The seventh tap calls sendLogs. It detaches the tap listener while the view model builds
 * the log attachments on the io scheduler, then reattaches it once the dialog opens or the work
 * fails.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment

import cz.ixnenia.android.mobile_key_android.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import quanti.com.kotlinlog.Log
import quanti.com.kotlinlog.file.SendLogDialogFragment

class AboutFragment : BaseViewModelFragment<BaseBundle, AboutViewModel>(AboutViewModel::class.java) {

    companion object {
        /**
         * This is the tap that sends the logs; the counter wraps back to zero on the tap after it.
         */
        private const val NUMBER_OF_CLICKS_TO_SEND_LOGS = 7
    }

    private val TAG = this.javaClass.simpleName
    /**
     * Carries no data, only one event per tap on the app id. Because it is a PublishSubject, taps
     * made while no subscription is active, such as while paused, are dropped.
     */
    private val sendLogsCounterSubject: PublishSubject<Unit> = PublishSubject.create()
    private var sendLogsDisposable: Disposable? = null
    private var restartSendLogsCounterDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.about_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.about)

        requireView().findViewById<LinearLayout>(R.id.rateUs).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + requireContext().packageName)))
        }

        requireView().findViewById<TextView>(R.id.version).text = getString(R.string.version) + ": 3.3.3 (12095)"
        requireView().findViewById<TextView>(R.id.appId).text = getString(R.string.app_id) + ": " + viewModel.getAppId()
        requireView().findViewById<TextView>(R.id.appId).setOnClickListener {
            sendLogsCounterSubject.onNext(Unit)
        }
    }

    override fun onPause() {
        restartSendLogsCounterDisposable?.dispose()
        sendLogsDisposable?.dispose()
        // Restores the tap listener, because disposing sendLogsDisposable above can cut off a
        // preparation that had removed the listener and would then never reattach it.
        requireView().findViewById<TextView>(R.id.appId).setOnClickListener {
            sendLogsCounterSubject.onNext(Unit)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A single toast is reused, so consecutive countdown taps update one message instead of
        // stacking several toasts.
        val toast = Toast.makeText(requireContext(), "", Toast.LENGTH_SHORT)
        // Disposing first ensures only one counting subscription exists. Re-subscribing restarts
        // scan from its seed of 0.
        restartSendLogsCounterDisposable?.dispose()
        // Counts taps on the app id, wrapping back to zero after the send-logs threshold
        restartSendLogsCounterDisposable = sendLogsCounterSubject
                .scan(0) { acc, _ -> (acc + 1) % (NUMBER_OF_CLICKS_TO_SEND_LOGS + 1) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { counter ->
                            if (counter in 3 until NUMBER_OF_CLICKS_TO_SEND_LOGS) {
                                // Worked example: taps 3 to 6 show 4, 3, 2 and 1. The seed 0 and
                                // taps 1 and 2 show nothing. Tap 8 wraps to 0, so tap 15 sends the
                                // logs again.
                                toast.setText((NUMBER_OF_CLICKS_TO_SEND_LOGS - counter).toString())
                                toast.show()
                            } else if (counter == NUMBER_OF_CLICKS_TO_SEND_LOGS) {
                                sendLogs()
                            }
                        },
                        { Log.e(TAG, it) }
                )
    }

    private fun sendLogs() {
        // Removing the listener stops further taps from reaching the counter while the files are
        // being prepared.
        requireView().findViewById<TextView>(R.id.appId).setOnClickListener(null)
        sendLogsDisposable?.dispose()
        // Any earlier preparation is disposed first, so only the latest result can open a dialog.
        sendLogsDisposable = viewModel.prepareExtraFiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { extraFiles ->
                            requireView().findViewById<TextView>(R.id.appId).setOnClickListener {
                                sendLogsCounterSubject.onNext(Unit)
                            }
                            SendLogDialogFragment.newInstance(
                                    "logs@vendor.example",
                                    getString(R.string.android_logs_dialog_message),
                                    getString(R.string.android_logs_dialog_title),
                                    getString(R.string.android_logs_dialog_email_btn),
                                    getString(R.string.android_logs_dialog_save_btn),
                                    extraFiles
                            ).show(parentFragmentManager, "SEND_LOGS")
                        }, {
                    // On failure the listener is restored so a new count can begin; no dialog is
                    // shown in this case.
                    requireView().findViewById<TextView>(R.id.appId).setOnClickListener {
                        sendLogsCounterSubject.onNext(Unit)
                    }
                    Log.e(TAG, it)
                }
                )
    }
}
