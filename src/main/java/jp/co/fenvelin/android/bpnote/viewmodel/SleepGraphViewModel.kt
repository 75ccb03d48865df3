/*
 * Fetches sleep advice and an in-house banner and publishes each through LiveData. getSleepAdvice
 * calls the repository in a coroutine. It picks getUp and getReady entries at one index supplied
 * by preferences and posts them as a pair, or posts a network error string on any non-success
 * result. Banner updates run synchronously: a banner list is reduced to one entry whose fields and
 * Intent become a SleepBannerUiState.
 */
package jp.co.fenvelin.android.bpnote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.infra.repository.banner.BannerRepository
import jp.co.fenvelin.android.bpnote.infra.repository.preferences.PreferencesRepository
import jp.co.fenvelin.android.bpnote.infra.repository.sleep.SleepRepository
import jp.co.fenvelin.android.bpnote.model.SleepAdviceChildModel
import jp.co.fenvelin.android.bpnote.support.ResultWrapper
import jp.co.fenvelin.android.bpnote.utils.BannerCheckUtil
import jp.co.fenvelin.android.bpnote.utils.Logger
import jp.co.fenvelin.android.inhouse.ad.AdKey
import jp.co.fenvelin.android.inhouse.ad.InHouseAd
import kotlinx.coroutines.launch
import javax.inject.Inject

class SleepGraphViewModel @Inject constructor(
        private val sleepRepository: SleepRepository,
        private val preferencesRepository: PreferencesRepository,
        private val bannerRepository: BannerRepository
) : BaseViewModel() {

    val sleepAdvice = MutableLiveData<Pair<SleepAdviceChildModel, SleepAdviceChildModel>>() // (getUp, getReady)

    fun getSleepAdvice() {
        // Runs on viewModelScope, so the call is cancelled when the ViewModel is cleared; results
        // reach observers through postValue.
        viewModelScope.launch {
            // ＃＃＃ チーム共通の処理 ＃＃＃
            when (val result = apiCall { sleepRepository.getSleepAdvice() }) {
                is ResultWrapper.Success -> {
                    // ●●● 各画面独自の処理 ●●●
                    result.response?.let {
                        // getUp の件数を取得する
                        val adviceCount = it.getUp.size
                        // 表示するアドバイスのインデックス
                        val adviceIndex = preferencesRepository.getSleepAdviceIndex(adviceCount)
                        Logger.d("### adviceIndex:[$adviceIndex] ###")
                        // The same index selects from both lists, keeping the pair aligned; a null
                        // response posts nothing.
                        val first = it.getUp[adviceIndex]
                        val second = it.getReady[adviceIndex]
                        // getUp、getReady のアドバイス配列からadviceIndexで指定した要素を取り出す
                        sleepAdvice.postValue(Pair(first, second))
                    }
                }
                else -> {
                    // ＃＃＃ チーム共通の処理 ＃＃＃
                    errorMessage.postValue(R.string.cmn_api_error_network)
                }
            }
        }
    }

    val sleepBanner = MutableLiveData<SleepBannerUiState>()

    companion object {
        val CONFIG_KEY = AdKey.BANNER_ON_SLEEP_GRAPH.key
    }

    fun getSleepBanner() {
        updateBannerInfo()
    }

    /**
     * バナー情報を更新する
     */
    fun updateBannerInfo() {
        // A null list leaves sleepBanner unchanged.
        bannerRepository.getSleepBannerList()?.let {
            getBannerInfo(it)
        }
    }

    /**
     * バナー情報を取得
     */
    private fun getBannerInfo(bannerList: List<InHouseAd>) {
        // An empty list posts nothing, so observers keep any earlier banner state.
        if (bannerList.isNotEmpty()) {
            val bannerIndex = BannerCheckUtil.getBannerIndex(bannerList)
            // All fields come from the one entry at bannerIndex, e.g. index 2 of a 3-item list
            // uses the third banner.
            val uiState = SleepBannerUiState(true, bannerList[bannerIndex].imageUrl, bannerList[bannerIndex].destinationUrl,
                    bannerList[bannerIndex].openExternalBrowser, BannerCheckUtil.getBannerIntent(bannerList[bannerIndex]))
            sleepBanner.postValue(uiState)
        }
    }
}
