/*
 * A SQLite helper for a database named "backup2" that holds an account table and four mirror
 * tables: user, condition, pressure and morning/night time. Every mirror row carries account_id,
 * app_db_id and web_db_id, which tie it to an account, to a row id returned by AppDatabase2, and
 * to an id passed in by the caller. The saveGlobal* methods write mirror rows straight from their
 * arguments, inserting when myInsertId is 0 and otherwise updating. The saveBackup* methods look
 * up the mirror row by account_id and web_db_id, update or insert through AppDatabase2, and on
 * insert record the new AppDatabase2 id in a mirror row. All instance methods share one writable
 * connection opened at construction; DeleteBackupUser, DeleteBackupCondition and checkOverlapPOST
 * close it, so each of them must be the last call made on an instance.
 */
package jp.co.fenvelin.android.bpnote.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;

/**
 * Owns the single connection in field db; callers get a fresh connection only by creating a new
 * instance.
 */
public class dbBackup2 extends SQLiteOpenHelper {

	/**
	 * Every query in this class builds its table name from these public static, non-final fields,
	 * so reassigning one redirects all later statements.
	 */
	public static String tb_name_account = "user_account";
	public static String tb_name_bu_user = "tbl_user_backup";
	public static String tb_name_bu_condition = "tbl_condition_backup";
	public static String tb_name_bu_pressure = "tbl_press_backup";
	public static String tb_name_bu_morning_night_time = "tbl_mn_time_backup";
		
	public dbBackup2(Context context) {
		// DB_VERSION is a compile-time constant, so it can be passed to super() even though it is
		// declared further down; a stored database with a lower version triggers onUpgrade.
		super(context, "backup2", null, DB_VERSION);
	}
	
	/**
	 * This initializer runs right after super() returns, so constructing the helper opens the
	 * database at once, running onCreate or onUpgrade first when needed.
	 */
	SQLiteDatabase db = getWritableDatabase();

	private static final int DB_VERSION = 3;
	
	@Override
	public void onCreate(SQLiteDatabase db) {

		// The id column is column 0 of a SELECT * on this table, which is why CheckUserAccount
		// reads the account id with getInt(0).
		String sql = "CREATE TABLE " + tb_name_account + " (" +
				"  id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"  kn_mail TEXT," +
				"  kn_pass TEXT" +
				");";
		db.execSQL(sql);
		
		// The insert paths here write the same AppDatabase2 user id into both uid and app_db_id,
		// and the caller's id into web_db_id.
		sql = "CREATE TABLE " + tb_name_bu_user + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"uid INTEGER, uname TEXT, birthday TEXT, sex INTEGER, target INTEGER," +
				" account_id INTEGER, app_db_id INTEGER, web_db_id INTEGER)";
		db.execSQL(sql);

		sql = "CREATE TABLE " + tb_name_bu_condition + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"uid INTEGER, date INTEGER, weight REAL, body_fat REAL, medicine INTEGER," +
				" doctor INTEGER, memo TEXT," +
				" account_id INTEGER, app_db_id INTEGER, web_db_id INTEGER)";
		db.execSQL(sql);

		// The night column holds 0, 1 or -1, as classified from the hour in saveGlobalRecords and
		// saveBackupRecords.
		sql = "CREATE TABLE " + tb_name_bu_pressure + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"uid INTEGER, date INTEGER, high INTEGER, low INTEGER, pulse INTEGER," +
				"time_h INTEGER,time_m INTEGER,night INTEGER,old_version INTEGER," +
				" account_id INTEGER, app_db_id INTEGER, web_db_id INTEGER)";
		db.execSQL(sql);

		// This schema matches the one onUpgrade creates, so fresh and upgraded databases end up
		// with an identical time table.
		sql = "CREATE TABLE " + tb_name_bu_morning_night_time + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"uid INTEGER, mor_start_time_h INTEGER, mor_start_time_m INTEGER, mor_end_time_h INTEGER, mor_end_time_m INTEGER," +
				" nig_start_time_h INTEGER, nig_start_time_m INTEGER, nig_end_time_h INTEGER, nig_end_time_m INTEGER," +
				" account_id INTEGER, app_db_id INTEGER, web_db_id INTEGER)";
		db.execSQL(sql);
		
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "";
		// An upgrade from version 1 or 2 only adds the time table and leaves the other tables as
		// they are; "if not exists" keeps the statement from failing when the table is already
		// present.
		if(oldVersion < 3) {
			/* v3より モーニング・ナイトタイムを本体から互換 */
			sql = "CREATE TABLE if not exists " + tb_name_bu_morning_night_time + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"uid INTEGER, mor_start_time_h INTEGER, mor_start_time_m INTEGER, mor_end_time_h INTEGER, mor_end_time_m INTEGER," +
					" nig_start_time_h INTEGER, nig_start_time_m INTEGER, nig_end_time_h INTEGER, nig_end_time_m INTEGER," +
					" account_id INTEGER, app_db_id INTEGER, web_db_id INTEGER)";
			db.execSQL(sql);
		}
	}
	
