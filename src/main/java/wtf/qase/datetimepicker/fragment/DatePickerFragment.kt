/*
 * Shows an Android date picker set to an optional starting date and lets the host read back the
 * chosen day, month and year. newInstance puts a non-null start date in the argument bundle.
 * onViewCreated reads that date back, or uses the current moment if there is none, and copies its
 * calendar fields into the picker. The getters look the picker up in the view on every call, so
 * they work only while the fragment has a view; otherwise requireView throws.
 */
package wtf.qase.datetimepicker.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import java.util.Calendar
import java.util.Date
import wtf.qase.datetimepicker.R

/**
 * Date picker fragment.
 */

class DatePickerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_datepicker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Update date picker with init date
        val datetime: Date = arguments?.get(ARG_INIT_DATETIME) as Date? ?: Date()

        // Calendar.getInstance uses the default time zone, so the year, month and day follow the
        // device clock settings.
        val calendar = Calendar.getInstance()
        calendar.time = datetime
        // Calendar.MONTH is zero-based, and updateDate expects the same, so the month is passed
        // through without adding one.
        requireView().findViewById<DatePicker>(R.id.date).updateDate(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * @return Selected day of month.
     */
    fun getDayOfMonth(): Int {
        return requireView().findViewById<DatePicker>(R.id.date).dayOfMonth
    }

    /**
     * @return Selected month.
     */
    fun getMonth(): Int {
        // Zero-based like Calendar.MONTH: January gives 0 and December gives 11.
        return requireView().findViewById<DatePicker>(R.id.date).month
    }

    /**
     * @return Selected year.
     */
    fun getYear(): Int {
        return requireView().findViewById<DatePicker>(R.id.date).year
    }

    companion object {

        private const val ARG_INIT_DATETIME = "ARG_INIT_DATETIME"

        /**
         * New instance of date picker fragment.
         * @return Created fragment instance.
         */
        fun newInstance(initDatetime: Date? = null): DatePickerFragment {
            val fragment = DatePickerFragment()
            // With no date, arguments stay null and the picker opens on today.
            initDatetime?.let {
                val args = Bundle()
                args.putSerializable(ARG_INIT_DATETIME, it)
                fragment.arguments = args
            }
            return fragment
        }
    }
}
