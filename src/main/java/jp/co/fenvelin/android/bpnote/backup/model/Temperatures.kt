/*
 * Backup JSON entry for one body temperature reading, values defaulting to zero.
 */
package jp.co.fenvelin.android.bpnote.backup.model

/**
 * バックアップJsonの体温記録
 * (tempature はJsonのキー名のまま)
 */
class Temperatures {
    var order: Int = 0
    // "yyyyMMddHHmmss"
    var date: String = ""
    var tempature: Double = 0.0
}
