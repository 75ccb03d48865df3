/*
 * Helpers for reading device and app state. Two checks report which packages from fixed lists are
 * installed, as strings of 0 and 1. One resolves a theme attribute to a resource id. A pair saves
 * and reads one string under a fixed key in the private preferences file named by PREF_NAME.
 */
package jp.co.fenvelin.android.bpnote.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.TypedValue;

import jp.co.fenvelin.android.bpnote.lib.core.PRSystemConsts;

public class Util {

    /** SharedPreference名 **/
    public static final String PREF_NAME = "knp_app_user_info";
    /**
     * Key under which setMamabKey writes and getMamabKey reads, in the same preferences file.
     */
    public static final String PREF_KEY_MAMABKEY = "mamab_key";

    /**
     * 他アプリ取得用
     */
    private static final String[] INSTALL_APP_LIST = {
            "org.amd.baby",
            "com.iaine.pregnancy",
            "jp.co.benesse.maitama",
            "com.hp.pregnancy.lite",
            "com.mas.apps.pregnancy",
            "com.tsuyuguchi.laborclock",
            "jp.co.benesse.android.tamahiyo.tamacounter",
            "com.mmbsrv.plife.jintu",
            "jp.co.stnet.medicinehandbook3",
            "jp.co.nicho.jpokusuri",
            "com.nttdocomo.medicine.notebook",
            "jp.qlife.qlifemedsappv2"
    };

    /**
     * インストール済アプリ
     *
     * @return String 判別1と0を文字列へ連結して返す
     */
    public static String getAppInstallStatus(final Context context) {

        PackageManager packageManager = context.getPackageManager();
        StringBuilder sb = new StringBuilder();

        // One character per list entry, in list order; getApplicationInfo throws
        // NameNotFoundException for an absent package, which gives 0. With these 12 entries and
        // only the first and third installed, the result is "101000000000".
        for (int i = 0; i < INSTALL_APP_LIST.length; i++) {
            try {
                packageManager.getApplicationInfo(INSTALL_APP_LIST[i],
                        PackageManager.GET_META_DATA);
                sb.append("1");
            } catch (PackageManager.NameNotFoundException e) {
                sb.append("0");
            }
        }

        return sb.toString();
    }

    /**
     * 応援アプリ
     * インストール済アプリ
     *
     * @return String 判別1と0を文字列へ連結して返す
     */
    public static String getMyAppInstallStatus(final Context context) {

        PackageManager packageManager = context.getPackageManager();
        StringBuilder sb = new StringBuilder();

        // Same encoding as getAppInstallStatus, but over the list held in PRSystemConsts, so the
        // string's length follows that list's size.
        for (int i = 0; i < PRSystemConsts.INSTALL_MY_APP_LIST.length; i++) {
            try {
                packageManager.getApplicationInfo(PRSystemConsts.INSTALL_MY_APP_LIST[i],
                        PackageManager.GET_META_DATA);
                sb.append("1");
            } catch (PackageManager.NameNotFoundException e) {
                sb.append("0");
            }
        }

        return sb.toString();

    }

    public static int getResourseIdFromTheme(Context context, int attrId) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so a chain of references is followed to its final resource; an
        // attribute that doesn't resolve leaves the new TypedValue's resourceId at 0.
        context.getTheme().resolveAttribute(attrId, value, true);
        return value.resourceId;
    }

    /**
     * mamabキー取得
     * @return mamabキー
     */
    public static String getMamabKey(Context context){
        SharedPreferences pref;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Returns null when no key has been saved yet.
        return pref.getString(PREF_KEY_MAMABKEY, null);
    }

    /**
     * mamabキー保存
     * @param mamabkey
     */
    public static void setMamabKey(Context context, String mamabkey){
        SharedPreferences pref;
        SharedPreferences.Editor editor;

        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // mamabキー
        editor = pref.edit();
        editor.putString(PREF_KEY_MAMABKEY, mamabkey);
        // commit writes synchronously before returning; passing a null mamabkey to putString
        // removes the stored entry.
        editor.commit();
    }

}
