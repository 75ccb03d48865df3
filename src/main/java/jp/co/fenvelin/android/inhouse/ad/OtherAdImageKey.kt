package jp.co.fenvelin.android.inhouse.ad

enum class OtherAdImageKey(val key: String) {
}
