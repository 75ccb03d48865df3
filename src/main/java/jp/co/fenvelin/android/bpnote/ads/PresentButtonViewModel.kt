package jp.co.fenvelin.android.bpnote.ads

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import javax.inject.Inject
import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.bpnote.lib.RemoteConfigUtil
import jp.co.fenvelin.android.inhouse.ad.AdKey
import jp.co.fenvelin.android.inhouse.ad.InHouseAd
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PresentButtonViewModel @Inject constructor(
    private val application: Application,
) : AndroidViewModel(application) {

    private val _uiState = MutableStateFlow(PresentButtonUiState())
    val uiState = _uiState.asStateFlow()

    companion object {
        val CONFIG_KEY = AdKey.PRESENT_BUTTON.key
    }

    init {
        fetchPresentButtonInfo()
    }

    private fun fetchPresentButtonInfo() {
        updatePresentButtonInfo()
    }

    fun updatePresentButtonInfo() {
        RemoteConfigUtil.getInHouseAdModel(CONFIG_KEY)?.let { model ->
            setupPresentButtonInfo(model.data)
        }
    }

    private fun setupPresentButtonInfo(allAds: List<InHouseAd>?) {
        allAds?.let { ads ->
            val unreadCount = getUnreadCount(ads)
            if (ads.isNotEmpty()) {
                _uiState.update {
                    it.copy(
                        unreadCount = unreadCount,
                        presentList = ads
                    )
                }
            }
        }
    }

    fun recountUnread(){
        _uiState.value.presentList?.let {
            val unreadCount = getUnreadCount(it)
            if (it.isNotEmpty()) {
                _uiState.update {
                    it.copy(
                        unreadCount = unreadCount
                    )
                }
            }
        }
    }

    // Counts ads whose id does not appear in the stored list of clicked ids
    private fun getUnreadCount(allAds: List<InHouseAd>?): Int {
        var unreadCount = 0
        allAds?.let {
            val shared = WrapperShared(application.applicationContext)
            it.forEach { ad ->
                ad.id?.let {
                    val idListStr =
                        shared.getString(WrapperShared.PRESENT_BUTTON_CLICKED_IDS, "")
                    if (idListStr?.indexOf(it) == -1) {
                        unreadCount++
                    }
                }

            }
        }
        return unreadCount
    }
}
