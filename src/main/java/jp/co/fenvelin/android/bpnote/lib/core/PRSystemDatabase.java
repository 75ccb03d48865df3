/*
 * Stores app-wide string values by numeric id in a SQLite file named library2.db, at schema
 * version 1, and creates its three tables the first time the file is opened. A static instance is
 * kept: getInstance returns null until createInstance runs, and each later createInstance call
 * replaces it. Reads and writes touch system_tbl only, and each call opens the database and closes
 * it before returning.
 */
package jp.co.fenvelin.android.bpnote.lib.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PRSystemDatabase extends SQLiteOpenHelper {

    private final static String CREATE_SYSTEM = "create table system_tbl (sid integer primary key, value text)";
    private final static String INSERT_SYSTEM = "insert into system_tbl values (?, ?)";
    private final static String UPDATE_SYSTEM = "UPDATE system_tbl SET value=? WHERE sid=?";
    private final static String SELECT_SYSTEM = "SELECT value FROM system_tbl WHERE sid=?";
    
    private final static String CREATE_SETTING = "create table setting_tbl (sid integer primary key, value text)";
    private final static String CREATE_ALARM = "create table alarm_tbl (table_id integer, table_key integer, alarm_date integer, alarm_time integer, class_name text, notification_icon integer, notification_title text, notification_text text, PRIMARY KEY(table_id, table_key))";
    
    private static PRSystemDatabase sInstance;
    
    public PRSystemDatabase(final Context context) {
        super(context, "library2.db", null, 1);
    }
    
    public static PRSystemDatabase createInstance(final Context context) {
        sInstance = new PRSystemDatabase(context);
        return sInstance;
    }

    public static PRSystemDatabase getInstance() {
        return sInstance;
    }
    
    @Override
    public void onCreate(final SQLiteDatabase database) {
        // create
        database.execSQL(CREATE_SYSTEM);
        // setting_tbl and alarm_tbl are only created here; no method in this class reads or writes
        // them.
        database.execSQL(CREATE_SETTING);
        database.execSQL(CREATE_ALARM);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
    }

    /**
     * system_tblに値を登録する
     */
    public void insertSystem(long sid,String value){
    	SQLiteDatabase db =getWritableDatabase();
    	// sid is the primary key, so inserting an sid that already exists fails with a constraint
    	// exception instead of overwriting the stored value.
    	db.execSQL(INSERT_SYSTEM,new Object[] {sid,value});
    	db.close();
    }

    /**
     * system_tblの登録値を更新する
     */
    public synchronized void updateSystem(long sid,String value){
    	SQLiteDatabase db =getWritableDatabase();
    	// Parameters are bound in SQL order, value then sid; an sid with no row changes nothing
    	// and raises no error.
    	db.execSQL(UPDATE_SYSTEM,new Object[] {value,sid});
    	db.close();
    }

    /**
     * sidに対応する値を取得する（無ければ空文字）
     */
    public synchronized String selectSystem(long sid){
    	String value="";
    	SQLiteDatabase db =getReadableDatabase();

    	Cursor c =db.rawQuery(SELECT_SYSTEM,new String[] {String.valueOf(sid)});
    	// Only the first row is read; with no matching row the empty string set above is returned,
    	// so a caller can't tell a missing sid from a stored empty value.
    	if(c.moveToNext()){
    		value=c.getString(0);
    	}
        c.close();
    	db.close();
    	return value;
    }
    
}
