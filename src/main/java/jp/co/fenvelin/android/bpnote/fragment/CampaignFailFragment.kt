/*
 * Shows the campaign failure screen. onCreateView inflates the data-binding layout and binds it to
 * the DailyCampaignViewModel shared at activity scope, and onViewCreated wires the back button to
 * the activity's back handling.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.databinding.FragmentCampaignFailBinding
import jp.co.fenvelin.android.bpnote.viewmodel.DailyCampaignViewModel

class CampaignFailFragment : Fragment() {

  /**
   * Scoped to the activity, so this screen reads the same campaign state as any other fragment in
   * it that asks for this view model.
   */
  private val model: DailyCampaignViewModel by activityViewModels()


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = FragmentCampaignFailBinding.inflate(inflater, container, false)
    val view = binding.root

    binding.viewModel = model
    // Uses the view's lifecycle so lifecycle-aware bindings stop once the view is destroyed, even
    // if the fragment instance outlives it.
    binding.lifecycleOwner = viewLifecycleOwner

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    view.findViewById<Button>(R.id.back).setOnClickListener {
      this.onClickBack()
    }

  }

  private fun onClickBack() {
    // Leaves through the activity's normal back handling rather than removing this fragment
    // directly.
    requireActivity().onBackPressed()
  }

  companion object {

    fun newInstance(): CampaignFailFragment {
      return CampaignFailFragment()
    }
  }
}
