package jp.co.fenvelin.android.bpnote.model

/**
 * 睡眠のアドバイス情報
 */
data class SleepAdviceModel(
    val getUp: List<SleepAdviceChildModel> = listOf(),
    val getReady: List<SleepAdviceChildModel> = listOf())
