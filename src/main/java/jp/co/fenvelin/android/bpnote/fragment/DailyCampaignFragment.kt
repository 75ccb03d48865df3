/*
 * Shows the daily challenge campaign screen, bound to a view model scoped to the host activity,
 * and logs an analytics event when it appears and when either result button is tapped. When the
 * view is created it may set an alarm for the next day, then saves the display time to shared
 * storage. Success and fail taps open their result screens over the activity's content container
 * through one shared helper.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels

import java.util.Calendar

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.bpnote.databinding.FragmentDailyCampaignBinding
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.utils.NotificationAlarmUtil
import jp.co.fenvelin.android.bpnote.viewmodel.DailyCampaignViewModel

class DailyCampaignFragment : Fragment() {

    /**
     * Scoped to the activity, so the same view model instance outlives this fragment while the
     * activity lives.
     */
    private val model by activityViewModels<DailyCampaignViewModel>()

    companion object {
        fun newInstance(): DailyCampaignFragment {
            return DailyCampaignFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDailyCampaignBinding.inflate(inflater, container, false)
        binding.viewModel = model
        // Binding to the view lifecycle lets observable values in the layout refresh only while
        // this view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PRAnalytics.getInstance().log(
            "ユーザー操作",
            "毎日チャレンジ_キャンペーン_表示",
            ""
        )

        // One snapshot feeds both the alarm check and the saved timestamp; the clone keeps the day
        // shift in the alarm check from changing the stored time.
        val cal = Calendar.getInstance()
        // 現在時刻が7時前の場合、翌日のアラームを設定する。
        cancelAlarmIfNeed(cal.clone() as Calendar)

        // 表示日時を更新する。
        val shared = WrapperShared(requireContext())
        // Saved on every display, whether or not an alarm was set.
        shared.saveLong(
            "CURRENT_STRETCH_DISPLAY_DATE",
            cal.timeInMillis,
        )
        view.findViewById<Button>(R.id.back).setOnClickListener { onClickBack() }
        view.findViewById<TextView>(R.id.btn_fall).setOnClickListener { onClickFail() }
        view.findViewById<TextView>(R.id.btn_success).setOnClickListener { onClickSuccess() }

    }

    private fun onClickBack() {
        requireActivity().onBackPressed()
    }

    /**
     * 成功ボタンタップ時
     */
    private fun onClickSuccess() {
        Log.d("****", "onClickSuccess")

        // アナリティクス
        PRAnalytics.getInstance().log(
            "ユーザー操作",
            "毎日チャレンジ_キャンペーン_成功",
            ""
        )

        // チャレンジ成功画面へ遷移
        val fragment = CampaignSuccessFragment.newInstance()
        showNextFragment(fragment)
    }

    /**
     * 失敗ボタンタップ時
     */
    private fun onClickFail() {
        Log.d("****", "onClickFail")

        // アナリティクス
        PRAnalytics.getInstance().log(
            "ユーザー操作",
            "毎日チャレンジ_キャンペーン_失敗",
            ""
        )

        // チャレンジ失敗画面へ遷移
        val fragment = CampaignFailFragment.newInstance()
        showNextFragment(fragment)
    }

    /**
     * 次のフラグメントを表示する
     */
    private fun showNextFragment(fragment: Fragment) {
        // Uses add rather than replace, so this fragment stays underneath, and the back stack
        // entry lets Back return here.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Example: opened at 05:30, the calendar becomes tomorrow 05:30 and is passed to setAlarm; at
     * 07:00 or later nothing happens.
     */
    private fun cancelAlarmIfNeed(cal: Calendar) {
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        if (hour < 7) {
            cal.add(Calendar.DATE, 1)
            NotificationAlarmUtil(requireContext()).setAlarm(cal)
        }
    }
}
