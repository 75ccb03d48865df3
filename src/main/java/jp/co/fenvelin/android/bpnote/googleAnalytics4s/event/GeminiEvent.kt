/*
 * Analytics events logged under their exact constant names; call sendLog, optionally passing
 * parameters.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s.event

enum class GeminiEvent: IEvent {
    tap_カメラで読み取る,
    tap_正しく読み取れなかった場合はこちら,
    gemini_呼び出し上限,
    gemini_送信,
    gemini_画像送信,
    gemini_レスポンスエラー;

    private val eventName = name
    override fun getEventName(): String = eventName
}