	/**
	 * Appends "os=android&version=<versionName>" to apiAdd without adding any separator, so apiAdd
	 * must already end in "?" or "&". For example, "api?" becomes "api?os=android&version="
	 * followed by the version name. If the package lookup fails, ver stays empty and the result
	 * ends in "&version=".
	 */
	public static String getAddURLParam(Context context, String apiAdd) {
	    String ver = "";

	    // バージョン情報を取得
	    PackageManager pm = context.getPackageManager();
	    try {
	        PackageInfo packageinfo = pm.getPackageInfo(context.getPackageName(), 0);
	        ver = packageinfo.versionName;

	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return apiAdd + "os=android" + "&version=" + ver;
	}
	
	/**
	 * Returns the id of the first row whose mail and pass both match, binding them as parameters;
	 * if no row matches, it inserts a new one and returns its id. A known mail with a different
	 * pass therefore creates a second account row.
	 */
	public int CheckUserAccount(String mail, String pass) {

		int AccountId;

		String sql = "SELECT * FROM " + tb_name_account + " WHERE kn_mail=? AND kn_pass=?;";

		SQLiteCursor cursor = (SQLiteCursor) db.rawQuery(sql, new String[] {
				String.valueOf(mail), String.valueOf(pass)
		});
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// データベースにある
			AccountId = cursor.getInt(0);
		} else {
			// データベースに無い
			ContentValues cv = new ContentValues();
			cv.put("kn_mail", mail);
			cv.put("kn_pass", pass);
			db.insert(tb_name_account, null, cv);
			// last_insert_rowid() is tracked per connection, so querying on the same db right
			// after the insert finds the new row; because id is an INTEGER PRIMARY KEY, it equals
			// that ROWID.
			sql = "SELECT * FROM " + tb_name_account + " WHERE ROWID = last_insert_rowid();";
			Cursor cursor2 = db.rawQuery(sql, null);
			cursor2.moveToFirst();
			AccountId = cursor2.getInt(0);
		}

		if (cursor != null) {
			cursor.close();
		}

		return AccountId;
	}

	public void saveGlobalUserID(int account_id, int myInsertId, String res_name, int res_gender, int res_birthday, int res_goal, int res_id, int local_id, int app_db_id) {	

		// res_birthday is in seconds; multiplying by 1000L does the math in long, so 1,000,000,000
		// s becomes 1,000,000,000,000 ms instead of overflowing int.
		String birthday = CalendarUtil.getStringDate(res_birthday * 1000L);
		// Incoming gender and goal are one higher than the stored values: an input of 1 is stored
		// as 0.
		int gender = res_gender - 1;
		int goal = res_goal - 1;
		
		// Zero means no mirror row exists yet. The insert stores app_db_id as uid too; the update
		// finds rows by web_db_id = local_id and leaves uid, app_db_id and web_db_id unchanged.
		if(myInsertId==0) {
			ContentValues val = new ContentValues();
			val.put("uid", app_db_id);
			val.put("uname", res_name);
			val.put("birthday", birthday);
			val.put("sex", gender);
			val.put("target", goal);
			
			val.put("account_id", account_id);
			val.put("app_db_id", app_db_id);
			val.put("web_db_id", local_id);
			
			System.out.println("[saveGlobalUserID]0 - val:"+val.toString());
			this.db.insert(tb_name_bu_user, null, val);
			
		}else {
			ContentValues val = new ContentValues();
			val.put("uname", res_name);
			val.put("birthday", birthday);
			val.put("sex", gender);
			val.put("target", goal);
			
			val.put("account_id", account_id);
			
			System.out.println("[saveGlobalUserID]1 - val:"+val.toString());
			String whereClause = "web_db_id = ?";
			String[] whereArgs = {
			    "" + local_id
			};
			this.db.update(tb_name_bu_user, val, whereClause, whereArgs);
		}
		
	}
	
