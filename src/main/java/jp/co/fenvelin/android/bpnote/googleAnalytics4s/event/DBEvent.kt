/*
 * Analytics events; getEventName returns each constant's declared name, so the identifiers are the
 * logged strings.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s.event

enum class DBEvent: IEvent {
    add_家族情報,
    update_家族情報,
    delete_家族情報,
    update_降圧目標値,
    update_朝晩時間,

    血圧記録_血圧,
    血圧記録_脈拍,

    その他の記録_体重,
    その他の記録_体脂肪,
    その他の記録_体温,
    その他の記録_服薬,
    その他の記録_受診記録,
    その他の記録_睡眠時間,
    その他の記録_目覚めの気分,

    tap_数値記録画面_この血圧記録を削除する,
    tap_記録画面_その他の記録を削除する,
    tap_カレンダー_数値記録_保存,
    tap_カレンダー_血圧記録_保存;

    /**
     * Taken from name, so renaming a constant renames its logged event.
     */
    private val eventName = name
    override fun getEventName(): String = eventName
}
