/*
 * Shows a 24-hour Android time picker set to an optional starting time and lets the host read back
 * the chosen hour and minute. newInstance puts a non-null start date in the argument bundle.
 * onViewCreated reads that date back, or uses now if there is none, and copies its hour and minute
 * into the picker. The getters look the picker up in the view on every call, so they need the
 * fragment's view to exist.
 */
package wtf.qase.datetimepicker.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import java.util.Calendar
import java.util.Date
import wtf.qase.datetimepicker.R

/**
 * Time picker fragment.
 */

class TimePickerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout root is cast to TimePicker so that 24-hour mode is set before the view is
        // returned; a different root type would throw here.
        return (inflater.inflate(R.layout.fragment_timepicker, container, false) as TimePicker).apply {
            this.setIs24HourView(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Update time picker with init date
        val datetime: Date = arguments?.get(ARG_INIT_DATETIME) as Date? ?: Date()
        val calendar = Calendar.getInstance()
        calendar.time = datetime
        // HOUR_OF_DAY runs from 0 to 23, so 3 PM sets 15, which matches the 24-hour view.
        requireView().findViewById<TimePicker>(R.id.time).currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        requireView().findViewById<TimePicker>(R.id.time).currentMinute = calendar.get(Calendar.MINUTE)
    }

    /**
     * @return Selected hours.
     */
    fun getHours(): Int {
        // Returns 0 to 23 whatever the display mode.
        return requireView().findViewById<TimePicker>(R.id.time).currentHour
    }

    /**
     * @return Selected minutes.
     */
    fun getMinutes(): Int {
        return requireView().findViewById<TimePicker>(R.id.time).currentMinute
    }

    companion object {

        private const val ARG_INIT_DATETIME = "ARG_INIT_DATETIME"

        /**
         * New instance of time picker fragment.
         * @return Created fragment instance.
         */
        fun newInstance(initDatetime: Date? = null): TimePickerFragment {
            val fragment = TimePickerFragment()
            // With no date, arguments stay null and the picker opens at the current time.
            initDatetime?.let {
                val args = Bundle()
                args.putSerializable(ARG_INIT_DATETIME, it)
                fragment.arguments = args
            }
            return fragment
        }
    }
}
