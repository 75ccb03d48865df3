/*
 * Static helpers that store and read a client id string and a restore flag in the private
 * preference file named by KNConst, opening the preferences again on each call.
 */
package jp.co.fenvelin.android.bpnote.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class KNFirebaseUtil {
	public static void setCid(Context context, String clientId) {
		SharedPreferences pref = context.getSharedPreferences(KNConst.PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(KNConst.PREF_KEY_CID, clientId);
		// commit() writes to disk synchronously and blocks the calling thread; its boolean result
		// is ignored.
		editor.commit();
	}

	public static String getCid(Context context) {
		SharedPreferences pref = context.getSharedPreferences(KNConst.PREF_NAME, Activity.MODE_PRIVATE);
		// Returns null until setCid has stored a value.
		String cid = pref.getString(KNConst.PREF_KEY_CID, null);
		return cid;
	}

	public static void setRestore(Context context, boolean isRestore) {
		SharedPreferences pref = context.getSharedPreferences(KNConst.PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(KNConst.PREF_KEY_RESTORE, isRestore);
		editor.commit();
	}

	public static boolean getRestore(Context context) {
		SharedPreferences pref = context.getSharedPreferences(KNConst.PREF_NAME, Activity.MODE_PRIVATE);
		// Defaults to false when no flag has been saved.
		boolean isRestore = pref.getBoolean(KNConst.PREF_KEY_RESTORE, false);
		return isRestore;
	}
}
