/*
 * Shows the present button and keeps it in step with PresentButtonViewModel.uiState, which
 * activityViewModels shares across the activity. onViewCreated makes a tap open the present list.
 * It also collects state only while the fragment is at least STARTED, restarting the collection
 * each time it re-enters that state.
 */
package jp.co.fenvelin.android.bpnote.ads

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
import jp.lornelio.PresentListFragment
import kotlinx.coroutines.launch

/**
 * プレゼントボタン(未読数つき). タップでプレゼント一覧を開く
 */
@AndroidEntryPoint
class PresentButtonFragment : Hilt_PresentButtonFragment() {
    private val presentButtonViewModel: PresentButtonViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_present_button, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val unreadCount = view.findViewById<TextView>(R.id.unread_count)

        // The list is added over R.id.content and put on the back stack, so Back pops it and
        // leaves the screen beneath in place.
        view.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.content, PresentListFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                presentButtonViewModel.uiState.collect {
                    // A null or empty list hides the whole button; the badge shows only for a
                    // count above zero, e.g. 3 shows "3" and 0 hides it.
                    view.visibility = if (it.presentList.isNullOrEmpty()) View.GONE else View.VISIBLE
                    unreadCount.text = it.unreadCount.toString()
                    unreadCount.visibility = if (it.unreadCount > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
