/*
 * Converts the app's stored health data to and from one JSON backup. createBackupJson reads every
 * user, morning/night window, condition, blood-pressure and temperature row through AppDatabase2.
 * It maps each row to the backup model, adds target pressures from default SharedPreferences and
 * serializes the BackupData with Gson. loadFromBackupJson goes the other way: the cnv*FromJson
 * helpers turn backup entries back into rows, and each table is cleared and refilled in turn.
 * Blood-pressure restore needs the morning/night list built from the users first, because getNight
 * classifies each reading's time against it.
 */
package jp.co.fenvelin.android.bpnote.backup

import android.content.Context

import androidx.preference.PreferenceManager

import com.google.gson.Gson

import jp.co.fenvelin.android.bpnote.backup.model.BackupData
import jp.co.fenvelin.android.bpnote.backup.model.Bprecords
import jp.co.fenvelin.android.bpnote.backup.model.Conditions
import jp.co.fenvelin.android.bpnote.backup.model.Temperatures
import jp.co.fenvelin.android.bpnote.backup.model.Users
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.model.BodyTempData
import jp.co.fenvelin.android.bpnote.model.MorningNightTimeTbl
import jp.co.fenvelin.android.bpnote.model.PressureData
import jp.co.fenvelin.android.bpnote.model.RecordTbl
import jp.co.fenvelin.android.bpnote.model.UserTbl

/**
 * All members sit in the companion object, so they are called as Backup.createBackupJson and so
 * on, without an instance.
 */