	/**
	 * Keeps the defaults (morning 4:00–10:00, night 17:00–2:00) for any part whose parse fails.
	 * Each string is expected as "HH:mm-HH:mm", so "06:30-09:00" yields 6, 30, 9 and 0. A string
	 * without "-" throws ArrayIndexOutOfBoundsException at index [1], which is not caught here.
	 */
	public void saveGlobalTimerange(int account_id, int myInsertId, int res_id, int uId, String morningTimes, String nightTimes) {
		int morning_start_h = 4;
		int morning_start_m = 0;
		int morning_end_h = 10;
		int morning_end_m = 0;
		int night_start_h = 17;
		int night_start_m = 0;
		int night_end_h = 2;
		int night_end_m = 0;		
		String[] morningTimesDate = morningTimes.split("-");
		String[] nightTimesDate = nightTimes.split("-");
		
        // SimpleDateFormat and Calendar both use the default time zone, so HOUR_OF_DAY and MINUTE
        // give back the hour and minute exactly as written in the text.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        
        try {
        	// morning
			Date m_start_date = sdf.parse(morningTimesDate[0]);
			Date m_end_date = sdf.parse(morningTimesDate[1]);
			
			java.util.Calendar calender_start_m = java.util.Calendar
					.getInstance();
			java.util.Calendar calender_end_m = java.util.Calendar
					.getInstance();

			calender_start_m.setTime(m_start_date);
			calender_end_m.setTime(m_end_date);
			morning_start_h = calender_start_m
					.get(java.util.Calendar.HOUR_OF_DAY);
			morning_start_m = calender_start_m.get(java.util.Calendar.MINUTE);

			morning_end_h = calender_end_m.get(java.util.Calendar.HOUR_OF_DAY);
			morning_end_m = calender_end_m.get(java.util.Calendar.MINUTE);

			// night
			Date n_start_date = sdf.parse(nightTimesDate[0]);
			Date n_end_date = sdf.parse(nightTimesDate[1]);
			
			java.util.Calendar calender_start_n = java.util.Calendar
					.getInstance();
			java.util.Calendar calender_end_n = java.util.Calendar
					.getInstance();

			calender_start_n.setTime(n_start_date);
			calender_end_n.setTime(n_end_date);
			night_start_h = calender_start_n
					.get(java.util.Calendar.HOUR_OF_DAY);
			night_start_m = calender_start_n.get(java.util.Calendar.MINUTE);

			night_end_h = calender_end_n.get(java.util.Calendar.HOUR_OF_DAY);
			night_end_m = calender_end_n.get(java.util.Calendar.MINUTE);
			
			
        } catch (ParseException e) {
        	e.printStackTrace();
        }
        
        // Inserts link uId as both uid and app_db_id, with res_id as web_db_id; updates find rows
        // by web_db_id = res_id and change only the times and account_id.
        if(myInsertId==0) {
        	ContentValues val = new ContentValues();
        	
			val.put("uid", uId);
			val.put("mor_start_time_h", morning_start_h);
			val.put("mor_start_time_m", morning_start_m);
			val.put("mor_end_time_h", morning_end_h);
			val.put("mor_end_time_m", morning_end_m);
	
			val.put("nig_start_time_h", night_start_h);
			val.put("nig_start_time_m", night_start_m);
			val.put("nig_end_time_h", night_end_h);
			val.put("nig_end_time_m", night_end_m);
			
			val.put("account_id", account_id);
			val.put("app_db_id", uId);
			val.put("web_db_id", res_id);
			
			System.out.println("[saveGlobalTimerange]0 - val:"+val.toString());
			this.db.insert(tb_name_bu_morning_night_time, null, val);
        }else {
        	ContentValues val = new ContentValues();
        	
			val.put("mor_start_time_h", morning_start_h);
			val.put("mor_start_time_m", morning_start_m);
			val.put("mor_end_time_h", morning_end_h);
			val.put("mor_end_time_m", morning_end_m);
	
			val.put("nig_start_time_h", night_start_h);
			val.put("nig_start_time_m", night_start_m);
			val.put("nig_end_time_h", night_end_h);
			val.put("nig_end_time_m", night_end_m);
			
			val.put("account_id", account_id);
			
			System.out.println("[saveGlobalTimerange]1 - val:"+val.toString());
			String whereClause = "web_db_id = ?";
			String[] whereArgs = {
			    "" + res_id
			};
			this.db.update(tb_name_bu_morning_night_time, val, whereClause, whereArgs);
        }
	}
	/**
	 * Returns an open cursor that the caller must close. The ids are quoted as text, but SQLite
	 * applies the INTEGER column affinity, so '5' still matches the stored 5.
	 */
	public Cursor CheckGlobalUniqueUserIDinDB(int unique_id, int account_id) {

		Cursor cursor;

		String sql = "SELECT * FROM " + tb_name_bu_user + " WHERE app_db_id='" + unique_id
				+ "' AND account_id='" + account_id + "';";
		cursor = (SQLiteCursor) this.db.rawQuery(sql, null);

		return cursor;
	}

