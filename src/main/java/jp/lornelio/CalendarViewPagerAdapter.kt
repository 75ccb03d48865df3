/*
 * Pages through 600 months, each page a calendar fragment for a month offset from initialMonth.
 */
package jp.lornelio

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.Calendar

class CalendarViewPagerAdapter(
    fm: FragmentManager,
    val initialMonth: Long
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): NewCalendarSubFragment {
        return NewCalendarSubFragment.newInstance(getMonth(position))
    }

    fun getMonth(position: Int): Long {
        val cal: Calendar = Calendar.getInstance().apply {
            timeInMillis = initialMonth
            // Position 300 is initialMonth itself; e.g. position 298 gives two months earlier and
            // position 0 gives twenty-five years earlier.
            add(Calendar.MONTH, position - 300)
        }
        return cal.timeInMillis
    }

    override fun getCount(): Int {
        return 600
    }
}
