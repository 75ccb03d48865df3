/*
 * Shows a list of in-house ads (the present list) taken from a view model shared with the host
 * activity. Tapping an item appends its id to a comma-joined string in WrapperShared, asks the
 * view model to recount unread items, opens the destination in an in-app WebFragment or an
 * external browser, and logs a tap event. The list adapter is rebuilt from the view model's
 * uiState, which is collected only while the fragment is started.
 */
package jp.lornelio

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.ads.PresentButtonViewModel
import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.bpnote.databinding.FragmentPresentListBinding
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.ADEvent
import jp.co.fenvelin.android.inhouse.ad.InHouseAd
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PresentListFragment : Hilt_PresentListFragment() {
    /**
     * Scoped to the activity, so recountUnread updates the same state that other screens of that
     * activity observe.
     */
    private val presentViewModel: PresentButtonViewModel by activityViewModels()
    override fun screenName(): String = "プレゼント"

    lateinit var binding: FragmentPresentListBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPresentListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        observeModels()

        // Logged every time the view is created, including when the fragment comes back from the
        // back stack.
        ADEvent.ad_プレゼント_view.sendLog()
    }

    private fun setListeners() {
        binding.list.setOnItemClickListener { parent, view, position, _ ->
            val adapter = binding.list.adapter as PresentListAdapter
            val item = adapter.getItem(position) as InHouseAd

            activity?.apply {
                val shared = WrapperShared(this)
                // Ids build up as a comma-joined string: starting from "" and tapping id 5 gives
                // ",5", and tapping 5 again gives ",5,5".
                val readIds: String = WrapperShared(parent!!.context).getString("PRESENT_BUTTON_CLICKED_IDS", "")
                val newIds = "$readIds,${item.id}"
                shared.saveString("PRESENT_BUTTON_CLICKED_IDS", newIds)

                // 未読数再算出
                presentViewModel.recountUnread()

                // プレゼントページ表示
                if (item.openExternalBrowser ?: "0" == "0") {
                    // Taken when openExternalBrowser is null or "0". The page is added over
                    // R.id.content with a back-stack entry, so Back returns to this list.
                    supportFragmentManager.beginTransaction()
                        .add(R.id.content, WebFragment.newInstance(item.destinationUrl))
                        .addToBackStack(null)
                        .commit()
                } else {
                    // Any other openExternalBrowser value hands the URL to whatever app handles
                    // ACTION_VIEW.
                    val uri = Uri.parse(item.destinationUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    this@PresentListFragment.startActivity(intent)
                }
                // Clears every compound drawable on the tapped row's title at once, without
                // waiting for the adapter to be rebuilt.
                val title = view.findViewById<TextView>(R.id.title)
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                ADEvent.ad_プレゼント_tap.sendLog(params = listOf(EventParamString(EventParamKey.DETAIL, item.destinationUrl)))
            }
        }
        binding.transparentArea.setOnClickListener {
            // Pops the activity's top back-stack entry.
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun observeModels() {
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and restarts from the current
            // state when it is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                presentViewModel.uiState.collect { newState ->
                    newState.presentList?.let {
                        // Each non-null list replaces the adapter; a null list keeps the current
                        // one.
                        binding.list.adapter = PresentListAdapter(requireContext(), it)
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance() : PresentListFragment {
            val fragment = PresentListFragment()
            val args = Bundle()
            // The arguments bundle is left empty.
            fragment.arguments = args
            return fragment
        }
    }
}