	/**
	 * date must be in the integer form that saveGlobalCondition stores, not raw seconds. The
	 * returned cursor stays open for the caller to close.
	 */
	public Cursor CheckGlobalUniqueConditionIDinDB(int unique_id, int date_int, int account_id) {

		Cursor cursor;
		String sql = "SELECT * FROM " + tb_name_bu_condition + " WHERE uid='" + unique_id + "' AND" +
				" date='" + date_int + "' AND" +
				" account_id='" + account_id + "';";
		cursor = (SQLiteCursor) this.db.rawQuery(sql, null);

		return cursor;
	}
	/**
	 * Matching on uid, date, hour, minute and account readings treats two readings from the same
	 * minute as one record; the cursor is left open for the caller.
	 */
	public Cursor CheckGlobalUniqueRecordIDinDB(int unique_id, int date_int, int account_id, int time_h, int time_m) {

		Cursor cursor;

		String sql = "SELECT * FROM " + tb_name_bu_pressure + " WHERE uid='" + unique_id + "' AND" +
				" date='" + date_int + "' AND" +
				" time_h='" + time_h + "' AND" +
				" time_m='" + time_m + "' AND" +
				" account_id='" + account_id + "';";

		cursor = (SQLiteCursor) this.db.rawQuery(sql, null);

		return cursor;
	}

	/**
	 * Searches by uid alone, across every account, and returns the web_db_id of the first match,
	 * or -1 when there is none.
	 */
	public int GetFamilyUniqueID(int family_id) {

		int unique_id;

		String sql = "SELECT * FROM " + tb_name_bu_user + " WHERE uid='" + family_id + "';";
		SQLiteCursor cursor = (SQLiteCursor) this.db.rawQuery(sql, null);

		if(cursor.getCount()>0) {
			cursor.moveToFirst();
			unique_id = cursor.getInt(cursor.getColumnIndex("web_db_id"));
		} else {
			unique_id = -1;
		}
		cursor.close();

		return unique_id;
	}