class Backup {
    companion object{
        //Json文字列を作成する
        fun createBackupJson(context: Context):String{
            // A new helper is made for each call, and all five lists are read up front before any
            // mapping starts.
            var sqlHelper = AppDatabase2(context)

            //全データを取得
            var userlist = sqlHelper.selectUser()
            var mntimelist = sqlHelper.selectMornigNightTime()
            var conditionList = sqlHelper.selectCondition()
            var pressureList = sqlHelper.selectPressure()
            var temperatureList = sqlHelper.selectTemperature()

            //一括データを作成
            var data = BackupData()
            //ユーザ
            for(i in 0 until userlist.size){
                //ユーザ
                val user = Users()
                //対象のMorningNightTimeTbl取得
                val mntime = getMnTime(userlist[i].uid, mntimelist)
                // order carries the user's uid; import uses it again as uid and as the key for the
                // target pressures in preferences.
                user.order = userlist[i].uid
                user.name = userlist[i].uname
                user.birthday = userlist[i].birthday
                user.sex = userlist[i].sex
                user.goalType = userlist[i].target
                //ユーザタイプ
                if(userlist[i].youngFlag == 1){
                    user.peopleType = 0
                }
                else if(userlist[i].oldFlag == 1){
                    user.peopleType = 1
                }
                user.diabetic = userlist[i].tounyobyoFlag

                user.ckd = userlist[i].ckdFlag
                user.coronaryArtery = userlist[i].kandomyakuFlag
                user.cerebrovascular = userlist[i].nokekkanFlag
                // alarm_status 0 and 1 both export as alarm 1, any other value as 0; import maps 1
                // back to status 1 and everything else to -1, so a status of 0 comes back as 1.
                if(userlist[i].alarm_status == 1 || userlist[i].alarm_status == 0){
                    user.alarm = 1
                }
                else{
                    user.alarm = 0
                }
                //mnTimeがnullでないなら読み取る
                if(mntime != null) {
                    //朝
                    val moningRange = String.format("%02d:%02d-%02d:%02d",
                        mntime.mor_start_time_h, mntime.mor_start_time_m,
                        mntime.mor_end_time_h, mntime.mor_end_time_m)
                    // With a 6:30 start and a 9:00 end this gives 06:30-09:00, the 11-character
                    // form that cnvMnTimeFromJson requires; with no matching time row, neither
                    // range is set here.
                    user.morningRange = moningRange

                    //夜間
                    val eveningRange = String.format("%02d:%02d-%02d:%02d",
                        mntime.nig_start_time_h, mntime.nig_start_time_m,
                        mntime.nig_end_time_h, mntime.nig_end_time_m)
                    user.eveningRange = eveningRange
                }
                //目標血圧
                user.systolic = PreferenceManager.getDefaultSharedPreferences(context).getInt(userlist[i].uid.toString() + "systolic", 0)
                user.diastolic = PreferenceManager.getDefaultSharedPreferences(context).getInt(userlist[i].uid.toString() + "diastolic", 0)

                data.users.add(user)
            }

            //体調記録
            for(i in 0 until conditionList.size) {
                //記録状態
                val condition = Conditions()
                condition.order = conditionList[i].uid
                // Condition dates hold only the day, so six zeros pad them to the 14-digit
                // yyyyMMddHHmmss form that the other records use.
                condition.date = conditionList[i].date.toString() + "000000"
                condition.weight = conditionList[i].weight.toDouble()
                // -1 is the database's no-value marker; the backup writes 0 instead, and
                // cnvConditionFromJson maps 0 back to -1.
                if(condition.weight == -1.0){
                    condition.weight = 0.0
                }
                condition.fat = conditionList[i].bodyFat.toDouble()
                if(condition.fat == -1.0){
                    condition.fat = 0.0
                }
                condition.medicine = conditionList[i].medicine
                condition.hospital = conditionList[i].doctor
                condition.memo = conditionList[i].memo
                condition.sleepTime = conditionList[i].sleepTime.toDouble()
                condition.sleepFeeling = conditionList[i].sleepFeeling

                data.conditions.add(condition)
            }

            //血圧記録
            for(i in 0 until pressureList.size){
                val bprecord = Bprecords()
                bprecord.order = pressureList[i].id
                // Date digits, then zero-padded hour and minute, then 00 seconds: a reading at
                // 7:05 ends in 070500.
                bprecord.date = pressureList[i].date.toString() +
                        String.format("%02d", pressureList[i].timeH) +
                        String.format("%02d", pressureList[i].timeM) +
                        "00"
                bprecord.high = pressureList[i].high
                bprecord.low = pressureList[i].low
                bprecord.pulse = pressureList[i].pulse

                data.bprecords.add(bprecord)
            }

            //体温記録
            for(i in 0 until temperatureList.size){
                val temperature = Temperatures()
                temperature.order = temperatureList[i].uid
                temperature.date = temperatureList[i].date.toString() +
                        String.format("%02d", temperatureList[i].time_h) +
                        String.format("%02d", temperatureList[i].time_m) +
                        "00"
                temperature.tempature = temperatureList[i].temp.toDouble()
                // A -1 temperature is exported as 0, the same way as weight and fat.
                if(temperature.tempature == -1.0){
                    temperature.tempature = 0.0
                }
                data.temeratures.add(temperature)
            }

            var gson = Gson()
            // The whole backup is returned as one string; nothing is written to storage here.
            var jsonStr = gson.toJson(data)
            return jsonStr
        }

        //MnTimeListクラスから該当のユーザIDと一致するMnTimeを返す
        private fun getMnTime(uid : Int, mnList : List<MorningNightTimeTbl>) : MorningNightTimeTbl? {
            // Linear scan: the first entry whose uid equals the argument is returned, and null
            // means there is no match.
            for (i in 0 until mnList.size) {
                if (uid == mnList[i].uid) {
                    return mnList[i]
                }
            }
            return null
        }

        /**
         * バックアップデータをデータベースへ保存する
         */
        fun loadFromBackupJson(context : Context, backupData : BackupData){
            //sqlite
            var sqlHelper = AppDatabase2(context)

            // The two lists grow in step, one entry per backup user, and target pressures go to
            // preferences inside this loop, before any table is touched.
            val userlist = ArrayList<UserTbl>()
            val mnTimelist = ArrayList<MorningNightTimeTbl>()
            for (i in 0 until backupData.users.size) {
                //ユーザ
                userlist.add(cnvUserFromJson(backupData.users[i]))
                //朝・夜時間
                mnTimelist.add(cnvMnTimeFromJson(backupData.users[i]))
                //目標血圧
                cnvSysolicAndDiasotolicFromJson(context, backupData.users[i])
            }
            //ユーザ登録
            sqlHelper.deleteUserAll()
            sqlHelper.insertUserAll(userlist)
            // mnTimelist is kept after insertion because cnvPressureFromJson needs it below to
            // classify readings.
            sqlHelper.insertMnAll(mnTimelist)

            // The first restored user's uid becomes LAST_UID in the Kouketsuatsu preferences; with
            // no users, the previous value stays.
            if(userlist.size > 0){
                // ユーザーIDの設定
                val settings = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
                settings.edit()
                    .putInt("LAST_UID", userlist[0].uid)
                    .apply()
            }

            //体調
            var stateList = ArrayList<RecordTbl>()
            for (i in 0 until backupData.conditions.size) {
                stateList.add(cnvConditionFromJson(backupData.conditions[i]))
            }
            // Each table is cleared just before its insert. If a conversion throws, the tables
            // already handled have been replaced and the rest are unchanged.
            sqlHelper.deleteConditionAll()
            sqlHelper.insertConditionAll(stateList)

            //血圧履歴
            val pressureList = ArrayList<PressureData>()
            for (i in 0 until backupData.bprecords.size) {
                var item = cnvPressureFromJson(backupData.bprecords[i], mnTimelist)
                pressureList.add(item)
            }
            sqlHelper.deletePressureAll()
            sqlHelper.insertPressureAll(pressureList)

            //体温履歴
            var temperatures = backupData.temeratures
            // A backup without a temperature list leaves the existing temperature table untouched
            // instead of emptying it.
            if(temperatures != null){
                val temperatureList = ArrayList<BodyTempData>()
                for (i in 0 until temperatures.size) {
                    var item = cnvTemperatureFromJson(temperatures[i])
                    temperatureList.add(item)
                }
                sqlHelper.deleteTemperatureAll()
                sqlHelper.insertTemperatureAll(temperatureList)
            }
        }

        /**
         * 目標最高・最低血圧の入力 ※SharedPreferencesに保存
         *
         */
        fun cnvSysolicAndDiasotolicFromJson(context : Context, user : Users) {
            //保存
            if(user.systolic != 0 && user.diastolic != 0){
                // Both values must be nonzero; otherwise nothing is written, and any target
                // already saved for this order remains.
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putInt(user.order.toString() + "systolic", user.systolic)
                    .putInt(user.order.toString() + "diastolic", user.diastolic)
                    .apply()
            }
        }
        /**
         * ユーザ情報をjsonから読み込むメソッド
         */
        fun cnvUserFromJson(user: Users) : UserTbl {
            // Flags that the branches below do not set keep the UserTbl defaults.
            var userData = UserTbl()
            userData.uid = user.order
            userData.uname = user.name
            userData.birthday = user.birthday
            userData.sex = user.sex
            userData.target = user.goalType
            if(user.peopleType == 0){
                userData.youngFlag = 1
            }
            else if(user.peopleType == 1){
                userData.oldFlag = 1
            }
            userData.tounyobyoFlag = user.diabetic
            userData.ckdFlag = user.ckd
            userData.kandomyakuFlag = user.coronaryArtery
            userData.nokekkanFlag = user.cerebrovascular
            if(user.alarm == 1) {
                userData.alarm_status = 1
            }
            else{
                userData.alarm_status = -1
            }

            return userData
        }

        /**
         * 朝・夜間時間をjsonから読み込むメソッド
         */
        fun cnvMnTimeFromJson(user: Users) : MorningNightTimeTbl {
            var mntimeData = MorningNightTimeTbl()
            mntimeData.uid = user.order
            // Ranges must be exactly HH:mm-HH:mm. For 21:00-05:30 this yields start 21:00 and end
            // 5:30. Any other length leaves the fields at their defaults, and non-digits in a
            // string of the right length make toInt throw.
            if(user.morningRange.length == 11) {
                mntimeData.mor_start_time_h = user.morningRange.substring(0, 2).toInt()
                mntimeData.mor_start_time_m = user.morningRange.substring(3, 5).toInt()
                mntimeData.mor_end_time_h = user.morningRange.substring(6, 8).toInt()
                // substring(9) takes the remaining two end-minute digits.
                mntimeData.mor_end_time_m = user.morningRange.substring(9).toInt()
            }
            if(user.eveningRange.length == 11) {
                mntimeData.nig_start_time_h = user.eveningRange.substring(0, 2).toInt()
                mntimeData.nig_start_time_m = user.eveningRange.substring(3, 5).toInt()
                mntimeData.nig_end_time_h = user.eveningRange.substring(6, 8).toInt()
                mntimeData.nig_end_time_m = user.eveningRange.substring(9).toInt()
            }

            return mntimeData
        }

        /**
         * 体調をjsonから読み込むメソッド
         */
        fun cnvConditionFromJson(condition: Conditions) : RecordTbl {
            var recordData = RecordTbl()
            recordData.uid = condition.order
            // Only the first 8 characters (yyyyMMdd) are kept; a shorter date string makes
            // substring throw.
            recordData.date = condition.date.substring(0,8).toLong()
            recordData.weight = condition.weight.toFloat()
            // A weight of 0 means unset and becomes -1, the reverse of the export mapping; body
            // fat is handled the same way.
            if(recordData.weight == 0.0.toFloat()){
                recordData.weight = -1.0f
            }
            recordData.bodyFat = condition.fat.toFloat()
            if(recordData.bodyFat == 0.0.toFloat()){
                recordData.bodyFat = -1.0f
            }
            recordData.medicine = condition.medicine
            recordData.doctor = condition.hospital
            recordData.memo = condition.memo
            recordData.sleepTime = condition.sleepTime.toFloat()
            recordData.sleepFeeling = condition.sleepFeeling

            return recordData
        }

        /**
         * 血圧をjsonから読み込むメソッド
         */
        fun cnvPressureFromJson(bprecords: Bprecords, mnTimes : List<MorningNightTimeTbl>) : PressureData {
            var pressureData = PressureData()
            pressureData.setId(bprecords.order)
            // The 14-character date splits into day (0-8), hour (8-10) and minute (10-12); the
            // seconds are ignored.
            pressureData.date = bprecords.date.substring(0,8).toInt()
            pressureData.high = bprecords.high
            pressureData.low = bprecords.low
            pressureData.pulse = bprecords.pulse
            pressureData.setTime_h(bprecords.date.substring(8,10).toInt())
            pressureData.setTime_m(bprecords.date.substring(10,12).toInt())
            // night is -1 when no time row matches; otherwise getNight returns 0, 1 or -1 from the
            // reading's hour and minute.
            val mntime = getMnTime(pressureData.id, mnTimes)
            pressureData.night = if(mntime != null) getNight(
                pressureData.timeH,
                pressureData.timeM,
                mntime
            ) else -1

            return pressureData
        }

        /**
         * 体温をjsonから読み込むメソッド
         */
        fun cnvTemperatureFromJson(temperatures: Temperatures) : BodyTempData {
            var temperatureData = BodyTempData()
            temperatureData.uid = temperatures.order
            // The date is sliced the same way as for blood pressure; the temperature is stored as
            // given, including 0.
            temperatureData.date = temperatures.date.substring(0,8).toLong()
            temperatureData.temp = temperatures.tempature.toFloat()
            temperatureData.time_h = temperatures.date.substring(8,10).toInt()
            temperatureData.time_m = temperatures.date.substring(10,12).toInt()

            return temperatureData
        }

        /**
         * 指定時刻が朝・夜間のどちらに当たるかを判定する
         *
         * @return 0:朝 1:夜間 -1:どちらでもない
         */
        private fun getNight(hour: Int, minute: Int, mnTime: MorningNightTimeTbl): Int {
            // Times map to 15 units per hour and 0.25 per minute, so 0:00 is 0 and 24:00 is 360;
            // for example, 21:30 is 315 + 7.5 = 322.5. night stays -1 unless a range below
            // contains the time.
            var night = -1

            // 時刻（0～360）
            val now = hour * 15 + 0.25f * minute

            // 朝時間
            val mornTimeStart = mnTime.mor_start_time_h * 15 + 0.25f * mnTime.mor_start_time_m
            val mornTimeEnd = mnTime.mor_end_time_h * 15 + 0.25f * mnTime.mor_end_time_m

            // 夜時間
            val nightStart = mnTime.nig_start_time_h * 15 + 0.25f * mnTime.nig_start_time_m
            val nightEnd = mnTime.nig_end_time_h * 15 + 0.25f * mnTime.nig_end_time_m

            // 朝時間開始と終了（開始が終了以降なら日付をまたぐ）
            if (mornTimeStart < mornTimeEnd) {
                // Ordinary range, inclusive at both ends.
                if (mornTimeStart <= now && now <= mornTimeEnd) {
                    night = 0
                }
            } else {
                // A start at or after the end wraps past midnight: 22:00-06:00 (330 to 90) matches
                // 330..360 or 0..90, so an equal start and end cover the whole day.
                if (mornTimeStart <= now && now <= 360f) {
                    night = 0
                } else if (0f <= now && now <= mornTimeEnd) {
                    night = 0
                }
            }

            // 夜間時間開始と終了（開始が終了以降なら日付をまたぐ）
            if (nightStart < nightEnd) {
                // The night check runs after the morning one, so a time inside both ranges returns
                // 1.
                if (nightStart <= now && now <= nightEnd) {
                    night = 1
                }
            } else {
                if (nightStart <= now && now <= 360f) {
                    night = 1
                } else if (0f <= now && now <= nightEnd) {
                    night = 1
                }
            }

            return night
        }
    }
}
