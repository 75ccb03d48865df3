package jp.co.fenvelin.android.bpnote.model

/**
 * 睡眠のアドバイス内容
 */
data class SleepAdviceChildModel(
    val id:Int,
    val title: String,
    val advice: String)
