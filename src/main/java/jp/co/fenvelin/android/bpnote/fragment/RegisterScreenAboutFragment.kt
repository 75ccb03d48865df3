/*
 * Shows an about screen with two buttons. Register pops this fragment from the activity back stack
 * and then asks the fragment tagged "calendar" to open recording. Close only pops. newInstance
 * sets an empty arguments bundle.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.co.fenvelin.android.bpnote.databinding.FragmenRegisterScreenAboutBinding

/**
 * A simple [Fragment] subclass.
 */
class RegisterScreenAboutFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): RegisterScreenAboutFragment {
            val fragment = RegisterScreenAboutFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmenRegisterScreenAboutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmenRegisterScreenAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // タッチ
        binding.registerBtn.setOnClickListener {
            // popBackStack only queues the pop, so toRecord runs before this fragment is actually
            // removed.
            requireActivity().supportFragmentManager.popBackStack()
            // The cast requires a CalendarFragment under the "calendar" tag; if none is found, or
            // another type is there, it throws.
            val calendarFragment = requireActivity().supportFragmentManager.findFragmentByTag("calendar")
            (calendarFragment as CalendarFragment).toRecord()
        }

        // タッチ
        binding.closeBtn.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }
}
