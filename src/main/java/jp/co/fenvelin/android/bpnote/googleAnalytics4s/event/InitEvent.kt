/*
 * Analytics events whose logged names are their constant names, sent through sendLog.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s.event

enum class InitEvent: IEvent {
    tap_バックアップ_復元して使う,
    tap_ウォークスルー_スキップ,
    tap_初回設定_血圧記録_後で記録する;

    private val eventName = name
    override fun getEventName(): String = eventName
}
