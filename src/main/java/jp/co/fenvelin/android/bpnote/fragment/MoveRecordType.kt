/*
 * Names each way of opening recording, with a label in detailName.
 */
package jp.co.fenvelin.android.bpnote.fragment

enum class MoveRecordType(val detailName: String) {
    HEADER_TAP("右上記録ボタン"),
    CALENDAR_DATE_TAP("カレンダー日付"),
    DATA_AREA_TAP("カレンダー下部分"),
    FLOATING("フロート")
}
