/*
 * Keeps each user's profile, morning/night time ranges, blood pressure readings, daily condition
 * records and body temperatures in one SQLite database, and builds the statistics and CSV text the
 * reports use. Every table ties rows to a user by uid, and dates are compared as yyyyMMdd integers
 * with inclusive BETWEEN ranges. A reading's night column is judged from the user's time ranges
 * when it is written, and InsertMNTimes and UpdateMNTimes re-judge that user's non-migrated
 * readings through updateNight. Bulk select, delete and insert methods serve backup and restore,
 * while the getters that return a Cursor hand over an open cursor the caller must close.
 */
package jp.co.fenvelin.android.bpnote.core;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.model.BodyTempData;
import jp.co.fenvelin.android.bpnote.model.ClassPressAveTime;
import jp.co.fenvelin.android.bpnote.model.ClassPressLevelChange;
import jp.co.fenvelin.android.bpnote.model.MorningNightTimeTbl;
import jp.co.fenvelin.android.bpnote.model.PressureData;
import jp.co.fenvelin.android.bpnote.model.RecordTbl;
import jp.co.fenvelin.android.bpnote.model.TermDto;
import jp.co.fenvelin.android.bpnote.model.UserTbl;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import jp.co.fenvelin.android.bpnote.utils.NumberUtil;

/**
 * アプリ本体のデータベース(v2)
 *
 * pressure.night : 0:朝 1:夜 -1:どちらでもない (ユーザーの朝・夜の時間帯から判定)
 * pressure.old_version : 1:旧データベース(v1)から移行した記録 (時刻なし)
 * pressure.data_input_flag : 0:手入力
 * 日付はすべて yyyyMMdd 形式の整数
 */
public class AppDatabase2 extends SQLiteOpenHelper {

	/**
	 * Table names are concatenated straight into SQL text, so they must stay fixed identifiers;
	 * only user and pressure are visible outside the class.
	 */
	public static final String user = "user";
	public static final String pressure = "pressure";
	private static final String condition = "condition";
	private static final String temperature = "temperature";
	private static final String morning_night_time = "morning_night_time";

	/**
	 * Passed to SQLiteOpenHelper, which calls onCreate when the file has no schema yet.
	 */
	private static final int DB_VERSION = 1;

	/* 朝・夜の時間帯の初期値 (朝 4:00〜12:00 夜 17:00〜2:00) */
	private static final int[] DEFAULT_MN_TIMES = {4, 0, 12, 0, 17, 0, 2, 0};

	/* 旧データ移行時の記録時刻 */
	private static final int CONVERSION_MORNING_H = 7;
	/**
	 * Migrated v1 readings are stored at one of these two hours with a fixed night value, 0 for
	 * the morning hour and 1 for the night hour, instead of one judged from the user's ranges;
	 * under the default ranges 7:00 falls in the morning range and 21:00 in the night range
	 * anyway.
	 */
	private static final int CONVERSION_NIGHT_H = 21;

	/* 朝・夜の時間帯の列 {朝開始時,分, 朝終了時,分, 夜開始時,分, 夜終了時,分} */
	private static final String[] MN_TIME_COLUMNS = {"mor_start_time_h", "mor_start_time_m", "mor_end_time_h", "mor_end_time_m",
			"nig_start_time_h", "nig_start_time_m", "nig_end_time_h", "nig_end_time_m"};

	/* 並び順 (日時順・日付順) */
	private static final String TIME_ORDER = "date, time_h, time_m, _id";
	/**
	 * Both orders end in _id, so rows with the same date and time come back in insertion order.
	 */
	private static final String DATE_ORDER = "date, _id";

	/**
	 * Used only by findConditions, which reads the selected uid from shared preferences.
	 */
	private final Context context;

	/**
	 * The file is opened on the first getReadableDatabase or getWritableDatabase call, which is
	 * when onCreate runs for a new file.
	 */
	public AppDatabase2(Context context) {
		super(context, "database2.db", null, DB_VERSION);
		this.context = context;
	}

	/**
	 * 範囲内の血圧(上・下)
	 */
	public static class PressuresRangeModel {
		private final int high;
		private final int low;

		public PressuresRangeModel(int high, int low) {
			this.high = high;
			this.low = low;
		}

		public int getHigh() {
			return high;
		}

		public int getLow() {
			return low;
		}
	}

	/**
	 * 範囲内の血圧記録(日付・時刻)
	 */
	public static class PressuresDataModel {
		/**
		 * date is yyyyMMdd and the two time fields are a reading's stored hour and minute, as
		 * getPressureData fills them.
		 */
		private final int date;
		private final int timeH;
		private final int timeM;

		public PressuresDataModel(int date, int timeH, int timeM) {
			this.date = date;
			this.timeH = timeH;
			this.timeM = timeM;
		}

		public int get_date() {
			return date;
		}

		public int getTimeH() {
			return timeH;
		}

