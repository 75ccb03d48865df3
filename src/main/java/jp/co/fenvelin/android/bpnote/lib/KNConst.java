/*
 * Preference file name and the two key names that KNFirebaseUtil reads and writes.
 */
package jp.co.fenvelin.android.bpnote.lib;

public class KNConst {
	public static final String PREF_NAME = "knp_app_user_info";
	public static final String PREF_KEY_CID = "cid";
	public static final String PREF_KEY_RESTORE = "restore";
}
