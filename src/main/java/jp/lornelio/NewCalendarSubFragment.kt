/*
 * Builds the calendar page for one month. newInstance stores the month in millis in the arguments
 * Bundle, which the framework restores when it recreates the fragment. onCreateView inflates the
 * page layout.
 */
package jp.lornelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import jp.co.fenvelin.android.bpnote.R

class NewCalendarSubFragment: Fragment() {

    companion object {
        val ARGS_MONTH = "MONTH"

        fun newInstance(month: Long): NewCalendarSubFragment {
            val args = Bundle()
            args.putLong(ARGS_MONTH, month)

            val fragment = NewCalendarSubFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.new_fragment_calendar, container, false)
        return view
    }
}
