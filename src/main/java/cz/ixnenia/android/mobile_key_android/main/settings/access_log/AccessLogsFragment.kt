/*
 * Lists stored access logs in a RecyclerView fed by the view model's accessLogs LiveData. It also
 * lets the user wipe every log after a confirmation dialog. The adapter calls back into the
 * fragment for single-log deletes, incorrect-result saves and delete reverts, and each is passed
 * straight to the view model. On the view's creation the fragment builds the adapter and notifies
 * the view model. Each resume re-observes the logs, and each pause disposes the adapter's
 * subscriptions before clearing the view model.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.access_log

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.util.Attributes
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment

import cz.ixnenia.android.mobile_key_android.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import quanti.com.kotlinlog.Log

class AccessLogsFragment : BaseViewModelFragment<BaseBundle, AccessLogsViewModel>(AccessLogsViewModel::class.java), IncorrectResultCallback,
    DeleteCallback, DeleteAccessLogRevertedCallback {

    /**
     * Assigned in onViewCreated, which runs before the onResume and onPause calls that use it.
     */
    lateinit var adapter: AccessLogAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.access_logs_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list starts empty until the LiveData delivers, and the fragment serves as all three
        // adapter callbacks.
        adapter = AccessLogAdapter(requireContext(), mutableListOf(), this, this, this)
        // Lets more than one swipe row stay open at the same time.
        adapter.setMode(Attributes.Mode.Multiple)

        activity?.setTitle(R.string.access_logs)
        viewModel.accessLogsEntered()

        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

        requireView().findViewById<Button>(R.id.deleteDbButton).setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getText(R.string.delete_all_access_logs_confirmation))
            // Back presses and outside taps cannot close the dialog, so only yes or no ends it.
            builder.setCancelable(false)
            builder.setPositiveButton(getText(R.string.yes)) { dialog, _ ->
                deleteAccessLogs()
                dialog.dismiss()
            }

            builder.setNegativeButton(getText(R.string.no)) { dialog, _ -> dialog.cancel() }

            builder.create().apply {
                window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                )
                show()
            }
        }
    }

    private fun deleteAccessLogs() {
        // Hides the button while the wipe runs so it cannot be tapped a second time.
        requireView().findViewById<CircularProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.deleteDbButton).visibility = View.GONE

        // The database work runs on the io scheduler, and both result handlers run on the main
        // thread, where the views may be touched.
        viewModel.deleteFromDb().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The view model is told before the view check, so it is notified even when the
                // view is already gone.
                viewModel.allAccessLogsDeleted()
                // The view may be destroyed before the wipe finishes, and requireView would then
                // throw.
                if (view == null) return@subscribe

                requireView().findViewById<CircularProgressBar>(R.id.progressBar).visibility = View.GONE
                requireView().findViewById<Button>(R.id.deleteDbButton).visibility = View.VISIBLE

                // Re-observes the logs so the emptied list is shown.
                refreshAccessLogs()
            }, { error ->
                Log.e(error)
                // On failure the controls are restored but the list is not refreshed.
                if (view == null) return@subscribe
                requireView().findViewById<CircularProgressBar>(R.id.progressBar).visibility = View.GONE
                requireView().findViewById<Button>(R.id.deleteDbButton).visibility = View.VISIBLE
            })
    }

    override fun onResume() {
        super.onResume()
        refreshAccessLogs()
    }

    private fun refreshAccessLogs() {
        // The observer is bound to the view lifecycle and stops when the view is destroyed. Null
        // emissions are skipped, and each list is copied so the adapter gets its own instance.
        viewModel.accessLogs.observe(viewLifecycleOwner, { logs ->
            if (logs != null) {
                adapter.setItems(ArrayList(logs))
            }
        })
    }

    override fun onPause() {
        // Subscriptions held by the adapter are disposed before the view model is cleared.
        adapter.dispose()
        super.onPause()
        viewModel.clear()
    }

    override fun deleteAccessLog(accessLogId: Long): Completable {
        return viewModel.deleteLog(accessLogId)
    }

    override fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable {
        return viewModel.saveIncorrectResult(accessLogId,incorrectResult)
    }

    /**
     * Called when a pending single-log delete is reverted.
     */
    override fun callback() {
        viewModel.singleAccessLogReverted()
    }
}
