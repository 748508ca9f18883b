/*
 * Shows the About screen with the version, the application id and a button that opens the app's
 * store page, and hides a log-sending gesture behind repeated taps on the application id. Each tap
 * goes into a subject that a counter subscription, rebuilt in every onResume, turns into countdown
 * toasts and finally a call to sendLogs. sendLogs asks the view model for the log files on the io
 * scheduler and opens a dialog with them on the main thread.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.about

import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.bridabex.android.appskeleton.fragment.BaseBundle
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.AboutFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import quanti.com.kotlinlog.Log
import quanti.com.kotlinlog.file.SendLogDialogFragment

@AndroidEntryPoint(ViewBindingFragment::class)
class AboutFragment :
    Hilt_AboutFragment<BaseBundle, AboutFragmentBinding>(R.layout.about_fragment) {

    private var restartSendLogsCounterDisposable: Disposable? = null
    private var sendLogsDisposable: Disposable? = null
    private val viewModel: AboutViewModel by viewModels()
    private val TAG = this::class.java.simpleName

    /**
     * Carries one event per application id tap; as a PublishSubject it drops taps made while no
     * counter subscription exists, such as after onPause.
     */
    private val sendLogsCounterSubject = PublishSubject.create<Unit>()

    companion object {
        // With 7, the countdown toast appears from the third tap (7 / 2 = 3) and logs are sent on
        // the seventh.
        private const val NUMBER_OF_CLICKS_TO_SEND_LOGS = 7
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.about)

        dataBinding?.rateUs?.setOnClickListener {
            val appId = requireContext().packageName
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appId")
                )
            )
        }

        dataBinding?.version?.text = getString(R.string.version) + ": 3.5.0 (14655)"

        dataBinding?.appId?.text = getString(R.string.app_id) + ": " + viewModel.getAppId()
        // Every tap is forwarded to the counter; the view itself counts nothing.
        dataBinding?.appId?.setOnClickListener {
            sendLogsCounterSubject.onNext(Unit)
        }
    }

    override fun onPause() {
        // Disposing both streams stops the counter and any pending log preparation, so the next
        // onResume starts counting from zero.
        restartSendLogsCounterDisposable?.dispose()
        sendLogsDisposable?.dispose()
        // Put the listener back, because sendLogs may have cleared it and its disposed callbacks
        // will no longer restore it.
        dataBinding?.appId?.setOnClickListener { sendLogsCounterSubject.onNext(Unit) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // One toast is reused for the whole subscription, so each new count replaces the shown
        // number instead of stacking toasts.
        val toast = Toast.makeText(requireContext(), "", Toast.LENGTH_SHORT)

        restartSendLogsCounterDisposable?.dispose()
        // scan emits its seed 0 first, then (previous + 1) mod 8, so taps yield 1 through 7 and
        // the eighth tap wraps back to 0.
        restartSendLogsCounterDisposable =
            sendLogsCounterSubject.scan(0) { result, _ -> (result + 1) % (NUMBER_OF_CLICKS_TO_SEND_LOGS + 1) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        when {
                            // Counts 3 to 6 show how many taps remain: 3 shows "4" and 6 shows
                            // "1".
                            result >= (NUMBER_OF_CLICKS_TO_SEND_LOGS / 2) && result < NUMBER_OF_CLICKS_TO_SEND_LOGS -> {
                                toast.setText(
                                    (NUMBER_OF_CLICKS_TO_SEND_LOGS - result).toString()
                                )
                                toast.show()
                            }
                            // At exactly 7 no toast is shown and logs are sent; the counter then
                            // keeps running and wraps on the next tap.
                            result == NUMBER_OF_CLICKS_TO_SEND_LOGS -> sendLogs()
                        }
                    },
                    { Log.e(TAG, it) }
                )
    }

    private fun sendLogs() {
        // Clearing the listener keeps taps made during file preparation from counting; the success
        // and error handlers each set it again.
        dataBinding?.appId?.setOnClickListener(null)
        sendLogsDisposable?.dispose()
        sendLogsDisposable = viewModel.prepareExtraFiles()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    dataBinding?.appId?.setOnClickListener { sendLogsCounterSubject.onNext(Unit) }
                    // The dialog receives the prepared files as its last argument, after a fixed
                    // email address and the localized message, title and button texts.
                    SendLogDialogFragment
                        .newInstance(
                            "support@vendor.example",
                            getText(R.string.android_logs_dialog_message).toString(),
                            getText(R.string.android_logs_dialog_title).toString(),
                            getText(R.string.android_logs_dialog_email_btn).toString(),
                            getText(R.string.android_logs_dialog_save_btn).toString(),
                            result
                        )
                        .show(
                            parentFragmentManager,
                            "SEND_LOGS"
                        )
                },
                { err ->
                    dataBinding?.appId?.setOnClickListener { sendLogsCounterSubject.onNext(Unit) }
                    Log.e(TAG, err)
                }
            )
    }
}