	public void saveGlobalCondition(int account_id, int myInsertId, int res_uid, int res_date, double res_weight, double res_body_fat, int res_medicine, int res_doctor, String res_memo, int res_id, int uId) {

		// The seconds are turned into milliseconds, formatted by CalendarUtil, then parsed as an
		// int; Integer.parseInt throws NumberFormatException if that text is not purely digits.
		String date_time = CalendarUtil.getStringDate(res_date * 1000L);
		int date_time_int = Integer.parseInt(date_time);
		if(myInsertId==0) {
			ContentValues val = new ContentValues();
			
			val.put("uid", uId);
			val.put("date", date_time_int);
			val.put("weight", res_weight);
			val.put("body_fat", res_body_fat);
			val.put("medicine", res_medicine);
			val.put("doctor", res_doctor);
			val.put("memo", res_memo);
			
			val.put("account_id", account_id);
			val.put("app_db_id", uId);
			val.put("web_db_id", res_id);
	
			this.db.insert(tb_name_bu_condition, null, val);
		} else {
			ContentValues val = new ContentValues();
			
			val.put("weight", res_weight);
			val.put("body_fat", res_body_fat);
			val.put("medicine", res_medicine);
			val.put("doctor", res_doctor);
			val.put("memo", res_memo);
			
			val.put("account_id", account_id);
			
			// An update must match all three of web_db_id, uid and the converted date; uid and
			// date themselves are never changed by this path.
			this.db.update(tb_name_bu_condition, val, "web_db_id=? AND uid=? AND date=?", new String[] { "" + res_id, "" + uId, "" + date_time_int });
		}

	}

	public void saveGlobalRecords(int account_id, int myInsertId, int res_uid, int res_date, int res_time_h, int res_time_m, int res_high, int res_low, int res_pulse, int res_id, int app_db_id, int uId) {
		int night = 0;
        int old_version = 0;
        
        // Hours 4–9 give 0, hours 0–1 and 17–23 give 1, and all others (2, 3 and 10–16) give -1.
        // For example, 20 gives 1 and 2 gives -1.
        if((4<=res_time_h && res_time_h<=9)) { night = 0;
        }else {
        	if((00<=res_time_h && res_time_h<=1)||
        ((17<=res_time_h && res_time_h<=23))) {
            night = 1;
        	}else {
        		night = -1;
        	}
        }

		if(myInsertId==0) {
			ContentValues val = new ContentValues();
			
			val.put("uid", uId);
			// Unlike saveGlobalCondition, the date is stored exactly as received, without
			// conversion.
			val.put("date", res_date);
			val.put("high", res_high);
			val.put("low", res_low);
			val.put("pulse", res_pulse);
	
			val.put("time_h", res_time_h);
			val.put("time_m", res_time_m);
			
			val.put("night", night);
			val.put("old_version", old_version);
			
			val.put("account_id", account_id);
			val.put("app_db_id", app_db_id);
			val.put("web_db_id", res_id);
			
			this.db.insert(tb_name_bu_pressure, null, val);
		}else {
			ContentValues val = new ContentValues();
			
			val.put("high", res_high);
			val.put("low", res_low);
			val.put("pulse", res_pulse);
	
			val.put("time_h", res_time_h);
			val.put("time_m", res_time_m);
			
			val.put("night", night);
			val.put("old_version", old_version);
			
			val.put("account_id", account_id);
			
			// The row is found by web_db_id, uid and the unconverted res_date; uid and date are
			// not rewritten.
			this.db.update(tb_name_bu_pressure, val, "web_db_id=? AND uid=? AND date=?", new String[] { "" + res_id, "" + uId, "" + res_date });
		}

	}

