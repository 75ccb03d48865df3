/*
 * Returns the captured fragment itself, so a view model obtained through it is scoped to that
 * fragment.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph

import androidx.fragment.app.Fragment

class SleepGraphFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
