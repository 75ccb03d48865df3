/*
 * Runs a paged app guide on a ViewFlipper, with pageNo holding the 1-based page shown and the size
 * of the guide_contents string array as the page count. The next button slides forward with
 * right-in/left-out animations and relabels both buttons. On the last page it becomes a finish
 * action. This pops the back stack and, when the fragment was created for initial setting, saves
 * two tutorial flags and swaps in HomeFragment. The setting button slides back, or leaves the
 * guide from page 1. Each page change refreshes the counter, sends a GA4 screen view and logs the
 * page number to PRAnalytics.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.ScreenView
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics

class GuideFragment : Fragment() {
    private lateinit var contents: ViewFlipper
    private lateinit var pages: TextView
    private lateinit var setting: Button
    private lateinit var next: Button
    /**
     * Kept in step with the flipper only by changing it alongside each showNext and showPrevious;
     * it is not saved in savedInstanceState, so a recreated view starts again at page 1.
     */
    private var pageNo = PAGE_FIRST

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        PRAnalytics.getInstance().log(getString(R.string.guide_title) + "-1")
        // Inflated with a null parent, so layout parameters on the layout root are not applied
        // from a container.
        val view = inflater.inflate(R.layout.fragment_guide, null)
        contents = view.findViewById(R.id.guide_contents)
        pages = view.findViewById(R.id.pages)
        setting = view.findViewById(R.id.setting)
        next = view.findViewById(R.id.next)
        refreshPages()
        next.setOnClickListener {
            // Equality with the page count means the last page is shown: with five entries, taps
            // on pages 1 to 4 advance and a tap on page 5 finishes.
            if (pageNo == resources.getStringArray(R.array.guide_contents).size) {
                //最後だったら
                requireActivity().supportFragmentManager.popBackStack()
                // Only the initial-setting flow goes on to HomeFragment; otherwise finishing just
                // returns to the previous screen.
                if (requireArguments()
                        .getBoolean(ISINITIALSETTING, false)
                ) {
                    // チュートリアルを見たフラグセット
                    val shared = WrapperShared(context)
                    shared.saveBoolean(
                        "look_wm_stop_announce",
                        true
                    )
                    shared.saveBoolean("look_app_tutorial", false)
                    toHome()
                }
            } else {
                contents.inAnimation = AnimationUtils.loadAnimation(activity, R.anim.right_in)
                contents.outAnimation = AnimationUtils.loadAnimation(activity, R.anim.left_out)
                contents.showNext()
                pageNo++
                refreshPages()
                PRAnalytics.getInstance()
                    .log(getString(R.string.guide_title) + "-" + pageNo)

                // Any forward step leaves page 1, so the left button now means going back a page.
                setting.setText(R.string.guide_back)
                if (pageNo == resources.getStringArray(R.array.guide_contents).size) {
                    // 最後のページでは完了ボタンにする
                    next.setText(R.string.guide_complete)
                }
            }
        }

        setting.setOnClickListener {
            if (pageNo == PAGE_FIRST) {
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                contents.inAnimation = AnimationUtils.loadAnimation(activity, R.anim.left_in)
                contents.outAnimation = AnimationUtils.loadAnimation(activity, R.anim.right_out)
                contents.showPrevious()
                pageNo--
                refreshPages()
                PRAnalytics.getInstance()
                    .log(getString(R.string.guide_title) + "-" + pageNo)
                // Back on page 1 the left button returns to its setting label and its tap leaves
                // the guide.
                if (pageNo == PAGE_FIRST) {
                    setting.setText(R.string.guide_setting)
                }
                // Any backward step leaves the last page, so the right button goes back to meaning
                // next.
                next.setText(R.string.guide_next)
            }
        }

        // In initial-setting mode the left button is hidden when the view is created, and nothing
        // in this class makes it visible again.
        if (requireArguments().getBoolean(ISINITIALSETTING, false) && pageNo == 1) {
            setting.visibility = View.INVISIBLE
        }
        return view
    }

    private fun refreshPages() {
        // Renders the position as current over total, for example "2/5".
        pages.text =
            java.lang.String.format("%d/%d", pageNo, resources.getStringArray(R.array.guide_contents).size)

        // Page 1 reports "アプリガイド-1" and every later page shares the single name "アプリガイド-2".
        val name = if (pageNo == PAGE_FIRST) {
            "アプリガイド-1"
        } else {
            "アプリガイド-2"
        }

        GoogleAnalytics4.getInstance().screenView(ScreenView(name))
    }

    /**
     * Replaces whatever is in R.id.content with a new HomeFragment tagged "home", using the open
     * transition.
     */
    private fun toHome() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val fragment = HomeFragment()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.content, fragment, "home")
            .commit()
    }


    companion object {
        const val PAGE_FIRST = 1
        const val ISINITIALSETTING = "isInitialSetting"

        /**
         * Creation should go through here, because onCreateView calls requireArguments and throws
         * IllegalStateException when the fragment has no arguments.
         */
        fun newInstance(isInitialSetting: Boolean): GuideFragment {
            val fragment = GuideFragment()
            val args = Bundle()
            args.putBoolean(ISINITIALSETTING, isInitialSetting)
            fragment.arguments = args
            return fragment
        }
    }
}
