/*
 * Immutable banner display state; every field, including the show flag, starts null until filled.
 */
package jp.co.fenvelin.android.bpnote.ads

import android.content.Intent

data class NumericalRecordBannerUiState(
    val showBanner: Boolean? = null,
    val bannerImageUrl: String? = null,
    val bannerDestinationUrl: String? = null,
    val openExternalBrowser: String? = null,
    val intent: Intent? = null
)
