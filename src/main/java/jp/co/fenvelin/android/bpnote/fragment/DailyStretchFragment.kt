/*
 * Shows one stretch illustration per calendar day, cycling through a fixed list of ten drawable
 * and title pairs. The chosen index and the time it was last advanced are kept in WrapperShared
 * under CURRENT_STRETCH_INDEX and CURRENT_STRETCH_DISPLAY_DATE. On the first view of a later day
 * the index moves one step and both values are saved again. Every other view that day redisplays
 * the same image. The stretch title is also used as the GA4 screen view name, and the back button
 * pops the back stack.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.Calendar

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.bpnote.databinding.FragmentDailyStretchBinding
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.ScreenView
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil

class DailyStretchFragment : GA4Fragment() {

    private lateinit var binding: FragmentDailyStretchBinding

    /**
     * Ordered rotation of drawable resource and title; the position in this list is the value
     * stored as CURRENT_STRETCH_INDEX.
     */
    private val stretches = listOf(
        Pair(R.drawable.stretch_001, "首と肩ストレッチ"),
        Pair(R.drawable.stretch_002, "一気に血行促進ストレッチ"),
        Pair(R.drawable.stretch_003, "肩ストレッチ"),
        Pair(R.drawable.stretch_004, "ももを伸ばして美脚を目指す"),
        Pair(R.drawable.stretch_005, "ねこちゃんのポーズ"),
        Pair(R.drawable.stretch_006, "腕を伸ばしてむくみも解消"),
        Pair(R.drawable.stretch_007, "ツライ腰痛に効くストレッチ"),
        Pair(R.drawable.stretch_008, "お尻ともも裏スッキリ"),
        Pair(R.drawable.stretch_009, "ストレッチと脂肪燃焼"),
        Pair(R.drawable.stretch_010, "歪み矯正ストレッチ"),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDailyStretchBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * No screen name is given here; init sends the screen view itself, named after the current
     * stretch title.
     */
    override fun screenName(): Nothing? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        binding.back.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private fun init() {

        PRAnalytics.getInstance().log(
            "ユーザー操作",
            "毎日ストレッチ_表示",
            ""
        )

        // 表示する画像のインデックスを取得
        val shared = WrapperShared(context)
        val defaultIndex = 0
        var currentIndex = shared.getInt("CURRENT_STRETCH_INDEX", defaultIndex)
        // A stored value of 0 means nothing has been shown yet.
        val lastDisplayDate = shared.getLong("CURRENT_STRETCH_DISPLAY_DATE", 0L)

        val lastDisplayCal = Calendar.getInstance()
        lastDisplayCal.timeInMillis = lastDisplayDate

        // Steps only when the stored day is earlier than today by CalendarUtil.getIntDate, so
        // repeat views on the same day keep the same index.
        if (CalendarUtil.getIntDate(lastDisplayCal) < CalendarUtil.getIntDate(Calendar.getInstance())) {
            val zeroTime = 0L
            // Time 0 marks the first display, which shows index 0 without advancing past it.
            val isFirstDisplay = lastDisplayDate == zeroTime
            // 初回表示の時はIndexを加算しない
            if (!isFirstDisplay) {
                // Wraps after the last entry: a stored 3 becomes 4, while a stored 9 is not below
                // 9 and resets to 0.
                currentIndex = if (currentIndex < stretches.count() - 1) {
                    currentIndex + 1
                } else {
                    defaultIndex
                }
            }
            shared.saveInt("CURRENT_STRETCH_INDEX", currentIndex)
            // Stores the current time rather than a day value, so the day comparison above becomes
            // equal for the rest of today.
            shared.saveLong("CURRENT_STRETCH_DISPLAY_DATE", Calendar.getInstance().timeInMillis)
        }

        binding.image.setImageResource(stretches[currentIndex].first)
        GoogleAnalytics4.getInstance().screenView(ScreenView(stretches[currentIndex].second))
    }

    companion object {
        fun newInstance(): DailyStretchFragment {
            return DailyStretchFragment().apply {
                arguments = Bundle()
            }
        }
    }

}
