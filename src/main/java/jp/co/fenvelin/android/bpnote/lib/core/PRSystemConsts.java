package jp.co.fenvelin.android.bpnote.lib.core;

/**
 * システムデータベースのKey定数定義.
 */
public interface PRSystemConsts {

    /** アプリ固有のIDキー. */
    public static final long SYSTEM_KEY_UUID = 0;

    /** アプリ名キー. */
    public static final long SYSTEM_KEY_APP_NAME = 1;

    /** AMoAd SIDキー. */
    public static final long SYSTEM_KEY_AMOAD_SID = 2;

    /** アップデートメッセージ表示バージョンコード. */
    public static final long SYSTEM_KEY_UPDATE_MESSAGE_VERSION_CODE = 1000;

    /** インストール情報保存日. */
    public static final long SYSTEM_KEY_REVIEW_INSTALL_DATE = 3;

    /** ランチ回数. */
    public static final long SYSTEM_KEY_REVIEW_LAUNCH_TIMES = 4;

    /** レビュー促進への許諾情報をOPT_OUTとして保存する. */
    public static final long SYSTEM_KEY_REVIEW_OPT_OUT = 5;

    /** Google Analyticsのデータ最終更新日. */
    public static final long SYSTEM_KEY_ANALITICS_LAST_SEND_DATE = 2000;

    /** フリースペースに広告を表示しようとしたlong型で取得した時刻. */
    public static final long SYSTEM_KEY_TEXT_ADVERTISE_LASTSEND_TIME = 3001;

    /** フリースペースに広告を表示する間隔. */
    public static final long SYSTEM_KEY_TEXT_ADVERTISE_INTERVAL = 3000;


    /** MTBurn app media_id. */
    public static final long SYSTEM_KEY_MTBURN_MEDIAID = 6;

    /** MTBurn referrer. */
    public static final long SYSTEM_KEY_REFERRER = 8;

    /** MTBurn app spot_id. */
    public static final long SYSTEM_KEY_MTBURN_SPOTID = 7;
    /** インストールフラグテーブル用の定数 */
    public static final String[] INSTALL_MY_APP_LIST = new String[] {
            "jp.co.fenvelin.android.ninshin",
            "jp.co.fenvelin.android.jintsu",
            "jp.co.fenvelin.android.bpnote",
            "jp.co.fenvelin.android.okusurinote",
            "jp.co.fenvelin.android.babynote",
            "jp.co.fenvelin.android.ninshin_money",
            "jp.co.fenvelin.android.love_baby",
            "jp.lornelio.tsuin_note",
            "jp.co.fenvelin.android.love_iku_note",
            "jp.co.fenvelin.android.ninshin_shitakamo",
            "jp.co.fenvelin.android.nagara_biyou",
            "jp.co.fenvelin.android.headachenote",
            "jp.co.fenvelin.android.lunanote",
            "jp.lornelio.kenshin_book",
            "jp.co.fenvelin.android.dont_cry_baby",
            "jp.co.fenvelin.android.kaiun_stretch",
            "jp.co.fenvelin.android.diabetesnote",
            "jp.co.fenvelin.android.sango_diet",
            "jp.co.fenvelin.android.mamahiroba",
            "jp.co.fenvelin.android.tsubo_dictionary",
            "jp.co.fenvelin.android.jenerikkuikura_kantan_yi_liao",
            "jp.co.fenvelin.android.lornelio",
            "jp.co.fenvelin.android.kinenrose",
            "jp.co.fenvelin.android.echoframe"
    };
}
