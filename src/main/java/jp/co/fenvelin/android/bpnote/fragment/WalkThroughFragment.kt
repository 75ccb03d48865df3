/*
 * Shows a swipeable walkthrough in a ViewPager2 with a dot indicator, a next/start button and a
 * skip button, and reports page views and taps to two analytics services. onViewCreated wires
 * everything once; the page-change callback then replaces the start button's click listener each
 * time a page is selected, so the listener set first only lasts until the first selection. Both
 * skip and the last page's start button add FirstInitFragment into R.id.content on the activity
 * back stack, on top of this fragment rather than replacing it. Page index 3 is treated as the
 * last page.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.adapter.WalkThroughRecyclerAdapter
import jp.co.fenvelin.android.bpnote.fragment.init.FirstInitFragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.ScreenView
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.InitEvent
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import me.relex.circleindicator.CircleIndicator3

class WalkThroughFragment : Fragment() {

    /**
     * Created in onViewCreated and stays null before the view exists.
     */
    private var walkThroughRecyclerAdapter: WalkThroughRecyclerAdapter? = null

    /**
     * Inflated without attaching to the container, since the fragment manager attaches the
     * returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_walk_through, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        walkThroughRecyclerAdapter = WalkThroughRecyclerAdapter()
        val viewPager = view.findViewById<ViewPager2>(R.id.view_pager)
        viewPager.adapter = walkThroughRecyclerAdapter

        // Binds the indicator dots to the pager so they follow the current page.
        view.findViewById<CircleIndicator3>(R.id.indicator).let { indicator ->
            indicator.setViewPager(viewPager)
        }

        val closeButton = view.findViewById<Button>(R.id.close)
        val startButton = view.findViewById<Button>(R.id.start)


        // First listener: moves forward one page, then logs by the index it moved to, not the one
        // it left, so a tap on page 0 moves to 1 and logs the 02 label.
        startButton.setOnClickListener {
            // Adds one only while the result stays at or below 4, e.g. 2 becomes 3 but 4 stays 4.
            viewPager.currentItem = if (viewPager.currentItem + 1 <= 4) viewPager.currentItem + 1 else viewPager.currentItem
            when (viewPager.currentItem) {
                0 -> {
                    PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー01_次へ_タップ","")
                }
                1 -> {
                    PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー02_次へ_タップ","")
                }
                2 -> {
                    PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー03_次へ_タップ","")
                }
            }
        }

        // Sends the skip event with DETAIL as the one-based page number, so index 1 sends "2"; any
        // index outside 0 to 2 throws IllegalArgumentException, and the button is hidden on index
        // 3.
        closeButton.setOnClickListener {
            InitEvent.tap_ウォークスルー_スキップ.sendLog(
                listOf(EventParamString(EventParamKey.DETAIL, when(viewPager.currentItem) {
                    0 -> "1"
                    1 -> "2"
                    2 -> "3"
                    else -> throw IllegalArgumentException("not match closeButton index:[${viewPager.currentItem}]")
                })
            ))

            // Added with addToBackStack, so pressing back removes FirstInitFragment and shows the
            // walkthrough again.
            FirstInitFragment().also { firstInitFragment ->
                this.requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.content, firstInitFragment).addToBackStack(null).commit()
            }

            when (viewPager.currentItem) {
                0 -> {
                    PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー01_スキップ_タップ","")
                }
                1 -> {
                    PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー02_スキップ_タップ","")
                }
                2 -> {
                    PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー03_スキップ_タップ","")
                }
            }
        }

        // Keeps the button label, skip visibility and start listener in step with the page shown,
        // and logs each page view.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                when (position) {
                    // On the last page the button becomes start, skip is hidden, and a tap opens
                    // FirstInitFragment instead of paging.
                    3 -> {
                        startButton.setText(R.string.walk_through_start)
                        closeButton.visibility = View.GONE
                        startButton.setOnClickListener {
                            FirstInitFragment().also { firstInitFragment ->
                                this@WalkThroughFragment.requireActivity().supportFragmentManager.beginTransaction()
                                    .add(R.id.content, firstInitFragment).addToBackStack(null).commit()
                            }
                            PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー04_表示","")
                        }
                    }
                    else -> {
                        // Leaving the last page restores skip and the next label, and reinstalls a
                        // paging listener.
                        closeButton.visibility = View.VISIBLE
                        startButton.setText(R.string.walk_through_next)
                        startButton.setOnClickListener {
                            viewPager.currentItem = if (viewPager.currentItem + 1 <= 4) viewPager.currentItem + 1 else viewPager.currentItem
                            // Matches the captured selected position, not the index after the
                            // move, so a listener installed on position 1 logs the 01 label.
                            when (position) {
                                1 -> {
                                    PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー01_次へ_タップ","")
                                }
                                2 -> {
                                    PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー02_次へ_タップ","")
                                }
                                3 -> {
                                    PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー03_次へ_タップ","")
                                }
                            }
                        }
                    }
                }

                // Each selection logs the page to PRAnalytics and sends a GA4 screen view under
                // one screen name, with a per-page DETAIL text.
                when (position) {
                    0 -> {
                        PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー01_表示","")
                        GoogleAnalytics4.getInstance().screenView(ScreenView("ウォークスルー", eventParam = listOf(
                            EventParamString(EventParamKey.DETAIL, "血圧を記録")
                        )))
                    }
                    1 -> {
                        PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー02_表示","")
                        GoogleAnalytics4.getInstance().screenView(ScreenView("ウォークスルー", eventParam = listOf(
                            EventParamString(EventParamKey.DETAIL, "体調を記録")
                        )))
                    }
                    2 -> {
                        PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー03_表示","")
                        GoogleAnalytics4.getInstance().screenView(ScreenView("ウォークスルー", eventParam = listOf(
                            EventParamString(EventParamKey.DETAIL, "基準値を超えたか確認")
                        )))
                    }
                    3 -> {
                        PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー01_表示","")
                        GoogleAnalytics4.getInstance().screenView(ScreenView("ウォークスルー", eventParam = listOf(
                            EventParamString(EventParamKey.DETAIL, "血圧の変化を確認")
                        )))
                    }
                }
            }
        })

        // Logs the first page's display once when the view is created, separately from the
        // callback.
        PRAnalytics.getInstance().log("ユーザー操作","ウォークスルー01_表示","")
    }
}
