/*
 * Unread count and present list for the button; a null list hides it.
 */
package jp.co.fenvelin.android.bpnote.ads

import jp.co.fenvelin.android.inhouse.ad.InHouseAd

data class PresentButtonUiState(
    val unreadCount: Int = 0,
    val presentList: List<InHouseAd>? = null
)
