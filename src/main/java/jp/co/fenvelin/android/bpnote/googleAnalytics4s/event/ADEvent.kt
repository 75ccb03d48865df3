/*
 * Analytics events whose logged name is each constant's declared name, unchanged; send one with
 * sendLog.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s.event

enum class ADEvent: IEvent {
    ad_数値記録画面_バナー_view,
    ad_数値記録画面_バナー_tap,
    ad_プレゼント_tap,
    ad_プレゼント_view,
    ad_サポート_睡眠バナー_view,
    ad_サポート_睡眠バナー_tap;

    private val eventName = name
    override fun getEventName(): String = eventName
}