	/**
	 * Finds the mirror row by account_id and web_id. If it exists, the AppDatabase2 user named by
	 * the mirror's uid is updated, but the mirror row itself is not. Otherwise a user is inserted
	 * through AppDatabase2, and the returned id becomes the mirror's uid and app_db_id. The method
	 * returns that AppDatabase2 user id.
	 */
	public int saveBackupUser(Context context, int account_id, int web_id, String res_name, int res_gender, int res_birthday, int res_goal, int res_push_flg) {

		String sql = "SELECT * FROM " + tb_name_bu_user + " WHERE account_id='" + account_id + "' AND " +
				"web_db_id='" + web_id + "';";
		SQLiteCursor cursor = (SQLiteCursor) this.db.rawQuery(sql, null);
		System.out.println("sql:"+sql);
		int app_uid = 0;
		// Same conversion as in saveGlobalUserID: seconds to milliseconds in long math, and gender
		// and goal stored one lower.
		String birthday = CalendarUtil.getStringDate(res_birthday * 1000L);
		int gender = res_gender - 1;
		int goal = res_goal - 1;

		if(cursor.getCount()>0) {
			cursor.moveToFirst();
			app_uid = cursor.getInt(cursor.getColumnIndex("uid"));
			System.out.println("uid:"+app_uid);
			AppDatabase2 app_db = new AppDatabase2(context);
			app_db.updateUser(app_uid, res_name, birthday, gender, goal
					, 1, 0, 0, 0, 0, 0);
			app_db.close();
		}else {
			AppDatabase2 app_db = new AppDatabase2(context);
			app_uid = app_db.insertUser(res_name, birthday, gender, goal, 1
					, 0, 0, 0, 0, 0);
			app_db.close();
			ContentValues val = new ContentValues();
			
			val.put("uid", app_uid);
			val.put("uname", res_name);
			val.put("birthday", birthday);
			val.put("sex", gender);
			val.put("target", goal);
			
			val.put("account_id", account_id);
			val.put("app_db_id", app_uid);
			val.put("web_db_id", web_id);
			
			System.out.println("[saveBackupUser]0b - val:"+val.toString());
			this.db.insert(tb_name_bu_user, null, val);
		}
		if (cursor != null) {
			cursor.close();
		}
		return app_uid;
	}

