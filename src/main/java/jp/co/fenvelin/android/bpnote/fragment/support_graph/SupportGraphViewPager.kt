/*
 * Serves the two pages of a ViewPager2, creating a motion graph fragment at position 0 and a sleep
 * graph fragment otherwise, and caches each by position so findFragmentByPosition can reach it
 * later.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SupportGraphViewPager(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val fragmentMap = HashMap<Int, Fragment>()

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {

        // Fragment生成
        return if (fragmentMap.containsKey(position)) {
            // すでにFMapに同じpositionのやつがあったらそれを返す
            fragmentMap[position]!!
        } else {
            // 無かったら作る
            val fragment = when(position) {
                // With an item count of two, the else branch only ever serves position 1.
                0 -> MotionGraphFragment.newInstance()
                else -> SleepGraphFragment.newInstance()
            }
            // positionとfragmentのペアをmapに格納
            fragmentMap[position] = fragment
            fragment
        }
    }

    // 指定したpositionのフラグメントを取得する。
    fun findFragmentByPosition(position: Int): Fragment? {
        // Null until createFragment has run for that position.
        return fragmentMap[position]
    }
}
