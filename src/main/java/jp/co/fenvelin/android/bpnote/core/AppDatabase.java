/*
 * Manages a SQLite file holding a user table and a per-day record table through SQLiteOpenHelper,
 * creating both tables when the file is first opened. Each public method opens a database handle,
 * runs its statements with bound arguments and closes the handle before returning, so no
 * connection is held between calls. A new user id is the current maximum id plus one. Record rows
 * are keyed by user id together with date, and their values are read from RecordTbl_old getters.
 */
package jp.co.fenvelin.android.bpnote.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import jp.co.fenvelin.android.bpnote.model.RecordTbl_old;
import jp.co.fenvelin.android.bpnote.model.UserTbl;

public class AppDatabase extends SQLiteOpenHelper {

  final private String SQL_CREATE_USER =
      "create table user_tbl (uid INTEGER, uname TEXT, birthday TEXT, sex INTEGER, target INTEGER)";
  /**
   * The composite key allows one row per user per date. Inserting a second row for the same pair
   * makes execSQL throw an SQLException, so changes to an existing day must go through
   * updateRecord.
   */
  final private String SQL_CREATE_RECORD =
      "create table record_tbl (uid INTEGER, date INTEGER, "
          + "morning_high INTEGER, morning_low INTEGER, morning_pulse INTEGER, "
          + "night_high INTEGER, night_low INTEGER, night_pulse INTEGER, "
          + "weight REAL, body_fat REAL, medicine INTEGER, memo TEXT, "
          + "PRIMARY KEY(uid, date))";
  final private String SQL_INSERT_USER =
      "insert into user_tbl (uid, uname, birthday, sex, target) values (?, ?, ?, ?, ?)";
  final private String SQL_UPDATE_USER =
      "update user_tbl set uname=?, birthday=?, sex=?, target=? where uid=?";
  final private String SQL_SELECT_USER_MAX = "select max(uid) from user_tbl";
  final private String SQL_SELECT_USER_INFO =
      "select uname, birthday, sex, target from user_tbl where uid=?";
  final private String SQL_INSERT_RECORD =
      "insert into record_tbl "
          + "(uid, date, morning_high, morning_low, morning_pulse, night_high, night_low, night_pulse, weight, body_fat, medicine, memo) "
          + "values "
          + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  /**
   * Bound values follow placeholder order: the ten measurement columns first, then uid and date
   * for the where clause. updateRecord builds its argument array in that same order.
   */
  final private String SQL_UPDATE_RECORD =
      "update record_tbl "
          + "set morning_high=?, morning_low=?, morning_pulse=?, night_high=?, night_low=?, night_pulse=?, weight=?, body_fat=?, medicine=?, memo=? "
          + "where uid=? and date=?";

  public AppDatabase(Context context) {
    // Uses schema version 1 and no cursor factory; onCreate runs only when the file does not exist
    // yet.
    super(context, "database.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(SQL_CREATE_USER);
    db.execSQL(SQL_CREATE_RECORD);
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {}

  public int insertUser(String userName, String birth, int sex, int target) {

    SQLiteDatabase db = this.getWritableDatabase();

    // 新しい uid は既存の最大値 + 1
    int uid;
    // An aggregate query always returns exactly one row, so the single moveToNext lands on it. For
    // example, with uids 1 and 2 present, the new uid is 2 + 1 = 3.
    Cursor result = db.rawQuery(SQL_SELECT_USER_MAX, null);
    result.moveToNext();
    uid = result.getInt(0) + 1;
    result.close();

    db.execSQL(SQL_INSERT_USER, new Object[] {uid, userName, birth, sex, target});

    db.close();

    return uid;
  }

  public void updateUser(int uid, String userName, String birth, int sex, int target) {
    SQLiteDatabase db = this.getWritableDatabase();

    db.execSQL(SQL_UPDATE_USER, new Object[] {userName, birth, sex, target, uid});

    db.close();
  }

  public UserTbl selectUserById(int uid) {
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor result = db.rawQuery(SQL_SELECT_USER_INFO, new String[] {String.valueOf(uid)});
    result.close();
    db.close();
    return null;
  }

  public void insertRecord(RecordTbl_old recordTbl) {
    Log.d("boze", "" + recordTbl.getDate());

    SQLiteDatabase db = this.getWritableDatabase();

    // execSQL binds arguments by position, so this array must match the column list of
    // SQL_INSERT_RECORD one to one.
    db.execSQL(
        SQL_INSERT_RECORD,
        new Object[] {
          recordTbl.getUid(),
          recordTbl.getDate(),
          recordTbl.getMorningHigh(),
          recordTbl.getMorningLow(),
          recordTbl.getMorningPulse(),
          recordTbl.getNightHigh(),
          recordTbl.getNightLow(),
          recordTbl.getNightPulse(),
          recordTbl.getWeight(),
          recordTbl.getBodyFat(),
          recordTbl.getMedicine(),
          recordTbl.getMemo()
        });

    db.close();
  }

  public void updateRecord(RecordTbl_old recordTbl) {
    Log.d("boze", "" + recordTbl.getDate());

    SQLiteDatabase db = this.getWritableDatabase();

    db.execSQL(
        SQL_UPDATE_RECORD,
        new Object[] {
          recordTbl.getMorningHigh(),
          recordTbl.getMorningLow(),
          recordTbl.getMorningPulse(),
          recordTbl.getNightHigh(),
          recordTbl.getNightLow(),
          recordTbl.getNightPulse(),
          recordTbl.getWeight(),
          recordTbl.getBodyFat(),
          recordTbl.getMedicine(),
          recordTbl.getMemo(),
          recordTbl.getUid(),
          recordTbl.getDate()
        });

    db.close();
  }
}
