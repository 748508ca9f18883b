/*
 * Shows the stored access logs in a swipeable list and lets the user delete all of them after a
 * confirmation dialog. On each resume, refreshAccessLogs observes the view model's LiveData and
 * replaces the adapter's items. Deleting all runs the view model's Completable on an IO thread and
 * handles the result on the main thread. The fragment is also the adapter's callback for deleting
 * one log, saving the incorrect-result flag and reverting a deletion, and it forwards each of
 * these to the view model. On pause the adapter is disposed and the view model cleared.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog

import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.daimajia.swipe.util.Attributes
import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragment

import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.AccessLogsFragmentBinding

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import quanti.com.kotlinlog.Log

@AndroidEntryPoint(ViewBindingFragment::class)
class AccessLogsFragment :
    Hilt_AccessLogsFragment<BaseBundle, AccessLogsFragmentBinding>(R.layout.access_logs_fragment),
    IncorrectResultCallback, DeleteCallback, DeleteAccessLogRevertedCallback {
    /**
     * Created in onViewCreated, so any use before that, including onPause, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: AccessLogAdapter

    private val viewModel: AccessLogsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Opts this fragment into options-menu callbacks from the host activity.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val items: MutableList<AccessLog> = ArrayList()
        // The adapter starts empty, and the fragment is passed three times because it implements
        // all three callback interfaces.
        adapter = AccessLogAdapter(requireContext(), items, this, this, this)
        // Multiple mode lets several swipe rows stay open at the same time.
        adapter.mode = Attributes.Mode.Multiple
        activity?.setTitle(R.string.access_logs)

        // Tells the view model the screen was entered before the list is set up.
        viewModel.accessLogsEntered()

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        dataBinding?.recyclerView?.setHasFixedSize(true)
        dataBinding?.recyclerView?.layoutManager = layoutManager
        dataBinding?.recyclerView?.adapter = adapter
        dataBinding?.recyclerView?.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )

        // The dialog is not cancelable, so only Yes or No closes it, and only Yes starts the
        // deletion.
        dataBinding?.deleteDbButton?.setOnClickListener {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getText(R.string.delete_all_access_logs_confirmation))
                .setCancelable(false)
                .setPositiveButton(
                    getText(R.string.yes)
                ) { dialog: DialogInterface, _: Int ->
                    deleteAccessLogs()
                    dialog.dismiss()
                }
                .setNegativeButton(
                    getText(R.string.no)
                ) { dialog: DialogInterface, _: Int -> dialog.cancel() }
            val alert = builder.create()
            alert.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            alert.show()
        }
    }

    private fun deleteAccessLogs() {
        // The button stays hidden while the deletion runs, which prevents a second tap; both the
        // success and error paths restore it.
        dataBinding?.progressBar?.visibility = View.VISIBLE
        dataBinding?.deleteDbButton?.visibility = View.GONE
        viewModel.deleteFromDb()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The view model is told about the deletion before the list is reloaded.
                viewModel.allAccessLogsDeleted()
                dataBinding?.progressBar?.visibility = View.GONE
                dataBinding?.deleteDbButton?.visibility = View.VISIBLE
                // Reloads so the list shows the now-empty table, if the view still exists.
                if (view != null) refreshAccessLogs()
            }) { throwable ->
                Log.e(throwable)
                dataBinding?.progressBar?.visibility = View.GONE
                dataBinding?.deleteDbButton?.visibility = View.VISIBLE
            }
    }

    override fun onResume() {
        super.onResume()
        refreshAccessLogs()
    }

    private fun refreshAccessLogs() {
        val logsListObservable = viewModel.getAccessLogs()
        // The observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed;
        // a null list is ignored.
        logsListObservable.observe(viewLifecycleOwner) { logsList: List<AccessLog>? ->
            logsList?.let {
                // The adapter receives a fresh mutable copy rather than the list the LiveData
                // emitted.
                val itemList: MutableList<AccessLog> = ArrayList()
                itemList.addAll(logsList)
                adapter.setItems(itemList)
            }
        }
    }

    override fun onPause() {
        // Adapter subscriptions are disposed before the superclass pause, and the view model is
        // cleared afterwards.
        adapter.dispose()
        super.onPause()
        viewModel.clear()
    }

    override fun deleteAccessLog(accessLogId: Long): Completable {
        // Returns the view model's Completable for the calling adapter to subscribe to.
        return viewModel.deleteLog(accessLogId)
    }

    override fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable {
        // Returns the view model's Completable that stores the flag for this log id.
        return viewModel.saveIncorrectResult(accessLogId, incorrectResult)
    }

    override fun callback() {
        // Reports a reverted single deletion to the view model.
        viewModel.singleAccessLogReverted()
    }
}
