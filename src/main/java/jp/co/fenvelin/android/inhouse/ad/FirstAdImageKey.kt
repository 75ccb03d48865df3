/*
 * Keys for ad images that the downloader fetches once, before it stores its done flag.
 */
package jp.co.fenvelin.android.inhouse.ad

enum class FirstAdImageKey(val key: String) {
}
