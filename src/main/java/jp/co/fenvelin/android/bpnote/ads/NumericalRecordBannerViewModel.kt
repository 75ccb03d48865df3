/*
 * Reads in-house banner entries from remote config and publishes the chosen one as UI state.
 * Callers invoke updateBannerInfo, which fetches the list and, when it is non-empty, copies one
 * entry's fields into the read-only flow.
 */
package jp.co.fenvelin.android.bpnote.ads

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import javax.inject.Inject

import jp.co.fenvelin.android.bpnote.lib.RemoteConfigUtil
import jp.co.fenvelin.android.bpnote.utils.BannerCheckUtil
import jp.co.fenvelin.android.inhouse.ad.AdKey
import jp.co.fenvelin.android.inhouse.ad.InHouseAd

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NumericalRecordBannerViewModel @Inject constructor(
    private val application: Application
) : AndroidViewModel(application) {

    companion object {
        val CONFIG_KEY = AdKey.BANNER_ON_NUMERIC_RECORD.key
    }

    private val _uiState = MutableStateFlow(NumericalRecordBannerUiState())
    val uiState: StateFlow<NumericalRecordBannerUiState> = _uiState.asStateFlow()

    fun updateBannerInfo() {
        // When remote config has no model for the key, the state stays unchanged.
        RemoteConfigUtil.getInHouseAdModel(CONFIG_KEY)?.let {
            getBannerInfo(it.data)
        }
    }

    private fun getBannerInfo(bannerList: List<InHouseAd>?) {
        // A null or empty list leaves the previous state, so showBanner stays null rather than
        // becoming false.
        if (bannerList.isNullOrEmpty().not()) {
            // The index comes from BannerCheckUtil, and the same entry feeds every field below.
            val bannerIndex = BannerCheckUtil.getBannerIndex(bannerList!!)
            _uiState.update {
                it.copy(
                    showBanner = true,
                    bannerImageUrl = bannerList[bannerIndex].imageUrl,
                    bannerDestinationUrl = bannerList[bannerIndex].destinationUrl,
                    openExternalBrowser = bannerList[bannerIndex].openExternalBrowser,
                    intent = BannerCheckUtil.getBannerIntent(bannerList[bannerIndex])
                )
            }
        }
    }
}
