package jp.co.fenvelin.android.bpnote.model

/**
 * カレンダーの更新情報モデル
 */
data class CalendarUpdate(val isUpdate:Boolean = true,
                          val isRecordPressureAdd : Boolean = false,
                          val isRecordPressureUpdate : Boolean = false,
                          val isRecordPressureDelete : Boolean = false)
