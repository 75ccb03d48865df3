/*
 * First page of the support walkthrough. Its button pops the top back-stack entry and adds page 2
 * over R.id.content with a new back-stack entry. Both operations are queued on the activity's
 * FragmentManager and run in that order. screenName supplies this page's label to GA4Fragment.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.databinding.FragmentSupportWalkThroughPage1Binding
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment

class SupportWalkThroughPage1Fragment: GA4Fragment() {

    companion object {
        fun newInstance() = SupportWalkThroughPage1Fragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    private lateinit var binding: FragmentSupportWalkThroughPage1Binding
    
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The single-argument inflate uses no parent, so the root's layout params are not resolved
        // against the container.
        this.binding = FragmentSupportWalkThroughPage1Binding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            // popBackStack only queues the pop. It runs before the add committed below because
            // pending operations execute in order.
            requireActivity().supportFragmentManager.popBackStack()
            val supportWalkThroughPage2Fragment = SupportWalkThroughPage2Fragment()
            requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.content, supportWalkThroughPage2Fragment)
                    .addToBackStack(null)
                    .commit()
        }
    }

    /**
     * Overrides GA4Fragment's screenName with this dialog's label.
     */
    override fun screenName(): String = "サポート説明1ダイアログ"
}
