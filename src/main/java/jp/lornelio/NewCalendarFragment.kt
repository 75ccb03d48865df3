/*
 * Inflates a calendar layout and hooks a page-change listener onto its CalendarViewPager. It then
 * gives the pager a CalendarViewPagerAdapter built from the current time and opens it on page 300.
 * The listener's cast of the adapter runs only when a page is selected, after the adapter is set.
 */
package jp.lornelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import jp.co.fenvelin.android.bpnote.R

class NewCalendarFragment: Fragment() {

    companion object {
        /**
         * Returns a fragment whose arguments bundle is empty.
         */
        fun newInstance(): NewCalendarFragment {
            val args = Bundle()

            val fragment = NewCalendarFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var viewPager: CalendarViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.new_fragment_calendar, container, false)
        viewPager = view.findViewById(R.id.viewPager)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                (viewPager.adapter as CalendarViewPagerAdapter).getMonth(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Passing childFragmentManager ties the pager's page fragments to this fragment.
        viewPager.adapter = CalendarViewPagerAdapter(childFragmentManager, System.currentTimeMillis())
        // The pager opens on position 300; the adapter's getMonth maps positions to months.
        viewPager.currentItem = 300

        return view
    }
}
