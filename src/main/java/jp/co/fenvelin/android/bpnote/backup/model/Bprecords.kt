/*
 * Backup JSON entry for one blood pressure reading, numbers defaulting to zero.
 */
package jp.co.fenvelin.android.bpnote.backup.model

/**
 * バックアップJsonの血圧記録
 */
class Bprecords {
    var order: Int = 0
    // "yyyyMMddHHmmss"
    var date: String = ""
    var high: Int = 0
    var low: Int = 0
    var pulse: Int = 0
}
