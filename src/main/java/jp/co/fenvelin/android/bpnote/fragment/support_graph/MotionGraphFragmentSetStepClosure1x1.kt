/*
 * Averages a prior-day step total together with today's steps and writes the result, after a
 * string resource prefix, into the fragment's setting text.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph

import java.util.concurrent.atomic.AtomicReference

import jp.co.fenvelin.android.bpnote.R

import kotlin.math.roundToInt

class MotionGraphFragmentSetStepClosure1x1(
    private val todaySteps: AtomicReference<Int?>,
    private val fragment: MotionGraphFragment
) : (Int?, Int) -> Unit {
    override fun invoke(stepsSum: Int?, validDays: Int) {
        val today = todaySteps.get() ?: 0
        println("6日間歩数取得:今日の歩数:$today")

        // With no prior sum, today counts as one day even at zero steps; otherwise today adds a
        // day only when positive, e.g. 6000 over 3 days plus 2000 today gives 8000 over 4.
        val (totalWithToday, validDaysWithToday) = if (stepsSum == null) {
            today.toFloat() to 1
        } else {
            println("6日間歩数合計:$stepsSum")
            println("6日間歩数の有効日数:$validDays")
            (stepsSum.toFloat() + today) to (validDays + if (today > 0) 1 else 0)
        }

        // Avoids dividing by zero when there are no valid days and today has no steps.
        val average = if (validDaysWithToday > 0) {
            (totalWithToday / validDaysWithToday).roundToInt()
        } else {
            0
        }

        // Skips the update when the fragment has no context.
        fragment.context?.let { context ->
            fragment.binding.setting.text =
                context.getString(R.string.support_7days_ave) + average
        }
    }
}
