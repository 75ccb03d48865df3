/*
 * Converts between the app's date forms (yyyyMMdd strings, yyyyMMdd integers, epoch milliseconds
 * and Calendar objects) and builds display strings, day counts, reporting periods and ages from
 * them. Most conversions pass through getTimeInMillis or getIntDate. Both use the yyyyMMdd pattern
 * in the device's default time zone, so a string parses to local midnight of that day. getTerm
 * computes a period that ends on a given day, and getCSVTerm reuses it but replaces the start date
 * for one period code. Weekday labels come from the week array held by AppData, and two methods
 * show or hide the soft keyboard for an Activity's focused view.
 */
package jp.co.fenvelin.android.bpnote.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import jp.co.fenvelin.android.bpnote.core.AppData;
import jp.co.fenvelin.android.bpnote.model.TermDto;

public class CalendarUtil {

	/**
	 * 日付文字列からカレンダーオブジェクトの作成
	 * @param str 日付文字列(yyyyMMdd形式)
	 * @return カレンダーオブジェクト
	 */
	public static Calendar strToCalendar(String str) {

		// The fresh Calendar only serves as a holder; its instant is replaced by local midnight of
		// the parsed day.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(getTimeInMillis(str));

		return cal;
	}

	/**
	 * ミリ秒からカレンダーオブジェクトの作成
	 * @param timeInMillis ミリ秒
	 * @return カレンダーインスタンス
	 */
	public static Calendar timeInMillisToCalendar(long timeInMillis) {

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);

