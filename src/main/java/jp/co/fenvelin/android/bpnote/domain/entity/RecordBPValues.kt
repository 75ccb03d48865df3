package jp.co.fenvelin.android.bpnote.domain.entity

/**
 * 写真から読み取った血圧値
 * max: 最高血圧, min: 最低血圧, pulse: 脈拍(読み取れない場合は null)
 */
data class RecordBPValues(
    val min: Int? = null,
    val max: Int? = null,
    val pulse: Int? = null
)
