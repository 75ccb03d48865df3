/*
 * Static helpers around the user table and preferences. convertMokuhyo turns each user's numeric
 * target into one flag column set to 1 and then stores update_boot_first as false.
 * getCurrentRecordAlarmSetting looks up the alarm status for the user id last saved in
 * preferences, and isStaging is fixed to false.
 */
package jp.co.fenvelin.android.bpnote.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.core.WrapperShared;
import jp.co.fenvelin.android.bpnote.model.UserTbl;

public class UserUtils {
    public static Boolean isStaging() {
        return false;
    }

    public static void convertMokuhyo(Context context) {
        AppDatabase2 db = new AppDatabase2(context);
        List<UserTbl> userData = db.selectUser();
        int uid;
        String sql;
        // Each user gets its own UPDATE; for example, uid 7 with target 3 yields UPDATE on the
        // user table SET ckd_flag = 1 WHERE uid = 7.
        for (UserTbl user : userData) {
            uid = user.getUid();
            int target = user.getTarget();
            sql = " UPDATE " + AppDatabase2.user + " SET ";
            switch (target) {
                case 0:
                    sql = sql + " young_flag = 1";
                    break;
                case 1:
                    sql = sql + " old_flag = 1";
                    break;
                case 2:
                    sql = sql + " tonyobyo_flag = 1";
                    break;
                case 3:
                    sql = sql + " ckd_flag = 1";
                    break;
                case 4:
                    sql = sql + " kandomyaku_flag = 1";
                    break;
                case 5:
                    sql = sql + " nokekkan_flag = 1";
                    break;
            }
            sql = sql + " WHERE uid = " + uid;
            db.execSql(sql);
        }
        // The flag is written only after every row has been updated.
        new WrapperShared(context).saveBoolean("update_boot_first", false);

    }

    public static boolean getCurrentRecordAlarmSetting(Context context) {
        AppDatabase2 database2 = new AppDatabase2(context);
        SharedPreferences preferences = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
        // When LAST_UID was never stored, -1 is passed to getAlarmStatus.
        int currentUid = preferences.getInt("LAST_UID", -1);
        return database2.getAlarmStatus(currentUid);
    }
}
