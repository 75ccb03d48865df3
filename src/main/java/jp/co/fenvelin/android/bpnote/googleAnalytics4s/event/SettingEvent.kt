/*
 * Analytics events whose reported names are the constant identifiers themselves, passed on when
 * sendLog runs.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s.event

enum class SettingEvent: IEvent {
    tap_アラーム設定変更_測定時間アラーム,
    tap_アラーム設定変更_保存ボタン,
    tap_バックアップ_コードとパスワードを取得,
    tap_医療従事者向けページ_お問い合わせ,
    tap_Googleフィット連携;

    private val eventName = name
    override fun getEventName(): String = eventName
}
