/*
 * Bundles what a banner view needs: a visibility flag, the image, the destination, a browser
 * setting and a ready Intent.
 */
package jp.co.fenvelin.android.bpnote.viewmodel

import android.content.Intent

data class SleepBannerUiState(
    val showBanner: Boolean? = null,

    val bannerImageUrl: String? = null,
    val bannerDestinationUrl: String? = null,
    val openExternalBrowser: String? = null,
    val intent: Intent? = null
)
