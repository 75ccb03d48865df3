/*
 * Backup JSON entry for one user's profile, health-condition fields, alarm setting and time
 * ranges; peopleType defaults to -1, every other number to zero and each range to an empty string.
 */
package jp.co.fenvelin.android.bpnote.backup.model

/**
 * バックアップJsonのユーザ
 */
class Users {
    var order: Int = 0
    var name: String? = null
    var birthday: String? = null
    var sex: Int = 0
    var goalType: Int = 0
    // 0:若年 1:高齢 -1:どちらでもない
    var peopleType: Int = -1
    var diabetic: Int = 0
    var ckd: Int = 0
    var coronaryArtery: Int = 0
    var cerebrovascular: Int = 0
    var alarm: Int = 0
    // "HH:mm-HH:mm"
    var morningRange: String = ""
    var eveningRange: String = ""
    var systolic: Int = 0
    var diastolic: Int = 0
}
