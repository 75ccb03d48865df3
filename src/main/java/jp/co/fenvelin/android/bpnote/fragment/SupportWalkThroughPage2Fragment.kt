/*
 * Second and last page of the support walkthrough. Its button pops the top back-stack entry, then
 * looks up the fragment tagged "support" and, if found, calls its clickSetting to open the Google
 * Fit or step-setting dialog.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.co.fenvelin.android.bpnote.databinding.FragmentSupportWalkThroughPage2Binding
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment

class SupportWalkThroughPage2Fragment: GA4Fragment()  {

    companion object {
        fun newInstance() = SupportWalkThroughPage2Fragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    private lateinit var binding: FragmentSupportWalkThroughPage2Binding
    
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentSupportWalkThroughPage2Binding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
            // The nullable cast turns a missing "support" fragment into no action. A fragment with
            // that tag of another type would throw ClassCastException.
            val supportTabFragment = requireActivity().supportFragmentManager.findFragmentByTag("support") as SupportTabFragment?
            supportTabFragment?.let {
                // clickSetting commits its own transaction, which is queued after the pop above,
                // so the dialog appears once this page is gone.
                it.clickSetting()
            }
        }
    }

    override fun screenName(): String = "サポート説明2ダイアログ"
}
