/*
 * Serves a two-page ViewPager2 adapter with a motion graph page and a sleep graph page, and lets
 * callers fetch a live page fragment through the parent's child fragment manager.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SupportGraphViewPager(private val parent: Fragment) : FragmentStateAdapter(parent) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {

        // Fragment生成（呼ばれるたびに新しく作る）
        return when(position) {
            // Position 0 is the motion graph, and any other position gives the sleep graph.
            0 -> MotionGraphFragment.newInstance()
            else -> SleepGraphFragment.newInstance()
        }
    }

    // 指定したpositionのフラグメントを取得する。作り直し後に復元されたものも、アダプタが付ける"f"+itemIdのタグで探す
    fun findFragmentByPosition(position: Int): Fragment? {
        // This returns null if that page has not been created yet. With the default getItemId,
        // position 1 looks up tag "f1".
        return parent.childFragmentManager.findFragmentByTag("f${getItemId(position)}")
    }
}
