/*
 * Lets the pager wrap its content: unless the height is given EXACTLY, it becomes exactly as tall
 * as its tallest child page.
 */
package jp.lornelio

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec

import androidx.viewpager.widget.ViewPager

/**
 * 月カレンダーを切り替える ViewPager
 * 高さが wrap_content のときは、ページ(月)の中で一番高いものに合わせる
 */
class CalendarViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            var height = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // Each child gets the pager's width spec and no height limit; only pages currently
                // attached count, so pages of 280 and 320 px give 320, and no pages give 0.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                height = maxOf(height, child.measuredHeight)
            }
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
