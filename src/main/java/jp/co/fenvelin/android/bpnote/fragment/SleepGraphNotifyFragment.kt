/*
 * Shows a sleep-graph notice: when its view is created it stores false under SLEEP_GRAPH_NOTIFY in
 * the private "Kouketsuatsu" preferences, and its close button pops the back stack.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.edit
import androidx.fragment.app.Fragment

import jp.co.fenvelin.android.bpnote.databinding.FragmenSleepGraphNotifyBinding

class SleepGraphNotifyFragment : Fragment()  {

    companion object {
        @JvmStatic
        fun newInstance() = SleepGraphNotifyFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    private lateinit var binding : FragmenSleepGraphNotifyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attach lets the Fragment attach the returned root to the container
        // itself.
        this.binding = FragmenSleepGraphNotifyBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //sleepGraphを再度見た時に通知を出さない
        requireContext().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).edit {
            // The edit block applies asynchronously, and the write repeats every time the view is
            // created, so the key stays false after any visit.
            putBoolean("SLEEP_GRAPH_NOTIFY", false)
        }

        // Pops whichever entry is on top of the activity's back stack, asynchronously.
        binding.closeBtn.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }
}
