/*
 * Holds a Fragment and returns that same instance each time it is invoked.
 */
package jp.co.fenvelin.android.bpnote.fragment

import androidx.fragment.app.Fragment

class HomeFragmentSpecialInlinedViewModelsDefaultClosure(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
