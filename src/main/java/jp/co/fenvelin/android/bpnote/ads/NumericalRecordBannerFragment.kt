/*
 * Shows a tappable image banner on the numerical record screen, driven by
 * NumericalRecordBannerViewModel's uiState. onViewCreated wires the click handler, collects state
 * while the view is at least STARTED, then asks the view model to load banner info. A remote
 * config update that carries the banner's config key triggers another load. A shown banner gets
 * its image from Picasso and logs a view event; a tap logs a tap event and then opens an activity
 * or an in-app WebFragment.
 */
package jp.co.fenvelin.android.bpnote.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.databinding.ViewNumericalRecordBannerBinding
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.ADEvent
import jp.co.fenvelin.android.inhouse.ad.InHouseAdViewModel
import jp.lornelio.WebFragment
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NumericalRecordBannerFragment : Hilt_NumericalRecordBannerFragment() {
    /**
     * Assigned in onCreateView, so any access before that throws.
     */
    internal lateinit var binding: ViewNumericalRecordBannerBinding

    internal val numericalRecordBannerViewModel: NumericalRecordBannerViewModel by viewModels()
    private val inHouseAdViewModel: InHouseAdViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ViewNumericalRecordBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
        observeModels()

        // The refresh is requested only after the listener and both observers are attached.
        numericalRecordBannerViewModel.updateBannerInfo()
    }

    private fun setListeners() {
        binding.numericalRecordBanner.setOnClickListener { onBannerClicked() }
    }

    private fun observeModels() {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, running this block again for
            // the current state, so the view event can be logged more than once.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                numericalRecordBannerViewModel.uiState.collect {
                    when (it.showBanner) {
                        true -> {
                            binding.numericalRecordBanner.visibility = View.VISIBLE
                            Picasso.get()
                                .load(it.bannerImageUrl)
                                .into(binding.numericalRecordBannerImage)
                            ADEvent.ad_数値記録画面_バナー_view.sendLog(
                                listOf(EventParamString(EventParamKey.DETAIL, it.bannerDestinationUrl)),
                            )
                        }

                        false -> {
                            binding.numericalRecordBanner.visibility = View.GONE
                        }

                        // Null leaves the banner's current visibility untouched.
                        null -> {
                            /**
                             * 処理なし
                             */
                        }
                    }
                }
            }
        }

        inHouseAdViewModel.remoteConfigUpdated.observe(viewLifecycleOwner) {
            // A null set, or one without this key, skips the refresh.
            if (it?.contains(NumericalRecordBannerViewModel.CONFIG_KEY) == true) {
                numericalRecordBannerViewModel.updateBannerInfo()
            }
        }
    }

    private fun onBannerClicked() {
        val uiState = numericalRecordBannerViewModel.uiState.value
        ADEvent.ad_数値記録画面_バナー_tap.sendLog(listOf(EventParamString(EventParamKey.DETAIL, uiState.bannerDestinationUrl)))
        when {
            // Order matters: a package on the intent wins even when openExternalBrowser is "0".
            // Without intent data nothing starts, and a flag other than "0" or "1" with no package
            // does nothing.
            uiState.intent?.`package` != null || uiState.openExternalBrowser == "1" -> {
                if (uiState.intent?.data != null) {
                    requireActivity().startActivity(uiState.intent)
                }
            }

            uiState.openExternalBrowser == "0" -> {
                // Added over R.id.content and put on the back stack, so Back removes the web page.
                requireActivity().supportFragmentManager.beginTransaction().add(
                    R.id.content,
                    WebFragment.newInstance(uiState.bannerDestinationUrl),
                ).addToBackStack(null).commit()
            }
        }
    }
}