		public int getTimeM() {
			return timeM;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// uid is INTEGER PRIMARY KEY, so it is the rowid that insertUser gets back from insert;
		// flag, token and alarm columns take their defaults when an insert leaves them out.
		String sql = "CREATE TABLE " + user + " (uid INTEGER PRIMARY KEY," +
				" uname TEXT, birthday TEXT, sex INTEGER, target INTEGER," +
				" young_flag INTEGER DEFAULT 0, old_flag INTEGER DEFAULT 0, tonyobyo_flag INTEGER DEFAULT 0," +
				" ckd_flag INTEGER DEFAULT 0, kandomyaku_flag INTEGER DEFAULT 0, nokekkan_flag INTEGER DEFAULT 0," +
				" oauth_token TEXT DEFAULT '', oauth_token_secret TEXT DEFAULT '', oauth_session_handle TEXT DEFAULT ''," +
				" alarm_status INTEGER DEFAULT 0)";
		db.execSQL(sql);

		// uid links rows to a user with no foreign key, so deleteUser has to clear this table
		// itself.
		sql = "CREATE TABLE " + morning_night_time + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				" uid INTEGER, mor_start_time_h INTEGER, mor_start_time_m INTEGER, mor_end_time_h INTEGER, mor_end_time_m INTEGER," +
				" nig_start_time_h INTEGER, nig_start_time_m INTEGER, nig_end_time_h INTEGER, nig_end_time_m INTEGER)";
		db.execSQL(sql);

		// night is written by InsertRecord and updateRecord through judgeNight; old_version and
		// data_input_flag fall back to 0 when omitted.
		sql = "CREATE TABLE " + pressure + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				" uid INTEGER, date INTEGER, time_h INTEGER, time_m INTEGER," +
				" high INTEGER, low INTEGER, pulse INTEGER, night INTEGER," +
				" old_version INTEGER DEFAULT 0, data_input_flag INTEGER DEFAULT 0)";
		db.execSQL(sql);

		// condition rows have no time columns, so update, delete and lookup match them by uid and
		// date alone.
		sql = "CREATE TABLE " + condition + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				" uid INTEGER, date INTEGER, weight REAL, body_fat REAL, medicine INTEGER," +
				" doctor INTEGER, memo TEXT, sleepTime REAL, sleepFeeling INTEGER)";
		db.execSQL(sql);

		// Unlike condition, temperature rows carry an hour and minute, which getCSVdata sorts by.
		sql = "CREATE TABLE " + temperature + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				" uid INTEGER, date INTEGER, temp REAL, time_h INTEGER, time_m INTEGER)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Runs the string exactly as given on the writable database, with no bound arguments.
	 */
	public void execSql(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	/* SQL の引数 */
	private static String[] args(Object... values) {
		// Every value becomes a String because the Android query and where-argument APIs take
		// String[]; SQLite still compares them numerically against INTEGER columns through column
		// affinity, e.g. uid 5 is bound as "5" and matches uid 5.
		String[] result = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = String.valueOf(values[i]);
		}
		return result;
	}

	/**
	 * 検索結果の全行
	 */
	private <T> List<T> selectList(String sql, String[] selectionArgs, Function<Cursor, T> reader) {

		// Applies reader once per row in cursor order and closes the cursor before returning, so
		// reader must copy values out; an empty result gives an empty list.
		List<T> list = new ArrayList<T>();

		Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
		while (cursor.moveToNext()) {
			list.add(reader.apply(cursor));
		}
		cursor.close();

		return list;
	}

	/**
	 * 検索結果の最初の行 (なければnull)
	 */
	private <T> T selectFirst(String sql, String[] selectionArgs, Function<Cursor, T> reader) {

		// Only the first row is read, so the query's ORDER BY decides which row wins when several
		// match; no row gives null.
		T result = null;

		Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
		if (cursor.moveToFirst()) {
			result = reader.apply(cursor);
		}
		cursor.close();

		return result;
	}

	/**
	 * ユーザーの期間内(from〜to)の行
	 */
	private Cursor queryRange(String table, String orderBy, int uid, int from, int to) {
		// Only uid and the dates are bound while table and orderBy are spliced into the text;
		// BETWEEN includes both ends, so from equal to to selects a single day. The caller owns
		// the returned cursor.
		return getReadableDatabase().rawQuery("SELECT * FROM " + table
				+ " WHERE uid = ? AND date BETWEEN ? AND ? ORDER BY " + orderBy + ";", args(uid, from, to));
	}

	/**
	 * 一括登録 (バックアップからの復元用 replace:同じ主キーの行は置き換える)
	 */
	private <T> void insertAll(String table, List<T> list, Function<T, ContentValues> toValues, boolean replace) {

		// All rows go in one transaction; if toValues throws, endTransaction runs without
		// setTransactionSuccessful and every row of this call is rolled back. With replace,
		// CONFLICT_REPLACE deletes a row with the same key before inserting, so columns the values
		// leave out come back as their defaults.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (T item : list) {
				if (replace) {
					db.insertWithOnConflict(table, null, toValues.apply(item), SQLiteDatabase.CONFLICT_REPLACE);
				} else {
					db.insert(table, null, toValues.apply(item));
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	// ------------------------------------------------------------------
	// ユーザー
	// ------------------------------------------------------------------

	public int insertUser(String uname, String birthday, int sex, int target,
			int youngFlag, int oldFlag, int tounyobyoFlag, int ckdFlag, int kandomyakuFlag, int nokekkanFlag) {

		// The values carry no uid, so SQLite assigns it; insert returns the new rowid, which is
		// the uid here, or -1 on failure, narrowed to int.
		ContentValues val = toUserValues(uname, birthday, sex, target,
				youngFlag, oldFlag, tounyobyoFlag, ckdFlag, kandomyakuFlag, nokekkanFlag);

		// 新しい uid は既存の最大値 + 1
		return (int) getWritableDatabase().insert(user, null, val);
	}

	public void updateUser(int uid, String uname, String birthday, int sex, int target,
			int youngFlag, int oldFlag, int tounyobyoFlag, int ckdFlag, int kandomyakuFlag, int nokekkanFlag) {

		ContentValues val = toUserValues(uname, birthday, sex, target,
				youngFlag, oldFlag, tounyobyoFlag, ckdFlag, kandomyakuFlag, nokekkanFlag);

		// Only the profile columns change; tokens and alarm_status keep their values, and an
		// unknown uid updates nothing.
		getWritableDatabase().update(user, val, "uid = ?", args(uid));
	}

	public void updateUserToken(int uid, String oAuthToken, String oAuthTokenSecret, String oAuthSessionHandle) {

		ContentValues val = new ContentValues();
		val.put("oauth_token", oAuthToken);
		val.put("oauth_token_secret", oAuthTokenSecret);
		val.put("oauth_session_handle", oAuthSessionHandle);

		// Touches only the three token columns of the matching uid.
		getWritableDatabase().update(user, val, "uid = ?", args(uid));
	}

	/**
	 * ユーザーと、そのユーザーの全記録を削除します。
	 */
	public void deleteUser(int uid) {

		// Deletes from all five tables in one transaction, so the user and all their rows go
		// together or not at all.
		SQLiteDatabase db = getWritableDatabase();
		String[] whereArgs = args(uid);

		db.beginTransaction();
		try {
			db.delete(user, "uid = ?", whereArgs);
			db.delete(morning_night_time, "uid = ?", whereArgs);
			db.delete(pressure, "uid = ?", whereArgs);
			db.delete(condition, "uid = ?", whereArgs);
			db.delete(temperature, "uid = ?", whereArgs);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public UserTbl selectUserById(int uid) {
		// Returns null when no user has this uid.
		return selectFirst("SELECT * FROM " + user + " WHERE uid = ?;", args(uid), AppDatabase2::toUserTbl);
	}

	public List<UserTbl> selectUser() {
		// Every user, lowest uid first.
		return selectList("SELECT * FROM " + user + " ORDER BY uid;", null, AppDatabase2::toUserTbl);
	}

	/**
	 * 記録アラームの設定 (alarm_status -1:オフ 0(未設定)・1:オン)
	 */
	public boolean getAlarmStatus(int uid) {
		// Any stored value other than -1 reads as on; a missing user makes selectFirst return
		// null, which becomes false.
		Boolean result = selectFirst("SELECT alarm_status FROM " + user + " WHERE uid = ?;", args(uid),
				cursor -> cursor.getInt(0) != -1);
		return result != null && result;
	}

	/**
	 * 旧データベース(v1)のユーザーを、同じ uid で登録します。
	 */
	public void conversionUserID(int uid, String uname, String birthday, int sex, int target) {

		// Unlike insertUser, uid is written explicitly so migrated records still point at it;
		// CONFLICT_REPLACE overwrites an existing row with that uid, and its flag, token and alarm
		// columns fall back to their defaults.
		ContentValues val = new ContentValues();
		val.put("uid", uid);
		val.put("uname", uname);
		val.put("birthday", birthday);
		val.put("sex", sex);
		val.put("target", target);

		getWritableDatabase().insertWithOnConflict(user, null, val, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteUserAll() {

		// Clears only user and morning_night_time; readings, conditions and temperatures need
		// deletePressureAll, deleteConditionAll and deleteTemperatureAll.
		SQLiteDatabase db = getWritableDatabase();
		db.delete(user, null, null);
		db.delete(morning_night_time, null, null);
	}

	public void insertUserAll(List<UserTbl> list) {
		// Restores users under their original uid with replace on. Token columns are put only when
		// non-null, and because REPLACE deletes the old row first, a null token ends as the column
		// default, not the old value.
		insertAll(user, list, tbl -> {
			ContentValues val = toUserValues(tbl.getUname(), tbl.getBirthday(), tbl.getSex(), tbl.getTarget(),
					tbl.getYoungFlag(), tbl.getOldFlag(), tbl.getTounyobyoFlag(),
					tbl.getCkdFlag(), tbl.getKandomyakuFlag(), tbl.getNokekkanFlag());
			val.put("uid", tbl.getUid());
			if (tbl.getoAuthToken() != null) {
				val.put("oauth_token", tbl.getoAuthToken());
			}
			if (tbl.getoAuthTokenSecret() != null) {
				val.put("oauth_token_secret", tbl.getoAuthTokenSecret());
			}
			if (tbl.getoAuthSessionHandle() != null) {
				val.put("oauth_session_handle", tbl.getoAuthSessionHandle());
			}
			val.put("alarm_status", tbl.getAlarm_status());
			return val;
		}, true);
	}

	/**
	 * Holds only the profile columns; callers that need uid, tokens or alarm_status add them to
	 * the result.
	 */
	private static ContentValues toUserValues(String uname, String birthday, int sex, int target,
			int youngFlag, int oldFlag, int tounyobyoFlag, int ckdFlag, int kandomyakuFlag, int nokekkanFlag) {
		ContentValues val = new ContentValues();
		val.put("uname", uname);
		val.put("birthday", birthday);
		val.put("sex", sex);
		val.put("target", target);
		val.put("young_flag", youngFlag);
		val.put("old_flag", oldFlag);
		val.put("tonyobyo_flag", tounyobyoFlag);
		val.put("ckd_flag", ckdFlag);
		val.put("kandomyaku_flag", kandomyakuFlag);
		val.put("nokekkan_flag", nokekkanFlag);
		return val;
	}

	/**
	 * Looks every column up by name, so the row must come from a SELECT * query on user.
	 */
	private static UserTbl toUserTbl(Cursor cursor) {
		return new UserTbl(
				cursor.getInt(cursor.getColumnIndex("uid")),
				cursor.getString(cursor.getColumnIndex("uname")),
				cursor.getString(cursor.getColumnIndex("birthday")),
				cursor.getInt(cursor.getColumnIndex("sex")),
				cursor.getInt(cursor.getColumnIndex("target")),
				cursor.getInt(cursor.getColumnIndex("young_flag")),
				cursor.getInt(cursor.getColumnIndex("old_flag")),
				cursor.getInt(cursor.getColumnIndex("tonyobyo_flag")),
				cursor.getInt(cursor.getColumnIndex("ckd_flag")),
				cursor.getInt(cursor.getColumnIndex("kandomyaku_flag")),
				cursor.getInt(cursor.getColumnIndex("nokekkan_flag")),
				cursor.getString(cursor.getColumnIndex("oauth_token")),
				cursor.getString(cursor.getColumnIndex("oauth_token_secret")),
				cursor.getString(cursor.getColumnIndex("oauth_session_handle")),
				cursor.getInt(cursor.getColumnIndex("alarm_status")));
	}

	// ------------------------------------------------------------------
	// 朝・夜の時間帯
	// ------------------------------------------------------------------

	public int InsertMNTimes(int uid, int mor_start_time_h, int mor_start_time_m, int mor_end_time_h, int mor_end_time_m,
			int nig_start_time_h, int nig_start_time_m, int nig_end_time_h, int nig_end_time_m) {

		// The eight values are packed in MN_TIME_COLUMNS order, which toMNTimesValues relies on.
		ContentValues val = toMNTimesValues(new int[] {mor_start_time_h, mor_start_time_m, mor_end_time_h, mor_end_time_m,
				nig_start_time_h, nig_start_time_m, nig_end_time_h, nig_end_time_m});
		val.put("uid", uid);

		SQLiteDatabase db = getWritableDatabase();
		// insert returns the new _id, or -1 on failure, narrowed to int.
		int id = (int) db.insert(morning_night_time, null, val);

		// 時間帯が変わるので、記録済みの血圧の朝・夜を判定し直す
		updateNight(db, uid);

		return id;
	}

	public void UpdateMNTimes(int mor_start_time_h, int mor_start_time_m, int mor_end_time_h, int mor_end_time_m,
			int nig_start_time_h, int nig_start_time_m, int nig_end_time_h, int nig_end_time_m, int id) {

		ContentValues val = toMNTimesValues(new int[] {mor_start_time_h, mor_start_time_m, mor_end_time_h, mor_end_time_m,
				nig_start_time_h, nig_start_time_m, nig_end_time_h, nig_end_time_m});

		SQLiteDatabase db = getWritableDatabase();
		// The row is found by _id, so the uid needed for re-judging is read back afterwards; if no
		// row has this _id, nothing is updated and no re-judge runs.
		db.update(morning_night_time, val, "_id = ?", args(id));

		// 時間帯が変わるので、記録済みの血圧の朝・夜を判定し直す
		Cursor cursor = db.rawQuery("SELECT uid FROM " + morning_night_time + " WHERE _id = ?;", args(id));
		if (cursor.moveToFirst()) {
			int uid = cursor.getInt(0);
			cursor.close();
			updateNight(db, uid);
		} else {
			cursor.close();
		}
	}

	public Cursor GetMorningNightTime(int uid) {
		// Open cursor over the user's rows, lowest _id first; the caller must close it.
		return getReadableDatabase().rawQuery("SELECT * FROM " + morning_night_time + " WHERE uid = ? ORDER BY _id;", args(uid));
	}

	public List<MorningNightTimeTbl> selectMornigNightTime() {
		// Every user's ranges for backup, each turned into uid followed by the eight values in
		// MN_TIME_COLUMNS order.
		return selectList("SELECT * FROM " + morning_night_time + " ORDER BY _id;", null, cursor -> {
			int[] t = toMNTimes(cursor);
			return new MorningNightTimeTbl(cursor.getInt(cursor.getColumnIndex("uid")),
					t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7]);
		});
	}

	public void insertMnAll(List<MorningNightTimeTbl> list) {
		// Inserted without replace, so each restored row gets a new _id; stored readings keep
		// their night values because this path does not call updateNight.
		insertAll(morning_night_time, list, tbl -> {
			ContentValues val = toMNTimesValues(new int[] {tbl.getMor_start_time_h(), tbl.getMor_start_time_m(),
					tbl.getMor_end_time_h(), tbl.getMor_end_time_m(), tbl.getNig_start_time_h(), tbl.getNig_start_time_m(),
					tbl.getNig_end_time_h(), tbl.getNig_end_time_m()});
			val.put("uid", tbl.getUid());
			return val;
		}, false);
	}

	/**
	 * times[i] goes into MN_TIME_COLUMNS[i], so an array needs eight values in that order, as
	 * DEFAULT_MN_TIMES has: morning start hour, minute, end hour, minute, then the same four for
	 * night.
	 */
	private static ContentValues toMNTimesValues(int[] times) {
		ContentValues val = new ContentValues();
		for (int i = 0; i < MN_TIME_COLUMNS.length; i++) {
			val.put(MN_TIME_COLUMNS[i], times[i]);
		}
		return val;
	}

	private static int[] toMNTimes(Cursor cursor) {
		// Reverse of toMNTimesValues, giving the same eight-slot layout that judgeNight indexes.
		int[] times = new int[MN_TIME_COLUMNS.length];
		for (int i = 0; i < MN_TIME_COLUMNS.length; i++) {
			times[i] = cursor.getInt(cursor.getColumnIndex(MN_TIME_COLUMNS[i]));
		}
		return times;
	}

	/**
	 * ユーザーの朝・夜の時間帯 {朝開始時,分, 朝終了時,分, 夜開始時,分, 夜終了時,分}
	 */
	private int[] getMorningNightTimes(SQLiteDatabase db, int uid) {

		// Starts from a copy, so writing into the returned array can't change DEFAULT_MN_TIMES;
		// when the user has rows the lowest _id wins, otherwise the defaults apply.
		int[] times = DEFAULT_MN_TIMES.clone();

		Cursor cursor = db.rawQuery("SELECT * FROM " + morning_night_time + " WHERE uid = ? ORDER BY _id;", args(uid));
		if (cursor.moveToFirst()) {
			times = toMNTimes(cursor);
		}
		cursor.close();

		return times;
	}

	/**
	 * 指定時刻が朝・夜間のどちらに当たるかを判定する
	 *
	 * @return 0:朝 1:夜間 -1:どちらでもない
	 */
	private static int judgeNight(int hour, int minute, int[] times) {
		// Both ranges are tested and night is tested last, so a time inside both counts as night.
		// With the defaults, 1:30 is 90 minutes, outside 240–720 but inside the wrapping 1020–120
		// range, giving 1; 14:00 is 840 and in neither, giving -1; 12:00 is 720 and counts as
		// morning because ends are inclusive.
		int night = -1;

		// 時刻（分）
		int now = hour * 60 + minute;

		int mornStart = times[0] * 60 + times[1];
		int mornEnd = times[2] * 60 + times[3];
		int nightStart = times[4] * 60 + times[5];
		int nightEnd = times[6] * 60 + times[7];

		// 朝時間開始と終了
		if (inTimeRange(now, mornStart, mornEnd)) {
			night = 0;
		}

		// 夜間時間開始と終了
		if (inTimeRange(now, nightStart, nightEnd)) {
			night = 1;
		}

		return night;
	}

	/**
	 * 時刻（分）が開始〜終了の範囲内か（開始が終了以降なら日付をまたぐ）
	 */
	private static boolean inTimeRange(int now, int start, int end) {
		// When start is below end the range is a plain inclusive interval. Otherwise it wraps
		// midnight and now matches at or after start or at or before end, e.g. 17:00–2:00 matches
		// 23:00 and 1:00; equal start and end match every minute.
		if (start < end) {
			return start <= now && now <= end;
		}
		return start <= now || now <= end;
	}

	/**
	 * ユーザーの血圧記録(旧データを除く)の朝・夜を、現在の時間帯で判定し直します。
	 */
	private void updateNight(SQLiteDatabase db, int uid) {

		// old_version <= 0 leaves out readings migrated by conversionRecord, whose night stays as
		// stored.
		int[] times = getMorningNightTimes(db, uid);

		Cursor cursor = db.rawQuery("SELECT _id, time_h, time_m, night FROM " + pressure
				+ " WHERE uid = ? AND old_version <= 0;", args(uid));
		// Every row is judged and compared with its stored night before any write, and the cursor
		// is closed first; only rows whose value differs are updated, all within one transaction.
		int count = cursor.getCount();
		int[] ids = new int[count];
		int[] nights = new int[count];
		boolean[] changed = new boolean[count];
		for (int i = 0; cursor.moveToNext(); i++) {
			ids[i] = cursor.getInt(0);
			nights[i] = judgeNight(cursor.getInt(1), cursor.getInt(2), times);
			changed[i] = nights[i] != cursor.getInt(3);
		}
		cursor.close();

		db.beginTransaction();
		try {
			for (int i = 0; i < count; i++) {
				if (changed[i]) {
					ContentValues val = new ContentValues();
					val.put("night", nights[i]);
					db.update(pressure, val, "_id = ?", args(ids[i]));
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	// ------------------------------------------------------------------
	// 血圧
	// ------------------------------------------------------------------

	public int InsertRecord(int uid, int date, int time_h, int time_m, int high, int low, int pulse, int data_input_flag) {

		// night is judged from the user's current ranges and old_version is 0, so later range
		// changes re-judge this row.
		SQLiteDatabase db = getWritableDatabase();

		ContentValues val = toPressureValues(uid, date, time_h, time_m, high, low, pulse,
				judgeNight(time_h, time_m, getMorningNightTimes(db, uid)), 0, data_input_flag);

		return (int) db.insert(pressure, null, val);
	}

	public void updateRecord(int time_h, int time_m, int high, int low, int pulse, int app_db_id, int uid) {

		SQLiteDatabase db = getWritableDatabase();

		// Also re-judges night for the new time and sets old_version to 0, so a migrated reading
		// edited here joins later re-judging; the date is not changed, and matching both _id and
		// uid leaves other users' rows untouched.
		ContentValues val = toReadingValues(time_h, time_m, high, low, pulse,
				judgeNight(time_h, time_m, getMorningNightTimes(db, uid)), 0);

		db.update(pressure, val, "_id = ? AND uid = ?", args(app_db_id, uid));
	}

	/**
	 * 血圧記録の1行
	 */
	private static ContentValues toPressureValues(int uid, int date, int time_h, int time_m, int high, int low, int pulse,
			int night, int old_version, int data_input_flag) {
		// Adds to toReadingValues the columns that updateRecord never rewrites.
		ContentValues val = toReadingValues(time_h, time_m, high, low, pulse, night, old_version);
		val.put("uid", uid);
		val.put("date", date);
		val.put("data_input_flag", data_input_flag);
		return val;
	}

	/**
	 * 血圧記録の時刻と値
	 */
	private static ContentValues toReadingValues(int time_h, int time_m, int high, int low, int pulse, int night, int old_version) {
		// Shared by insert and update, so both write night and old_version every time.
		ContentValues val = new ContentValues();
		val.put("time_h", time_h);
		val.put("time_m", time_m);
		val.put("high", high);
		val.put("low", low);
		val.put("pulse", pulse);
		val.put("night", night);
		val.put("old_version", old_version);
		return val;
	}

	/**
	 * 旧データベース(v1)の1日分の記録を移行します。
	 * 朝・夜の血圧はそれぞれ1件の血圧記録に、体重などは体調記録になります。
	 */
	public void conversionRecord(Context context, int uid, int date,
			int morning_high, int morning_low, int morning_pulse,
			int night_high, int night_low, int night_pulse,
			double weight, double body_fat, int medicine, String memo, double sleepTime, int sleepFeeling) {

		// A side is inserted only if any of its three values is above zero, so a day with only
		// condition data adds no reading, while the condition row is always inserted with doctor
		// 0. Everything commits in one transaction.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			if (morning_high > 0 || morning_low > 0 || morning_pulse > 0) {
				// old_version 1 keeps updateNight from re-judging these rows; night is fixed to 0
				// here and 1 in the night insert.
				db.insert(pressure, null, toPressureValues(uid, date, CONVERSION_MORNING_H, 0,
						morning_high, morning_low, morning_pulse, 0, 1, 0));
			}
			if (night_high > 0 || night_low > 0 || night_pulse > 0) {
				db.insert(pressure, null, toPressureValues(uid, date, CONVERSION_NIGHT_H, 0,
						night_high, night_low, night_pulse, 1, 1, 0));
			}

			ContentValues val = new ContentValues();
			val.put("uid", uid);
			val.put("date", date);
			val.put("weight", weight);
			val.put("body_fat", body_fat);
			val.put("medicine", medicine);
			val.put("doctor", 0);
			val.put("memo", memo);
			val.put("sleepTime", sleepTime);
			val.put("sleepFeeling", sleepFeeling);
			db.insert(condition, null, val);

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 1日分の血圧記録 (時刻順)
	 */
	public SQLiteCursor getRecordPressure(int uid, int date) {
		// from and to are both date, so the inclusive range is that single day.
		return (SQLiteCursor) queryRange(pressure, TIME_ORDER, uid, date, date);
	}

	/**
	 * 期間内(from〜to)の血圧記録 (日時順)
	 */
	public SQLiteCursor getRecordPressureMonth(int uid, int from, int to) {
		return (SQLiteCursor) queryRange(pressure, TIME_ORDER, uid, from, to);
	}

	/**
	 * 昼(0)・夜(1)の血圧の月ごとの平均 (月の古い順)
	 * 列 month(yyyyMM), high, low, count
	 */
	public SQLiteCursor getRecordPressureDayNight(int uid, int night) {
		// Only an argument of 0 gets night <= 0, which also takes -1 readings; any other value
		// gives night > 0. date / 100 drops the day, turning yyyyMMdd into yyyyMM, and CAST
		// truncates, e.g. 131 and 134 average 132.5 and come out as 132. Readings with a zero high
		// or low are left out.
		String nightWhere = (night == 0) ? "night <= 0" : "night > 0";
		return (SQLiteCursor) getReadableDatabase().rawQuery("SELECT date / 100 AS month,"
				+ " CAST(AVG(high) AS INTEGER) AS high, CAST(AVG(low) AS INTEGER) AS low, COUNT(*) AS count"
				+ " FROM " + pressure + " WHERE uid = ? AND " + nightWhere + " AND high > 0 AND low > 0"
				+ " GROUP BY date / 100 ORDER BY month;", args(uid));
	}

	/**
	 * 初回からの血圧レベルの変化
	 * 昼(0)・夜(1)の血圧の月平均を、最初の月と直近3か月分(古い順)で最大4件返します。
	 */
	public ArrayList<ClassPressLevelChange> getAveragePressureList(int uid, int night) {

		// Takes cursor position 0 plus the last three months, starting no earlier than 1 so the
		// first month is never listed twice: 1 month gives [0], 3 give [0, 1, 2], 6 give [0, 3, 4,
		// 5]. The index passed on is the place in this list, not the cursor position.
		ArrayList<ClassPressLevelChange> list = new ArrayList<ClassPressLevelChange>();

		SQLiteCursor cursor = getRecordPressureDayNight(uid, night);
		int count = cursor.getCount();

		List<Integer> positions = new ArrayList<Integer>();
		if (count > 0) {
			positions.add(0);
			for (int i = Math.max(1, count - 3); i < count; i++) {
				positions.add(i);
			}
		}
		for (int i = 0; i < positions.size(); i++) {
			cursor.moveToPosition(positions.get(i));
			list.add(new ClassPressLevelChange(i,
					cursor.getInt(cursor.getColumnIndex("high")),
					cursor.getInt(cursor.getColumnIndex("low")),
					cursor.getInt(cursor.getColumnIndex("count"))));
		}
		cursor.close();

		return list;
	}

	/**
	 * 曜日別の血圧平均 (直近3か月)
	 * datasList1:昼 datasList2:夜 に、日曜から土曜までの7件を追加します。
	 * 平均がない場合は-1、5件以上の記録があればフラグをtrueにします。
	 */
	public void getPressureAverageDay(int uid, ArrayList<ClassPressAveTime> datasList1, ArrayList<ClassPressAveTime> datasList2) {

		// The range runs from three calendar months before today up to today, inclusive.
		Calendar cal1 = Calendar.getInstance();
		cal1.add(Calendar.MONTH, -3);
		Calendar cal2 = Calendar.getInstance();

		// Indexed [0 day or 1 night][weekday, 0 for Sunday to 6 for Saturday]; a -1 reading lands
		// on the day side because only night above 0 picks index 1.
		int[][] cnt_high = new int[2][7];
		int[][] sum_high = new int[2][7];
		int[][] cnt_low = new int[2][7];
		int[][] sum_low = new int[2][7];

		SQLiteCursor cursor = getRecordPressureMonth(uid, CalendarUtil.getIntDate(cal1), CalendarUtil.getIntDate(cal2));
		while (cursor.moveToNext()) {
			int date = cursor.getInt(cursor.getColumnIndex("date"));
			int high = cursor.getInt(cursor.getColumnIndex("high"));
			int low = cursor.getInt(cursor.getColumnIndex("low"));
			int n = cursor.getInt(cursor.getColumnIndex("night")) > 0 ? 1 : 0;
			int youbi = getYoubi(date);
			// High and low are counted separately, so a reading with only one value still counts
			// for that one.
			if (high > 0) {
				cnt_high[n][youbi]++;
				sum_high[n][youbi] += high;
			}
			if (low > 0) {
				cnt_low[n][youbi]++;
				sum_low[n][youbi] += low;
			}
		}
		cursor.close();

		for (int n = 0; n < 2; n++) {
			ArrayList<ClassPressAveTime> list = (n == 0) ? datasList1 : datasList2;
			for (int i = 0; i < 7; i++) {
				// -1 marks a weekday with no values; averages use integer division, e.g. sums of
				// 250 and 251 over 2 both give 125.
				int ave_high = -1;
				int ave_low = -1;
				if (cnt_high[n][i] > 0) {
					ave_high = sum_high[n][i] / cnt_high[n][i];
				}
				if (cnt_low[n][i] > 0) {
					ave_low = sum_low[n][i] / cnt_low[n][i];
				}
				list.add(new ClassPressAveTime(i, ave_high, cnt_high[n][i] >= 5, ave_low, cnt_low[n][i] >= 5));
			}
		}
	}

	/**
	 * 指定日以前の血圧記録数
	 */
	public int getPressureCount(int uid, int date) {
		// COUNT(*) always yields one row, so selectFirst returns a value here; readings on date
		// itself are included.
		return selectFirst("SELECT COUNT(*) FROM " + pressure + " WHERE uid = ? AND date <= ?;", args(uid, date),
				cursor -> cursor.getInt(0));
	}

	/**
	 * 期間内(from〜to)の全ての血圧記録 (日時順)
	 */
	public List<PressuresDataModel> getPressureData(int uid, int from, int to) {
		// Unlike getPressureRange, rows with a zero high or low are included.
		return selectList("SELECT date, time_h, time_m FROM " + pressure
				+ " WHERE uid = ? AND date BETWEEN ? AND ? ORDER BY " + TIME_ORDER + ";", args(uid, from, to),
				cursor -> new PressuresDataModel(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)));
	}

	/**
	 * 期間内(from〜to)の朝の血圧
	 */
	public List<PressuresRangeModel> getPressureMorning(int uid, int from, int to) {
		return getPressureRange(uid, from, to, 0);
	}

	/**
	 * 期間内(from〜to)の夜の血圧
	 */
	public List<PressuresRangeModel> getPressureNight(int uid, int from, int to) {
		return getPressureRange(uid, from, to, 1);
	}

	/**
	 * 期間内(from〜to)の朝・夜以外の血圧
	 */
	public List<PressuresRangeModel> getPressureOther(int uid, int from, int to) {
		return getPressureRange(uid, from, to, -1);
	}

	private List<PressuresRangeModel> getPressureRange(int uid, int from, int to, int night) {
		// Matches night exactly, so -1 readings come only through getPressureOther, unlike
		// getRecordPressureDayNight which folds them into day; zero highs or lows are skipped.
		return selectList("SELECT high, low FROM " + pressure
				+ " WHERE uid = ? AND night = ? AND date BETWEEN ? AND ? AND high > 0 AND low > 0"
				+ " ORDER BY " + TIME_ORDER + ";", args(uid, night, from, to),
				cursor -> new PressuresRangeModel(cursor.getInt(0), cursor.getInt(1)));
	}

	/**
	 * 全ユーザーの血圧記録 (バックアップ用 PressureData の id は uid)
	 */
	public List<PressureData> selectPressure() {
		// old_version and data_input_flag are not read, so a restore through insertPressureAll
		// writes both as 0.
		return selectList("SELECT * FROM " + pressure + " ORDER BY uid, " + TIME_ORDER + ";", null,
				cursor -> new PressureData(
						cursor.getInt(cursor.getColumnIndex("uid")),
						cursor.getInt(cursor.getColumnIndex("date")),
						cursor.getInt(cursor.getColumnIndex("time_h")),
						cursor.getInt(cursor.getColumnIndex("time_m")),
						cursor.getInt(cursor.getColumnIndex("high")),
						cursor.getInt(cursor.getColumnIndex("low")),
						cursor.getInt(cursor.getColumnIndex("pulse")),
						cursor.getInt(cursor.getColumnIndex("night"))));
	}

	public void deletePressureAll() {
		// Empties the table for every user.
		getWritableDatabase().delete(pressure, null, null);
	}

	/**
	 * 血圧記録の一括登録 (バックアップからの復元用 PressureData の id は uid)
	 */
	public void insertPressureAll(List<PressureData> list) {
		// Every restored row gets old_version 0, so a later range change re-judges it; night is
		// taken from the backup as stored.
		insertAll(pressure, list, data -> toPressureValues(data.getID(), data.getDate(), data.getTimeH(), data.getTimeM(),
				data.getHigh(), data.getLow(), data.getPulse(), data.getNight(), 0, 0), false);
	}

	// ------------------------------------------------------------------
	// 体調(体重・体脂肪・服薬・受診・メモ・睡眠)
	// ------------------------------------------------------------------

	public void insertCondition(RecordTbl record) {
		// Appends a row even if that uid and date already have one; lookups then return the lowest
		// _id.
		getWritableDatabase().insert(condition, null, toConditionValues(record));
	}

	public void updateCondition(RecordTbl record) {
		// Rewrites every row of that uid and date with all values of record.
		getWritableDatabase().update(condition, toConditionValues(record), "uid = ? AND date = ?",
				args(record.getUid(), record.getDate()));
	}

	/**
	 * 1日分の体調記録を削除します。
	 */
	public void deleteRecord(int uid, int date) {
		// Removes all condition rows of that day; readings and temperatures are untouched.
		getWritableDatabase().delete(condition, "uid = ? AND date = ?", args(uid, date));
	}

	public RecordTbl selectRecordById(int uid, int date) {
		// The lowest _id wins when a day has several rows; null if none.
		return selectFirst("SELECT * FROM " + condition + " WHERE uid = ? AND date = ? ORDER BY _id;", args(uid, date),
				AppDatabase2::toRecordTbl);
	}

	/**
	 * 期間内(first〜last)の体調記録 (キーは日付 yyyyMMdd 、日付順)
	 */
	public Map<String, RecordTbl> selectRecordRange(int uid, int first, int last) {

		// LinkedHashMap keeps the query's date order, and only the first row per date is put, so
		// with duplicates the lowest _id is kept.
		Map<String, RecordTbl> map = new LinkedHashMap<String, RecordTbl>();

		for (RecordTbl record : selectConditionRange(uid, first, last)) {
			String key = String.valueOf(record.getDate());
			if (!map.containsKey(key)) {
				map.put(key, record);
			}
		}

		return map;
	}

	/**
	 * 選択中のユーザーの期間内(before〜after)の体調記録 (日付順)
	 */
	public List<RecordTbl> findConditions(int before, int after) {

		// uid comes from the LAST_UID preference; with its default -1 only rows stored under uid
		// -1 could match.
		int uid = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1);

		return selectConditionRange(uid, before, after);
	}

	/**
	 * 期間内(from〜to)の体調記録 (日付順)
	 */
	private List<RecordTbl> selectConditionRange(int uid, int from, int to) {
		return selectList("SELECT * FROM " + condition + " WHERE uid = ? AND date BETWEEN ? AND ? ORDER BY " + DATE_ORDER + ";",
				args(uid, from, to), AppDatabase2::toRecordTbl);
	}

	/**
	 * 期間内(from〜to)の体調記録 (列 date, doctor など、日付順)
	 */
	public SQLiteCursor getDoctorData(int uid, int from, int to) {
		// Returns every condition column, not only doctor; the caller must close the cursor.
		return (SQLiteCursor) queryRange(condition, DATE_ORDER, uid, from, to);
	}

	/**
	 * 指定日時(yyyyMMddHHmmss)以前の直近2回の受診日 (yyyyMMdd 、新しい順)
	 */
	public ArrayList<String> getLastVisitHospitalDay(int uid, String currentDate) {
		// Only the first eight characters of currentDate are compared, so it must be at least that
		// long; DISTINCT merges several rows on one day, and the list holds zero to two dates,
		// newest first.
		return new ArrayList<String>(selectList("SELECT DISTINCT date FROM " + condition
				+ " WHERE uid = ? AND doctor = 1 AND date <= ? ORDER BY date DESC LIMIT 2;",
				args(uid, currentDate.substring(0, 8)), cursor -> String.valueOf(cursor.getInt(0))));
	}

	/**
	 * 曜日別測定頻度
	 * 曜日ごとに、期間内のその曜日の日数に対する測定した日数の割合(%)を、
	 * [曜日(日曜始まり)][0:前回(前々回の受診日〜前回の受診日の前日) 1:今回(前回の受診日〜今日)] に設定します。
	 * 前々回の受診日がない場合、前回は最初の記録日からとします。
	 */
	public void getFrequencyByDay(int uid, String secondVisitDay, String firstVisitDay, String currentDate,
			int[][] dayCount, int[][] nightCount) {

		// Writes dayCount[weekday][term] as a truncated percent, e.g. 13 Mondays in the term with
		// readings on 10 of them gives 1000 / 13 = 76; weekdays with no days in the term get 0.
		// Both arrays need at least [7][2].
		int[][][] counts = countFrequency(uid, secondVisitDay, firstVisitDay, currentDate);

		for (int t = 0; t < 2; t++) {
			int[] days = counts[t][0];
			for (int i = 0; i < 7; i++) {
				dayCount[i][t] = (days[i] > 0) ? counts[t][1][i] * 100 / days[i] : 0;
				nightCount[i][t] = (days[i] > 0) ? counts[t][2][i] * 100 / days[i] : 0;
			}
		}
	}

	/**
	 * 週あたりの測定日数
	 * 期間内の1週間あたりの測定した日数を [0:前回 1:今回] に設定します。(期間は getFrequencyByDay と同じ)
	 */
	public void getFrequencyByWeek(int uid, String secondVisitDay, String firstVisitDay, String currentDate,
			float[] dayCount, float[] nightCount) {

		// Totals the seven weekdays and scales to one week, e.g. 20 measured days out of 30 gives
		// 20 * 7 / 30, about 4.67; a term with no days gives 0. Both arrays need at least two
		// entries.
		int[][][] counts = countFrequency(uid, secondVisitDay, firstVisitDay, currentDate);

		for (int t = 0; t < 2; t++) {
			int days = 0;
			int dayMeasured = 0;
			int nightMeasured = 0;
			for (int i = 0; i < 7; i++) {
				days += counts[t][0][i];
				dayMeasured += counts[t][1][i];
				nightMeasured += counts[t][2][i];
			}
			dayCount[t] = (days > 0) ? dayMeasured * 7f / days : 0;
			nightCount[t] = (days > 0) ? nightMeasured * 7f / days : 0;
		}
	}

	/**
	 * 前回・今回の期間ごとの、曜日(日曜始まり)ごとの {日数, 昼に測定した日数, 夜に測定した日数}
	 */
	private int[][][] countFrequency(int uid, String secondVisitDay, String firstVisitDay, String currentDate) {

		// counts[t] holds {days per weekday, days measured by day, days measured at night} for
		// term t, 0 being the previous term and 1 the current one; each call of the two public
		// methods runs these queries again.
		int[] terms = getVisitTerms(uid, secondVisitDay, firstVisitDay, currentDate);

		int[][][] counts = new int[2][][];
		for (int t = 0; t < 2; t++) {
			int from = terms[t * 2];
			int to = terms[t * 2 + 1];
			counts[t] = new int[][] {countWeekdays(from, to),
					countMeasuredWeekdays(uid, from, to, false), countMeasuredWeekdays(uid, from, to, true)};
		}

		return counts;
	}

	/**
	 * 受診日で区切った期間 {前回開始, 前回終了, 今回開始, 今回終了}
	 */
	private int[] getVisitTerms(int uid, String secondVisitDay, String firstVisitDay, String currentDate) {

		// Dates arrive as yyyyMMdd strings and are parsed, so a non-numeric value throws
		// NumberFormatException. Without a first visit the current term is today alone. Without a
		// second visit the previous term starts at the user's first record, and with no records at
		// all it starts at first, so once prevEnd lies before it the counters see from after to
		// and return zeros.
		int today = Integer.parseInt(currentDate.substring(0, 8));
		int first = (firstVisitDay != null) ? Integer.parseInt(firstVisitDay) : today;
		int second = (secondVisitDay != null) ? Integer.parseInt(secondVisitDay) : getDataFirstDate(uid);
		if (second == 0) {
			second = first;
		}
		int prevEnd = CalendarUtil.dateAdd(CalendarUtil.getTimeInMillis(first), -1);

		return new int[] {second, prevEnd, first, today};
	}

	/**
	 * 期間内(from〜to)の曜日(日曜始まり)ごとの日数
	 */
	private static int[] countWeekdays(int from, int to) {

		int[] days = new int[7];

		// Zero or negative from, or from after to, gives all zeros; otherwise it steps one day at
		// a time, so one full week adds 1 to each slot.
		if (from <= 0 || from > to) {
			return days;
		}
		Calendar cal = CalendarUtil.createCalendar(from, 0);
		while (CalendarUtil.getIntDate(cal) <= to) {
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the -1.
			days[cal.get(Calendar.DAY_OF_WEEK) - 1]++;
			cal.add(Calendar.DATE, 1);
		}

		return days;
	}

	/**
	 * 期間内(from〜to)に昼・夜の血圧を測定した日数 (曜日ごと)
	 */
	private int[] countMeasuredWeekdays(int uid, int from, int to, boolean night) {

		int[] days = new int[7];

		if (from > to) {
			return days;
		}
		// The day side uses night <= 0 and so takes -1 readings; DISTINCT date counts a day once
		// however many readings it has.
		String nightWhere = night ? "night > 0" : "night <= 0";
		Cursor cursor = getReadableDatabase().rawQuery("SELECT DISTINCT date FROM " + pressure
				+ " WHERE uid = ? AND date BETWEEN ? AND ? AND " + nightWhere + ";", args(uid, from, to));
		while (cursor.moveToNext()) {
			days[getYoubi(cursor.getInt(0))]++;
		}
		cursor.close();

		return days;
	}

	/**
	 * 日付(yyyyMMdd)の曜日 (0:日曜〜6:土曜)
	 */
	private static int getYoubi(int date) {
		// Same Sunday-first index as countWeekdays, so results line up with its slots.
		return CalendarUtil.createCalendar(date, 0).get(Calendar.DAY_OF_WEEK) - 1;
	}

	public List<RecordTbl> selectCondition() {
		// Every user's records for backup, ordered by uid, then date and _id.
		return selectList("SELECT * FROM " + condition + " ORDER BY uid, " + DATE_ORDER + ";", null, AppDatabase2::toRecordTbl);
	}

	public void deleteConditionAll() {
		getWritableDatabase().delete(condition, null, null);
	}

	public void insertConditionAll(List<RecordTbl> list) {
		// Restores without replace, so each row gets a new _id.
		insertAll(condition, list, AppDatabase2::toConditionValues, false);
	}

	private static ContentValues toConditionValues(RecordTbl record) {
		// Shared by insert, update and restore; memo is written as given, null included.
		ContentValues val = new ContentValues();
		val.put("uid", record.getUid());
		val.put("date", record.getDate());
		val.put("weight", record.getWeight());
		val.put("body_fat", record.getBodyFat());
		val.put("medicine", record.getMedicine());
		val.put("doctor", record.getDoctor());
		val.put("memo", record.getMemo());
		val.put("sleepTime", record.getSleepTime());
		val.put("sleepFeeling", record.getSleepFeeling());
		return val;
	}

	private static RecordTbl toRecordTbl(Cursor cursor) {
		// A null memo becomes an empty string, so callers never see null; date is read as long and
		// the real columns as float.
		String memo = cursor.getString(cursor.getColumnIndex("memo"));
		return new RecordTbl(
				cursor.getInt(cursor.getColumnIndex("uid")),
				cursor.getLong(cursor.getColumnIndex("date")),
				cursor.getFloat(cursor.getColumnIndex("weight")),
				cursor.getFloat(cursor.getColumnIndex("body_fat")),
				cursor.getInt(cursor.getColumnIndex("medicine")),
				(memo != null) ? memo : "",
				cursor.getInt(cursor.getColumnIndex("doctor")),
				cursor.getFloat(cursor.getColumnIndex("sleepTime")),
				cursor.getInt(cursor.getColumnIndex("sleepFeeling")));
	}

	// ------------------------------------------------------------------
	// 体温
	// ------------------------------------------------------------------

	public BodyTempData selectBodyTempById(int uid, int date) {
		// The lowest _id of that day wins; null if none.
		return selectFirst("SELECT * FROM " + temperature + " WHERE uid = ? AND date = ? ORDER BY _id;", args(uid, date),
				AppDatabase2::toBodyTempData);
	}

	public void insertBodyTemp(BodyTempData data) {
		getWritableDatabase().insert(temperature, null, toBodyTempValues(data));
	}

	public void updateBodyTemp(BodyTempData data) {
		// Rewrites every temperature row of that uid and date, time included.
		getWritableDatabase().update(temperature, toBodyTempValues(data), "uid = ? AND date = ?",
				args(data.getUid(), data.getDate()));
	}

	public void deleteBodyTemp(int uid, int date) {
		// Removes every temperature row of that day.
		getWritableDatabase().delete(temperature, "uid = ? AND date = ?", args(uid, date));
	}

	public List<BodyTempData> selectTemperature() {
		// Sorted by date and _id only, so times within a day follow insertion order.
		return selectList("SELECT * FROM " + temperature + " ORDER BY uid, " + DATE_ORDER + ";", null, AppDatabase2::toBodyTempData);
	}

	public void deleteTemperatureAll() {
		getWritableDatabase().delete(temperature, null, null);
	}

	public void insertTemperatureAll(List<BodyTempData> list) {
		// Restores without replace, so each row gets a new _id.
		insertAll(temperature, list, AppDatabase2::toBodyTempValues, false);
	}

	private static ContentValues toBodyTempValues(BodyTempData data) {
		ContentValues val = new ContentValues();
		val.put("uid", data.getUid());
		val.put("date", data.getDate());
		val.put("temp", data.getTemp());
		val.put("time_h", data.getTime_h());
		val.put("time_m", data.getTime_m());
		return val;
	}

	private static BodyTempData toBodyTempData(Cursor cursor) {
		BodyTempData data = new BodyTempData();
		data.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
		data.setDate(cursor.getLong(cursor.getColumnIndex("date")));
		data.setTemp(cursor.getFloat(cursor.getColumnIndex("temp")));
		data.setTime_h(cursor.getInt(cursor.getColumnIndex("time_h")));
		data.setTime_m(cursor.getInt(cursor.getColumnIndex("time_m")));
		return data;
	}

	// ------------------------------------------------------------------
	// 数値レポート
	// ------------------------------------------------------------------

	/**
	 * 最初の記録日 (血圧・体調・体温のうち最も古い日付、記録がなければ0)
	 */
	public int getDataFirstDate(int uid) {

		// Each inner MIN is NULL when that table has no rows for the user; UNION ALL keeps all
		// three, the outer MIN skips NULLs, and only when all three are NULL does the result stay
		// 0.
		int date = 0;

		Cursor cursor = getReadableDatabase().rawQuery("SELECT MIN(d) FROM ("
				+ " SELECT MIN(date) AS d FROM " + pressure + " WHERE uid = ?"
				+ " UNION ALL SELECT MIN(date) FROM " + condition + " WHERE uid = ?"
				+ " UNION ALL SELECT MIN(date) FROM " + temperature + " WHERE uid = ?);",
				args(uid, uid, uid));
		if (cursor.moveToFirst() && !cursor.isNull(0)) {
			date = cursor.getInt(0);
		}
		cursor.close();

		return date;
	}

	/**
	 * 期間内の数値レポート
	 * 平均・最大・変化(期間の最後の記録 - 最初の記録)、ME差(朝の上の平均 - 夜の上の平均)、
	 * 服薬回数(服薬済みの日数, 服薬を記録した日数)、CSV用の血圧・体温・体調の一覧を作成します。
	 *
	 * @return 期間内に記録がなければnull
	 */
	public ClassCSV getCSVdata(Activity activity, int uid, TermDto term) {

		// All three cursors are opened first so an empty term can be spotted and null returned
		// after closing each; temperature sorts with TIME_ORDER because that table has time
		// columns.
		Cursor cPressure = queryRange(pressure, TIME_ORDER, uid, term.getFirst(), term.getLast());
		Cursor cCondition = queryRange(condition, DATE_ORDER, uid, term.getFirst(), term.getLast());
		Cursor cTemperature = queryRange(temperature, TIME_ORDER, uid, term.getFirst(), term.getLast());

		if (cPressure.getCount() == 0 && cCondition.getCount() == 0 && cTemperature.getCount() == 0) {
			cPressure.close();
			cCondition.close();
			cTemperature.close();
			return null;
		}

		// 血圧 [0:朝 1:夜][0:上 1:下]
		Stat[][] bp = {{new Stat(), new Stat()}, {new Stat(), new Stat()}};
		// 脈拍
		Stat pul = new Stat();
		// 朝晩 (0:朝 1:晩 それ以外:その他)
		String[] nightNames = {activity.getString(R.string.calendar_morning), activity.getString(R.string.calendar_night),
				activity.getString(R.string.calendar_other)};

		// Gets one line per reading, ended by CRLF; values of 0 or below become empty fields
		// through toCsvInt.
		StringBuilder pulsStr = new StringBuilder();
		while (cPressure.moveToNext()) {
			int date = cPressure.getInt(cPressure.getColumnIndex("date"));
			int time_h = cPressure.getInt(cPressure.getColumnIndex("time_h"));
			int time_m = cPressure.getInt(cPressure.getColumnIndex("time_m"));
			int high = cPressure.getInt(cPressure.getColumnIndex("high"));
			int low = cPressure.getInt(cPressure.getColumnIndex("low"));
			int pulse = cPressure.getInt(cPressure.getColumnIndex("pulse"));
			int night = cPressure.getInt(cPressure.getColumnIndex("night"));

			// Only night 0 and 1 feed the morning and night statistics; a -1 reading still counts
			// toward pulse and appears in the CSV with the third label.
			if (night == 0 || night == 1) {
				bp[night][0].add(high);
				bp[night][1].add(low);
			}
			pul.add(pulse);

			// 日付,時刻,朝晩,最高血圧,最低血圧,脈拍
			pulsStr.append(toCsvDate(date)).append(",")
					.append(String.format("%02d:%02d", time_h, time_m)).append(",")
					.append((night == 0 || night == 1) ? nightNames[night] : nightNames[2]).append(",")
					.append(toCsvInt(high)).append(",")
					.append(toCsvInt(low)).append(",")
					.append(toCsvInt(pulse)).append("\r\n");
		}
		// meDiff stays 0 unless both morning and night have a positive high; e.g. morning highs
		// 140 and 130 average 135, and a night average of 125 gives 10.
		cPressure.close();

		// ME差 (朝の上の血圧の平均 - 夜の上の血圧の平均)
		int meDiff = (bp[0][0].count > 0 && bp[1][0].count > 0) ? bp[0][0].ave() - bp[1][0].ave() : 0;

		// 体調
		float weiSum = 0, weiMax = 0, weiFirst = 0, weiLast = 0;
		// Only weights above 0 count; first and last follow date order, so weiChange is last minus
		// first, and weiMax starts from 0.
		int weiCnt = 0;
		// medCnt counts days whose medicine is 1 and medSum days with any nonzero medicine value.
		int medCnt = 0, medSum = 0;
		// kusuri and tsuin turn medicine and doctor values into labels by index; out-of-range
		// values give an empty field.
		String[] kusuri = activity.getResources().getStringArray(R.array.kusuri);
		String[] tsuin = activity.getResources().getStringArray(R.array.tsuin);

		StringBuilder condStr = new StringBuilder();
		while (cCondition.moveToNext()) {
			RecordTbl record = toRecordTbl(cCondition);

			if (record.getWeight() > 0) {
				if (weiCnt == 0) {
					weiFirst = record.getWeight();
				}
				weiLast = record.getWeight();
				weiSum += record.getWeight();
				weiCnt++;
				weiMax = Math.max(weiMax, record.getWeight());
			}
			if (record.getMedicine() == 1) {
				medCnt++;
			}
			if (record.getMedicine() != 0) {
				medSum++;
			}

			// 日付,体重,体脂肪,服薬,通院,メモ
			int medicine = record.getMedicine();
			int doctor = record.getDoctor();
			condStr.append(toCsvDate((int) record.getDate())).append(",")
					.append(toCsvFloat(record.getWeight())).append(",")
					.append(toCsvFloat(record.getBodyFat())).append(",")
					.append((medicine >= 0 && medicine < kusuri.length) ? kusuri[medicine] : "").append(",")
					.append((doctor >= 0 && doctor < tsuin.length) ? tsuin[doctor] : "").append(",")
					.append(toCsvText(record.getMemo())).append("\r\n");
		}
		cCondition.close();

		// With no weights, average is 0 and change is 0 because first and last never leave 0.
		float weiAve = (weiCnt > 0) ? weiSum / weiCnt : 0;
		float weiChange = weiLast - weiFirst;

		// 体温
		StringBuilder temStr = new StringBuilder();
		while (cTemperature.moveToNext()) {
			float temp = cTemperature.getFloat(cTemperature.getColumnIndex("temp"));
			// Temperatures of 0 or below are left out of the CSV.
			if (temp <= 0) {
				continue;
			}
			// 日付,体温
			temStr.append(toCsvDate(cTemperature.getInt(cTemperature.getColumnIndex("date")))).append(",")
					.append(toCsvFloat(temp)).append("\r\n");
		}
		cTemperature.close();

		UserTbl tbl = selectUserById(uid);
		// A missing user or a null name gives an empty name rather than null.
		String name = (tbl != null && tbl.getUname() != null) ? tbl.getUname() : "";

		// A stat that never got a positive value supplies 0 as average, max and change.
		return new ClassCSV(name, bp[0][0].ave(), bp[0][1].ave(), bp[1][0].ave(), bp[1][1].ave(), pul.ave(), weiAve,
				bp[0][0].max, bp[0][1].max, bp[1][0].max, bp[1][1].max, pul.max, weiMax,
				bp[0][0].change(), bp[0][1].change(), bp[1][0].change(), bp[1][1].change(), pul.last - pul.first, weiChange,
				meDiff,
				medCnt, medSum,
				pulsStr.toString(), condStr.toString(), temStr.toString());
	}

	/**
	 * 記録された値(0より大きい値)の平均・最大・変化(最後 - 最初)
	 */
	private static class Stat {
		/**
		 * All start at 0, and add ignores values of 0 or below, e.g. adding 0, 120 and 130 gives
		 * count 2, first 120, last 130, sum 250, max 130.
		 */
		int sum, count, max, first, last;

		void add(int value) {
			if (value <= 0) {
				return;
			}
			if (count == 0) {
				first = value;
			}
			last = value;
			sum += value;
			count++;
			max = Math.max(max, value);
		}

		int ave() {
			// Integer division truncates, e.g. 251 over 2 gives 125; with no values the result is
			// 0.
			return (count > 0) ? sum / count : 0;
		}

		int change() {
			return last - first;
		}
	}

	/* yyyyMMdd → yyyy/MM/dd */
	private static String toCsvDate(int date) {
		// Splits yyyyMMdd by integer division: date / 10000 is the year, date / 100 % 100 the
		// month and date % 100 the day, each zero-padded.
		return String.format("%04d/%02d/%02d", date / 10000, date / 100 % 100, date % 100);
	}

	private static String toCsvInt(int value) {
		// 0 or negative means not recorded and gives an empty field.
		return (value > 0) ? String.valueOf(value) : "";
	}

	private static String toCsvFloat(float value) {
		// Same rule as toCsvInt, with positive values formatted by NumberUtil.floatToString.
		return (value > 0) ? NumberUtil.floatToString(value) : "";
	}

	private static String toCsvText(String text) {
		if (text == null || text.isEmpty()) {
			return "";
		}
		// Wraps the text in quotes and doubles inner quotes, so commas, quotes and line breaks
		// stay in one CSV field, e.g. a"b becomes "a""b".
		return "\"" + text.replace("\"", "\"\"") + "\"";
	}
}
