/*
 * Hosts a ViewPager2 whose pages change only through two tab texts: position 0 is treated as
 * MotionGraphFragment and position 1 as SleepGraphFragment. Each page change reports a screen view
 * to analytics. Public methods let other fragments reach the pages: they ask the adapter for the
 * fragment at a position and forward the call, doing nothing when that page does not exist yet.
 * clickSetting opens either the Google Fit dialog or the step-setting dialog.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.databinding.FragmentSupportTabBinding
import jp.co.fenvelin.android.bpnote.dialog.CommonDialog
import jp.co.fenvelin.android.bpnote.dialog.GoogleFitDialog
import jp.co.fenvelin.android.bpnote.dialog.SettingStepDialog
import jp.co.fenvelin.android.bpnote.extensions.setOnClickPreListener
import jp.co.fenvelin.android.bpnote.fragment.support_graph.MotionGraphFragment
import jp.co.fenvelin.android.bpnote.fragment.support_graph.SleepGraphFragment
import jp.co.fenvelin.android.bpnote.fragment.support_graph.SupportGraphViewPager
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.ScreenView
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.utils.Logger

class SupportTabFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = SupportTabFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    private lateinit var binding : FragmentSupportTabBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setting viewLifecycleOwner lets the binding's observed data follow the view's lifecycle
        // rather than the fragment's.
        this.binding = FragmentSupportTabBinding.inflate(inflater, container, false)
            .apply { lifecycleOwner = viewLifecycleOwner }

        val pagerAdapter = SupportGraphViewPager(this)
        with(binding.viewPager) {
            adapter = pagerAdapter
            // Keeps pages up to two positions on either side of the current one created, instead
            // of creating them only when shown.
            offscreenPageLimit = 2
            isUserInputEnabled = false//スクロールでページ変更できないようにする
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Position 1 logs to PRAnalytics as well as GA4. Every other position is
                    // reported as the motion screen.
                    if (position == 1) {
                        PRAnalytics.getInstance().log("ユーザー操作", "サポート_睡眠_表示", "")
                        GoogleAnalytics4.getInstance().screenView(ScreenView("サポート(睡眠)"))
                    } else {
                        GoogleAnalytics4.getInstance().screenView(ScreenView("サポート(運動)"))
                    }
                }
            })
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
    }

    private fun setListener() {
        // The dialog is added over R.id.content, so this fragment stays beneath it. The back-stack
        // entry lets Back remove the dialog.
        binding.help.setOnClickPreListener {
            requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.content, CommonDialog.newInstance(R.layout.dialog_support_help))
                    .addToBackStack(null)
                    .commit()
        }

        // Starting state matches page 0: the motion tab is selected and disabled so tapping it
        // again does nothing, and the sleep tab is enabled.
        binding.motionText.let {
            it.isEnabled = false
            binding.sleepText.isEnabled = true
            it.isSelected = true
        }
        binding.sleepText.isSelected = false
        // Each tab disables itself and enables the other, so only the unselected tab is clickable.
        // The page change then fires onPageSelected and its analytics.
        binding.motionText.setOnClickListener {
            binding.motionText.let {
                it.isEnabled = false
                binding.sleepText.isEnabled = true
                it.isSelected = true
            }
            binding.sleepText.isSelected = false
            binding.viewPager.setCurrentItem(0)
        }
        binding.sleepText.setOnClickListener {
            binding.sleepText.let {
                it.isEnabled = false
                binding.motionText.isEnabled = true
                it.isSelected = true
            }
            binding.motionText.isSelected = false
            binding.viewPager.setCurrentItem(1)
        }

    }

    /**
     * A null launch intent means no launchable Google Fit package, so the Google Fit dialog is
     * shown. Otherwise the step-setting dialog is added over R.id.content with a back-stack entry.
     */
    fun clickSetting() {
        PRAnalytics.getInstance().log("ユーザー操作", "歩数を設定するボタンを押した回数", "")
        //Google Fitアプリが入っているか確認
        if (requireContext().packageManager.getLaunchIntentForPackage("com.google.android.apps.fitness") == null) {
            requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.content, GoogleFitDialog.newInstance())
                    .addToBackStack(null)
                    .commit()
        } else {
            PRAnalytics.getInstance().log("ユーザー操作", "歩数連携した人", "")
            requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.content, SettingStepDialog.newInstance())
                    .addToBackStack(null)
                    .commit()
        }
    }

    fun fitAccess() {
        // A null lookup, for example before the page is created, skips the call. A non-null page
        // that is not a MotionGraphFragment throws ClassCastException.
        val fragment = (binding.viewPager.adapter as SupportGraphViewPager).findFragmentByPosition(0)
        fragment?.let {
            (fragment as MotionGraphFragment).fitAccess()
        }
    }

    fun changeMotionGraphPeriod(standardAfterDate: String) {
        Logger.d("### changeMotionGraphPeriod standardAfterDate:[$standardAfterDate] ###")
        // Forwards the date to the page at position 1, cast to SleepGraphFragment, and is a no-op
        // if that page is absent.
        val fragment = (binding.viewPager.adapter as SupportGraphViewPager).findFragmentByPosition(1)
        fragment?.let {
            (fragment as SleepGraphFragment).changeSleepGraphPeriod(standardAfterDate)
        }
    }

    fun changeSleepGraphPeriod(standardAfterDate: String) {
        Logger.d("### changeSleepGraphPeriod standardAfterDate:[$standardAfterDate] ###")
        // Forwards the date to the page at position 0, cast to MotionGraphFragment, and is a no-op
        // if that page is absent.
        val fragment = (binding.viewPager.adapter as SupportGraphViewPager).findFragmentByPosition(0)
        fragment?.let {
            (fragment as MotionGraphFragment).changeMotionGraphPeriod(standardAfterDate)
        }
    }
}