		return cal;
	}

	/**
	 * 日付の文字列表現を取得(yyyyMMdd)
	 * @param timeInMillis ミリ秒
	 * @return 日付文字列
	 */
	public static String getStringDate(long timeInMillis) {

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);

		return getStringDate(cal);

	}
	/**
	 * 日付の文字列表現を取得(yyyyMMdd)
	 * @param cal カレンダーオブジェクト
	 * @return 日付文字列
	 */
	public static String getStringDate(Calendar cal) {

		// The formatter uses the default time zone, not cal's own zone, so the digits are the
		// local date of cal's instant.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		return sdf.format(cal.getTime());

	}

	/**
	 * カレンダオブジェクトから日付整数値を取得
	 * @param cal カレンダー
	 * @return 整数値
	 */
	public static int getIntDate(Calendar cal) {
		// For 15 March 2024, "20240315" becomes 20240315, and such integers sort in date order.
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(cal.getTime()));
	}

	/**
	 * 日付（整数表現）からTimeInMillisを取得
	 * @param date 日付(yyyyMMdd形式の整数)
	 * @return ミリ秒
	 */
	public static long getTimeInMillis(int date) {

		// 20240315 becomes "20240315", which is then parsed like any yyyyMMdd string.
		return getTimeInMillis(String.valueOf(date));

	}

	/**
	 * 日付からTimeInMillisを取得
	 * @param date 日付文字列(yyyyMMdd)
	 * @return ミリ秒
	 */
	public static long getTimeInMillis(String date) {

		try {

			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

			Date d = format.parse(date);
			return d.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
			// Malformed input surfaces as an unchecked RuntimeException wrapping the
			// ParseException, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 年月の文字列(yyyy/MM)を取得する
	 * @param date 日付文字列(yyyyMMdd)
	 * @return 年月文字列(yyyy/MM)
	 */
	public static String getDisplayMonth(String date) {

		Calendar cal;
		try {

			cal = Calendar.getInstance();

			cal.setTime(new SimpleDateFormat("yyyyMMdd").parse(date));
			// MONTH is zero-based, hence +1; "20240315" gives "2024/03".
			return String.format("%d/%02d", cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1);

		} catch (ParseException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 日付を表示用にフォーマットして取得
	 * yyyyMMdd形式　→　MM/dd(曜日)形式に変換して取得
	 * @param date 変換する日付(yyyyMMdd)
	 * @return 変換後の日付文字列(MM/dd(曜日))
	 */
	public static String getDisplayDate(String date) {

		Calendar cal;
		try {

			cal = Calendar.getInstance();

			cal.setTime(new SimpleDateFormat("yyyyMMdd").parse(date));
			// "20240315", a Friday, gives "03/15" followed by the label AppData holds at index 5.
			return String.format("%02d/%02d%s", cal.get(Calendar.MONTH)+1,cal.get(Calendar.DATE), getWeekdayString(cal.get(Calendar.DAY_OF_WEEK)));

		} catch (ParseException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK (1 = SUNDAY through 7 = SATURDAY) to index 0–6 of the AppData week
	 * array; any other value yields an empty string.
	 */
	public static String getWeekdayString(int intWeek) {

		switch (intWeek) {
		case 1:
			return AppData.get().getWeek()[0];
		case 2:
			return AppData.get().getWeek()[1];
		case 3:
			return AppData.get().getWeek()[2];
		case 4:
			return AppData.get().getWeek()[3];
		case 5:
			return AppData.get().getWeek()[4];
		case 6:
			return AppData.get().getWeek()[5];
		case 7:
			return AppData.get().getWeek()[6];

		}
		return "";
	}

	/**
	 * 休日取得
	 * 与えられた日付の休日に応じた文字列を取得
	 * @param cal カレンダーオブジェクト
	 * @return 休日を表す文字列　土日以外ならば空文字
	 */
	public static String getHoliday(Calendar cal) {

		/* 日曜・土曜を取得*/
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
			return "日曜日";

		// Sunday is tested first; Monday through Friday fall through to the empty string.
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
			return "土曜日";

		return "";

	}

	/**
	 * 通常の休日を取得
	 * 日曜・土曜以外の休日を取得
	 * @param cal カレンダーオブジェクト
	 * @return 休日を表す文字列
	 */
	private static String getHolidaySub(Calendar cal) {

		int targetDay;
		int elapsedYears;

		// Each case returns a label when the day matches and otherwise breaks to the empty string
		// at the end.
		switch (cal.get(Calendar.MONTH)) {

		case Calendar.JANUARY:
			/* 元旦 */
			if (cal.get(Calendar.DATE) == 1) return "元日";

			/* 成人の日 */
			if (getWeekOfMonth(cal.get(Calendar.DATE)) == 2
					&& cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) return "成人の日";

			break;

		case Calendar.FEBRUARY:
			/* 建国記念の日  */
			if (cal.get(Calendar.DATE) == 11) return "建国記念日";
			break;

		case Calendar.MARCH:
			/* 春分の日の計算（返す文字列は秋分の日） */
			elapsedYears = cal.get(Calendar.YEAR) - 1980;
			// elapsedYears / 4 is integer division; for 2024, 44 * 0.242194 + 20.8431 - 11 =
			// 20.4996, which truncates to 20.
			targetDay = (int) (elapsedYears * 0.242194 + 20.8431 - elapsedYears / 4);

			if (cal.get(Calendar.DATE) == targetDay) return "秋分の日";

			break;

		case Calendar.APRIL:

			/* 昭和の日  */
			if (cal.get(Calendar.DATE) == 29) return "昭和の日";

			break;

		case Calendar.MAY:

			/* 憲法記念日 */
			if (cal.get(Calendar.DATE) == 3) return "憲法記念日";

			/* みどりの日 */
			if (cal.get(Calendar.DATE) == 4) return "みどりの日";

			/* こどもの日 */
			if (cal.get(Calendar.DATE) == 5) return "こどもの日";

			/* 振替休日 */
			if (cal.get(Calendar.DATE) == 6
					&& (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)) return "振替休日";

			break;

		case Calendar.JULY:

			/* 海の日 */
			if (getWeekOfMonth(cal.get(Calendar.DATE)) == 3
					&& cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) return "海の日";
			break;

		case Calendar.SEPTEMBER:
			/* 秋分の日 */
			elapsedYears = cal.get(Calendar.YEAR) - 1980;
			// For 2024, 44 * 0.242194 + 23.2488 - 11 = 22.9053, which truncates to 22; targetDay
			// is reused below for the day before it.
			targetDay = (int) (elapsedYears * 0.242194 + 23.2488 - elapsedYears / 4);

			if (cal.get(Calendar.DATE) == targetDay)  return "秋分の日";

			/* 敬老の日 */
			if (getWeekOfMonth(cal.get(Calendar.DATE)) == 3
					&& cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) return "敬老の日";

			/* 国民の休日 */
			if ( cal.get(Calendar.DATE) == targetDay-1
					&& cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) return "国民の休日";

			break;

		case Calendar.OCTOBER:
			/* 体育の日 */
			if (getWeekOfMonth(cal.get(Calendar.DATE)) == 2
					&& cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) return "体育の日";

			break;

		case Calendar.NOVEMBER:
			/* 文化の日 */
			if (cal.get(Calendar.DATE) == 3) return "文化の日";

			/* 勤労感謝の日 */
			if (cal.get(Calendar.DATE) == 23) return "勤労感謝の日";
			break;

		case Calendar.DECEMBER:
			/* 天皇誕生日 */
			if (cal.get(Calendar.DATE) == 23) return "天皇誕生日";
			break;

		}


		return "";

	}

	/**
	 * 指定した日が月の何週目かを取得する
	 * @param field 日
	 * @return 週番号
	 */

	private static int getWeekOfMonth(int field) {
		// Days 1–7 give 1, 8–14 give 2 and 15–21 give 3; paired with a Monday check, this picks
		// the n-th Monday, e.g. day 15 gives 3.
		return (field - 1)/7 + 1;
	}

	/**
	 * 日付の差分を日数で取得
	 * @param from 開始日(yyyyMMdd形式)
	 * @param to 終了日(yyyyMMdd形式)
	 * @return　開始日と終了日の差分日数
	 */
	public static int dateDiff(String from,String to) {

		long f = getTimeInMillis(from);
		long t = getTimeInMillis(to);

		// Rounding absorbs a 23- or 25-hour day across a daylight-saving change, and +1 makes the
		// count inclusive: 20240101 to 20240103 gives 3, the same day gives 1, and a to one day
		// before from gives 0.
		return (int) Math.round((t-f)/(24 * 60 * 60 * 1000.0)) + 1;
	}

	public static TermDto getTerm(int parm, Calendar cal) {

		TermDto dto = new TermDto();

		Calendar cal2 = Calendar.getInstance();
		// A copy is used so that the add calls below do not move the caller's calendar.
		cal2.setTime(cal.getTime());
		dto.setLast(getIntDate(cal2));
		// The end date text is captured before cal2 is shifted.
		String second = new SimpleDateFormat("yyyy/MM/dd").format(cal2.getTime());

		if (parm == 1) {
			// With cal at 2024-03-31 and parm 1, minus a month clamps to 2024-02-29 and plus one
			// day gives 2024-03-01, for the text 2024/03/01〜2024/03/31.
			cal2.add(Calendar.MONTH, -1);
			cal2.add(Calendar.DAY_OF_YEAR, 1);
		} else if (parm == 2) {
			cal2.add(Calendar.MONTH, -3);
			cal2.add(Calendar.DAY_OF_YEAR, 1);
		} else if (parm == 3) {
			cal2.add(Calendar.MONTH, -6);
			cal2.add(Calendar.DAY_OF_YEAR, 1);
		} else if (parm == 4) {
			cal2.add(Calendar.MONTH, -12);
			cal2.add(Calendar.DAY_OF_YEAR, 1);
		}else if (parm == 0) {
			// Seven days counting the end day: an end of 2024-03-31 starts on 2024-03-25.
			cal2.add(Calendar.DAY_OF_YEAR, -7);
			cal2.add(Calendar.DAY_OF_YEAR, 1);
		} else {
			// For any other code, only last has been set; first and the text are not set here.
			return dto;
		}

		dto.setFirst(getIntDate(cal2));
		dto.set(new SimpleDateFormat("yyyy/MM/dd").format(cal2.getTime()) + "〜" + second);

		return dto;
	}

	public static TermDto getTerm(int parm) {
		// The period ends on the current day.
		return getTerm(parm, Calendar.getInstance());
	}

	public static TermDto getCSVTerm(int parm, int date) {

		TermDto dto = getTerm(parm);

		// getTerm does not handle 5, so dto arrives with only last (today) set; a date of 0 leaves
		// it that way. With date 20240101 and today 20240331, the text becomes
		// 2024/01/01〜2024/03/31.
		if (parm == 5 && date != 0) {
			// Time 0 sets midnight, which is enough for formatting the date only.
			Calendar cal2 = createCalendar(dto.getLast(), 0);
			String second = new SimpleDateFormat("yyyy/MM/dd").format(cal2.getTime());
			dto.setFirst(date);
			Calendar cal1 = createCalendar(date, 0);
			dto.set(new SimpleDateFormat("yyyy/MM/dd").format(cal1.getTime()) + "〜" + second);
		}
		return dto;
	}

	public static Calendar createCalendar(int date, int time) {

		GregorianCalendar gc = new GregorianCalendar();
		gc.set(Calendar.YEAR, date / 10000);
		// MONTH is zero-based: 20240315 sets year 2024, month index 2 and day 15, and time 93005
		// sets 09:30:05. Clearing milliseconds makes equal inputs give equal instants.
		gc.set(Calendar.MONTH, ((date % 10000) / 100) - 1);
		gc.set(Calendar.DATE, date % 100);

		gc.set(Calendar.HOUR_OF_DAY, time / 10000);
		gc.set(Calendar.MINUTE, (time % 10000) / 100);
		gc.set(Calendar.SECOND, (time % 100));
		gc.set(Calendar.MILLISECOND, 0);
		return gc;
	}

	/**
	 * Method to close keyBoard
	 *
	 * @param context
	 */

	public static void hideKeyboard(Context context) {
		// The context must be an Activity, or the cast below fails.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		final Activity activity = (Activity) context;
		View view = activity.getCurrentFocus();
		// Without a focused view there is no window token, so the method returns without hiding
		// anything.
		if (view == null) return;
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		final Activity activity = (Activity) context;
		View view = activity.getCurrentFocus();
		if (view == null) return;
		// Runs only when some view holds focus, as in hideKeyboard.
		imm.showSoftInput(view,InputMethodManager.SHOW_FORCED);
	}

	public static int dateAdd(long timeInMillis, int i) {

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);

		// A negative i moves backwards, and Calendar rolls months and years: the last millisecond
		// of 2024-12-31 plus 1 gives 20250101.
		cal.add(Calendar.DAY_OF_YEAR, i);

		return getIntDate(cal);
	}

	public static int today() {

		// Returns today as an int such as 20240315.
		return getIntDate(Calendar.getInstance());

	}

	/**
	 * 二つの日付の日時の大小を取得する。
	 *
	 * @param left
	 * 			比較対象となる日付
	 * @param right
	 * 			比較先になる日付
	 * @return left < rightの場合trueを返す。
	 */
	public static boolean beforeDateTime(Calendar left, Calendar right) {
		return left.getTime().before(right.getTime());
	}

	//生年月日から年齢を算出する
	//required api 26
	public static String getStringAge(String birth_yyymd) {

		try {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
			// Any failure, including an unparsable or null string, is caught and yields an empty
			// string.
			LocalDate birthday = LocalDate.parse(birth_yyymd, formatter);

			// Counts only completed years: a birthday of 20000615 gives 23 on 2024-06-14 and 24 on
			// 2024-06-15.
			return String.valueOf(ChronoUnit.YEARS.between(birthday, LocalDate.now()));
		}catch (Exception e){
			return "";
		}
	}
}