	/**
	 * The cursor is opened before parsing and is read only after it; parsing uses the same
	 * defaults and the same "HH:mm-HH:mm" expectation as saveGlobalTimerange.
	 */
	public void saveBackupTimerange(Context context, int account_id, int web_id, int uId, String morningTimes, String nightTimes) {
		String sql = "SELECT * FROM " + tb_name_bu_morning_night_time + " WHERE account_id='" + account_id + "' AND " +
				"web_db_id='" + web_id + "';";
		SQLiteCursor cursor = (SQLiteCursor) this.db.rawQuery(sql, null);
		
		
		int morning_start_h = 4;
		int morning_start_m = 0;
		int morning_end_h = 10;
		int morning_end_m = 0;
		
		int night_start_h = 17;
		int night_start_m = 0;
		int night_end_h = 2;
		int night_end_m = 0;
		
		String[] morningTimesDate = morningTimes.split("-");
		String[] nightTimesDate = nightTimes.split("-");
		
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        
        try {
        	// morning
			Date m_start_date = sdf.parse(morningTimesDate[0]);
			Date m_end_date = sdf.parse(morningTimesDate[1]);
			
			java.util.Calendar calender_start_m = java.util.Calendar
					.getInstance();
			java.util.Calendar calender_end_m = java.util.Calendar
					.getInstance();

			calender_start_m.setTime(m_start_date);
			calender_end_m.setTime(m_end_date);
			morning_start_h = calender_start_m
					.get(java.util.Calendar.HOUR_OF_DAY);
			morning_start_m = calender_start_m.get(java.util.Calendar.MINUTE);

			morning_end_h = calender_end_m.get(java.util.Calendar.HOUR_OF_DAY);
			morning_end_m = calender_end_m.get(java.util.Calendar.MINUTE);
			
			// night
			Date n_start_date = sdf.parse(nightTimesDate[0]);
			Date n_end_date = sdf.parse(nightTimesDate[1]);
			
			java.util.Calendar calender_start_n = java.util.Calendar
					.getInstance();
			java.util.Calendar calender_end_n = java.util.Calendar
					.getInstance();

			calender_start_n.setTime(n_start_date);
			calender_end_n.setTime(n_end_date);
			night_start_h = calender_start_n
					.get(java.util.Calendar.HOUR_OF_DAY);
			night_start_m = calender_start_n.get(java.util.Calendar.MINUTE);

			night_end_h = calender_end_n.get(java.util.Calendar.HOUR_OF_DAY);
			night_end_m = calender_end_n.get(java.util.Calendar.MINUTE);
			
        } catch (ParseException e) {
        	e.printStackTrace();
        }
        
		if(cursor.getCount()>0) {
			cursor.moveToFirst();
			// The mirror's app_db_id identifies the AppDatabase2 time row to update; the mirror
			// row keeps its old time values.
			int time_id = cursor.getInt(cursor.getColumnIndex("app_db_id"));
			
			AppDatabase2 app_db = new AppDatabase2(context);
			app_db.UpdateMNTimes(morning_start_h, morning_start_m, morning_end_h, morning_end_m, night_start_h, night_start_m,night_end_h, night_end_m, time_id);
			app_db.close();
		} else {
			AppDatabase2 app_db = new AppDatabase2(context);
			// The id returned by InsertMNTimes is saved as app_db_id, so a later call with the
			// same account and web_id takes the update branch.
			int time_id = app_db.InsertMNTimes(uId, morning_start_h, morning_start_m, morning_end_h, morning_end_m, night_start_h, night_start_m,night_end_h, night_end_m);
			app_db.close();
			
			ContentValues val = new ContentValues();	
			
			val.put("uid", uId);
			val.put("mor_start_time_h", morning_start_h);
			val.put("mor_start_time_m", morning_start_m);
			val.put("mor_end_time_h", morning_end_h);
			val.put("mor_end_time_m", morning_end_m);
	
			val.put("nig_start_time_h", night_start_h);
			val.put("nig_start_time_m", night_start_m);
			val.put("nig_end_time_h", night_end_h);
			val.put("nig_end_time_m", night_end_m);
			
			val.put("account_id", account_id);
			val.put("app_db_id", time_id);
			val.put("web_db_id", web_id);
			
			System.out.println("[saveBackupTimerange]0b - val:"+val.toString());
			this.db.insert(tb_name_bu_morning_night_time, null, val);
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Night is classified from the hour exactly as in saveGlobalRecords. An existing mirror row,
	 * found by account and web_id, drives an AppDatabase2 update. Otherwise the local user is
	 * resolved from the mirror user whose web_db_id is unique_id, and a new record is inserted
	 * unless an identical one already exists.
	 */
	public void saveBackupRecords(Context context, int account_id, int web_id, int unique_id, int res_date, int res_time_h, int res_time_m, int res_high, int res_low, int res_pulse) {

		int night = 0;
		
		if((4<=res_time_h && res_time_h<=9)) { night = 0;
        }else {
        	if((00<=res_time_h && res_time_h<=1)||
        ((17<=res_time_h && res_time_h<=23))) {
            night = 1;
        	}else {
        		night = -1;
        	}
        }
		String sql = "SELECT * FROM " + tb_name_bu_pressure + " WHERE account_id='" + account_id + "' AND " +
				"web_db_id='" + web_id + "';";
		SQLiteCursor cursor = (SQLiteCursor) this.db.rawQuery(sql, null);
		//既に登録されている場合には更新、そうでないなら新規追加
		if(cursor.getCount()>0) {
			//既にある場合には更新する
			cursor.moveToFirst();
			int app_db_id = cursor.getInt(cursor.getColumnIndex("app_db_id"));
			int uid = cursor.getInt(cursor.getColumnIndex("uid"));
			
			AppDatabase2 app_db = new AppDatabase2(context);
			// Only the time and the values change; the record keeps its date and owner, which are
			// taken from the mirror row.
			app_db.updateRecord(res_time_h, res_time_m, res_high, res_low, res_pulse,
					app_db_id, uid);
			app_db.close();
		} else {
			String sql2 = "SELECT * FROM " + tb_name_bu_user + " WHERE account_id='" + account_id + "' AND " +
					"web_db_id='" + unique_id + "';";
			SQLiteCursor cursor2 = (SQLiteCursor) this.db.rawQuery(sql2, null);
			// When no mirror user matches, nothing is written at all.
			if(cursor2.getCount()>0) {
				cursor2.moveToFirst();
				int res_uId = cursor2.getInt(cursor2.getColumnIndex("uid"));
				// When an identical record is found, no mirror row is written either, so a repeat
				// call with the same web_id runs this check again.
				if (!checkOverlapGET(context, res_uId, res_date, res_time_h, res_time_m, res_high, res_low, res_pulse)) {
				AppDatabase2 app_db = new AppDatabase2(context);
				int myInsertId = app_db.InsertRecord(res_uId, res_date, res_time_h, res_time_m, res_high, res_low, res_pulse, 0);
				app_db.close();
				ContentValues val = new ContentValues();
				
				val.put("uid", res_uId);
				val.put("date", res_date);
				val.put("high", res_high);
				val.put("low", res_low);
				val.put("pulse", res_pulse);
				
				val.put("time_h", res_time_h);
				val.put("time_m", res_time_m);
			
				val.put("night", night);
				val.put("old_version", 0);
				
				val.put("account_id", account_id);
				// The new AppDatabase2 record id is stored so that later calls for web_id take the
				// update branch.
				val.put("app_db_id", myInsertId);
				val.put("web_db_id", web_id);
				
				this.db.insert(tb_name_bu_pressure, null, val);
				}
				if (cursor2 != null) {
					cursor2.close();
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	// recordsテーブルで既に適応済みか
	boolean checkOverlapGET(Context context, int res_uId, int res_date, int res_time_h, int res_time_m, 
			int res_high, int res_low, int res_pulse) {

		// Uses its own AppDatabase2 helper and read connection, separate from this.db, and closes
		// both before returning. It returns true when any pressure row matches all seven values
		// exactly.
		AppDatabase2 helper = new AppDatabase2(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "SELECT * FROM " + AppDatabase2.pressure + " WHERE uid='" + res_uId + "' AND " +
				"date='" + res_date + "' AND " +
				"high='" + res_high + "' AND " +
				"low='" + res_low + "' AND " +
				"pulse='" + res_pulse + "' AND " +
				"time_h='" + res_time_h + "' AND " +
				"time_m='" + res_time_m + "';";
		Cursor cursor = db.rawQuery(sql, null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		helper.close();
		
		boolean result = false;

		if (count > 0) {
			result = true;
		}
	
		return result;
	}
	
	// バックアップの血圧テーブルで既に登録済みか
	public boolean checkOverlapPOST(int res_uId, int res_date, int res_time_h, int res_time_m, 
			int res_high, int res_low, int res_pulse, int account_id) {

		// Same exact-match test as checkOverlapGET, but run against the mirror pressure table and
		// limited to one account.
		String sql = "SELECT * FROM " + tb_name_bu_pressure + " WHERE uid='" + res_uId + "' AND " +
				"date='" + res_date + "' AND " +
				"high='" + res_high + "' AND " +
				"low='" + res_low + "' AND " +
				"pulse='" + res_pulse + "' AND " +
				"time_h='" + res_time_h + "' AND " +
				"time_m='" + res_time_m + "' AND " +
				"account_id='" + account_id + "';";
		SQLiteCursor cursor = (SQLiteCursor) this.db.rawQuery(sql, null);
		int count = cursor.getCount();
		cursor.close();
		// This closes the shared connection, so this instance cannot run further queries after the
		// check.
		db.close();
		
		boolean result = false;

		if (count > 0) {
			result = true;
		}
	
		return result;
	}

	public void DeleteBackupUser(int unique_id) {
		
		String[] where_args = {
			    "" + unique_id
			};
		
		// Removes the user and time mirror rows for this uid under every account; condition and
		// pressure mirror rows are kept.
		db.delete(tb_name_bu_user, "uid = ?", where_args);
		db.delete(tb_name_bu_morning_night_time, "uid = ?", where_args);
		db.close();
		
	}
	
	public void DeleteBackupCondition(int unique_id, int res_date) {
		
		// res_date must be in the stored integer date form for rows to match; the connection is
		// closed afterwards.
		String whereClause = "uid=" + "\'" + unique_id + "\'" +
					 " AND " + "date=" + "\'" + res_date + "\'";
		db.delete(tb_name_bu_condition, whereClause, null);
		db.close();
		
	}
	
	public void DeleteBackupRecords(int app_db_id) {
		
		// Deletes by app_db_id alone, across all accounts and users, and leaves the connection
		// open.
		String whereClause = "app_db_id=" + "\'" + app_db_id + "\'";
		db.delete(tb_name_bu_pressure, whereClause, null);
	
	}
}
