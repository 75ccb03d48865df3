package jp.co.fenvelin.android.bpnote.model

/**
 * プロモーションバナー
 */
data class CmnBannerModel(
    val adType: String,
    val url: String,
    val img: String,
    val openExternalBrowser: String)
