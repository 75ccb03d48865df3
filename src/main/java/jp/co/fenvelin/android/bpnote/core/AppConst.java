/*
 * Collects constants shared across the app: intent extra keys and a request code, the
 * shared-preference file and key names, date patterns for stored and displayed dates, a line
 * separator, mark values, the allowed pressure input range, graph mode numbers and notification
 * channel identifiers.
 */
package jp.co.fenvelin.android.bpnote.core;

public interface AppConst {

  String INTENT_DATE = "Date";
  String INTENT_MOKUHYOU_FLAG = "MokuhyouFlag";
  int INTENT_ACTIVITY_RECORD = 1;
  String INTENT_MOKUHYOU_NO = "MokuhyouNo";
  String INTENT_NEW = "new";
  String INTENT_MOVE_TO_RECORD_TYPE = "MoveRecordType";

  String EMAIL = "email";
  String PASSWORD = "password";

  String PREF_KEY_PRESSURE_VERSION_UP = "pressure_version_up";
  String PREF_KEY_FLOATING_BUTTON_TIPS = "floating_button_tips";
  String PREF_KEY_CUSTOM_DIASTOLIC = "diastolic";
  String PREF_KEY_CUSTOM_SYSTOLIC = "systolic";

  String INTENT_UID = "UID";
  String PREFERENCES_NAME = "Kouketsuatsu";
  String PREFERENCES_UID = "LAST_UID";
  String PREFERENCES_TERM = "LAST_TERM";
  String PREFERENCES_MONTH_PUSH_DAY = "MONTH_PUSH_DAY";
  String PREFERENCES_SLEEP_GRAPH_NOTIFY = "SLEEP_GRAPH_NOTIFY";
  String PREFERENCES_IS_MEASUREMENT_TIME_NOTIFY = "IS_MEASUREMENT_TIME_NOTIFY";
  String PREFERENCES_MEASUREMENT_TIME = "MEASUREMENT_TIME";

  /**
   * The stored pattern yields an eight-digit, zero-padded year-month-day string that sorts by
   * date, while the display pattern drops the padding of month and day.
   */
  String SAVE_DATE_FORMAT = "yyyyMMdd";
  String DISPLAY_DATE_FORMAT = "yyyy年M月d日";

  // 改行
  String LINE_END = "\r\n";

  int MARK_NEGATIVE = 0;
  int MARK_POSITIVE = 1;
  int MARK_NOTHING = -1;

  int INPUT_MAX_PRESSURE = 300;
  int INPUT_MIN_PRESSURE = 30;

  /**
   * GRAPH_MODE_MAX is one past the last mode value, so the modes are exactly 0 and 1.
   */
  int GRAPH_MODE_ALL_DAY = 0;
  int GRAPH_MODE_MOR_NIG = 1;
  int GRAPH_MODE_MAX = 2;

  String CHANNEL_ID = "channel";
  String CAMPAIGN_CHANNEL_ID = "campaign_channel";
  String CAMPAIGN_CHANNEL_NAME = "キャンペーン通知";
}
