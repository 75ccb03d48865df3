/*
 * Looks up the in-house ad model stored in remote config under the sleep graph view model's config
 * key and returns its ad list.
 */
package jp.co.fenvelin.android.bpnote.infra.repository.banner

import javax.inject.Inject

import jp.co.fenvelin.android.bpnote.lib.RemoteConfigUtil
import jp.co.fenvelin.android.bpnote.viewmodel.SleepGraphViewModel
import jp.co.fenvelin.android.inhouse.ad.InHouseAd

class BannerRepository @Inject constructor() {
    fun getSleepBannerList(): List<InHouseAd>? {
        // Returns null when no model exists for that key.
        return RemoteConfigUtil
            .getInHouseAdModel(SleepGraphViewModel.CONFIG_KEY)?.data
    }
}
