/*
 * Shows the campaign success screen bound to the activity-scoped DailyCampaignViewModel and
 * handles three taps. Back defers to the activity's back handling. Share builds a text from the
 * campaign title and a share URL and opens a system chooser. The banner stacks a WebFragment over
 * R.id.content. Share and banner taps are also recorded through PRAnalytics.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.databinding.FragmentCampaignSuccessBinding
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.utils.CampaignUtil
import jp.co.fenvelin.android.bpnote.viewmodel.DailyCampaignViewModel
import jp.lornelio.WebFragment

class CampaignSuccessFragment : Fragment() {

  /**
   * This is the same activity-scoped instance the fail screen uses, so getCampaignTitle reflects
   * the campaign currently held there.
   */
  private val model: DailyCampaignViewModel by activityViewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = FragmentCampaignSuccessBinding.inflate(inflater, container, false)
    val view = binding.root

    binding.viewModel = model
    binding.lifecycleOwner = viewLifecycleOwner

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    view.findViewById<Button>(R.id.back).setOnClickListener {
      this.onClickBack()
    }

    view.findViewById<TextView>(R.id.text_share)
      .setOnClickListener { this.onClickShare() }
    view.findViewById<ImageView>(R.id.stretch_banner)
      .setOnClickListener { this.onClickBanner() }

  }

  private fun onClickBack() {
    requireActivity().onBackPressed()
  }

  private fun onClickShare() {
    Log.d("****", "onClickShare")

    PRAnalytics.getInstance()
      .log("ユーザー操作", "毎日チャレンジ_キャンペーン_共有", "")
    // 0x1F389 lies above the Basic Multilingual Plane, so toChars returns a surrogate pair, and
    // String joins that pair into one emoji.
    val emoji = String(Character.toChars(0x01F389))
    val shareUrl = CampaignUtil.getShareUrl()
    // The title comes from the view model, and the URL is appended last, after the fixed campaign
    // lines.
    val shareText = "毎日チャレンジ「${model.getCampaignTitle()}」をクリアしました$emoji\n" +
      "3月の血圧 #キャンペーン に参加して #Amazonギフト券 をゲットしよう！\n" +
      "#血圧ノート @sample_account\n" + shareUrl
    ShareCompat.IntentBuilder(requireActivity())
      .setType("text/plain")
      .setText(shareText)
      .createChooserIntent()
      .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      .apply {
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser starts only if some activity resolves it, so a device with no handler skips
        // sharing instead of throwing.
        if (resolveActivity(requireContext().packageManager) != null) {
          startActivity(this)
        }
      }
  }

  private fun onClickBanner() {
    Log.d("****", "onClickBanner")
    val bannerUrl = "https://media.site.example/lp/hbp_campaign_march"
    val fragment = WebFragment.newInstance(bannerUrl)
    // add, rather than replace, keeps this screen underneath, and addToBackStack lets back remove
    // the web page and return here.
    requireActivity().supportFragmentManager
      .beginTransaction()
      .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
      .add(R.id.content, fragment)
      .addToBackStack(null)
      .commit()

    PRAnalytics.getInstance().log(
      "ユーザー操作",
      "毎日チャレンジ_キャンペーン_バナー_${bannerUrl}",
      ""
    )
  }

  companion object {

    fun newInstance(): CampaignSuccessFragment {
      return CampaignSuccessFragment()
    }
  }
}
