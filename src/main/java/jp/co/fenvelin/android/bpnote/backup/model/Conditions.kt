/*
 * Backup JSON entry for one day's condition record; numbers default to zero, the timestamp to an
 * empty string and memo to null.
 */
package jp.co.fenvelin.android.bpnote.backup.model

/**
 * バックアップJsonの体調記録
 */
class Conditions {
    var order: Int = 0
    // "yyyyMMddHHmmss"
    var date: String = ""
    var weight: Double = 0.0
    var fat: Double = 0.0
    var medicine: Int = 0
    var hospital: Int = 0
    var memo: String? = null
    var sleepTime: Double = 0.0
    var sleepFeeling: Int = 0
}
