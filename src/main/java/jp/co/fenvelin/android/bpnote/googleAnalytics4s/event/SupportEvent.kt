/*
 * Analytics events; each constant logs its own identifier as the event name when sendLog is
 * called.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s.event

enum class SupportEvent: IEvent {
    tap_サポート_グラフの期間,
    tap_サポート_歩数を設定する,
    tap_サポート_睡眠_グラフの期間,
    tap_Googleフィット_ダウンロード,
    tap_Googleフィット_連携する;

    private val eventName = name
    override fun getEventName(): String = eventName
}
