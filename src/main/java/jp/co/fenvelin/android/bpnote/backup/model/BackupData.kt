/*
 * Top-level backup JSON holder whose four record lists each start empty rather than null.
 */
package jp.co.fenvelin.android.bpnote.backup.model

/**
 * バックアップJsonの全体
 * (temeratures はJsonのキー名のまま)
 */
class BackupData {
    var users: ArrayList<Users> = ArrayList()
    var conditions: ArrayList<Conditions> = ArrayList()
    var bprecords: ArrayList<Bprecords> = ArrayList()
    var temeratures: ArrayList<Temperatures> = ArrayList()
}
