/*
 * Sets up a slide-out drawer menu of graph choices and marks some entries with a positive or
 * negative icon. The constructor looks up the menu rows by id, makes some of them visible and
 * attaches one shared click listener to every row. It then hides every mark icon and runs four
 * checks for the user id stored under "LAST_UID". Each check method loads data through
 * AppDatabase2, and a static judge method reduces it to NO_MARK, POSITIVE or NEGATIVE, which picks
 * the icon to reveal. A click closes the drawer and either starts the PDF activity or swaps a
 * graph fragment into the tab_content container.
 */
package jp.co.fenvelin.android.bpnote.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.navdrawer.SimpleSideDrawer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.activity.CreatePDFActivity;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.fragment.GraphBaseDataFragment;
import jp.co.fenvelin.android.bpnote.fragment.GraphDayCountByEachDayFragment;
import jp.co.fenvelin.android.bpnote.fragment.GraphDayCountByWeekFragment;
import jp.co.fenvelin.android.bpnote.fragment.GraphFragment;
import jp.co.fenvelin.android.bpnote.fragment.GraphPressureAverageDayFragment;
import jp.co.fenvelin.android.bpnote.fragment.GraphPressureAverageMonthFragment;
import jp.co.fenvelin.android.bpnote.fragment.GraphPressureAverageTimeFragment;
import jp.co.fenvelin.android.bpnote.fragment.GraphPressureLevelChangeFragment;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.model.ClassPressAveTime;
import jp.co.fenvelin.android.bpnote.model.ClassPressLevelChange;
import jp.co.fenvelin.android.bpnote.model.UserTbl;

public class SlideViewUtil {
	/**
	 * The constructor's context, cast to FragmentActivity; it supplies preferences, resources, the
	 * database context and the fragment manager for every method here.
	 */
	FragmentActivity parent;
	/**
	 * Drawer whose child views are looked up by id; the click listener reads its open state before
	 * acting.
	 */
	SimpleSideDrawer mSlidingMenu;
	/**
	 * Mark codes returned by every check and judge method; the constructor turns POSITIVE into a
	 * posi_btn icon and NEGATIVE into a nega_btn icon, and NO_MARK leaves both hidden.
	 */
	public static final int NO_MARK = 0;
	public static final int POSITIVE = 1;
	public static final int NEGATIVE = 2;

	/**
	 * The context must be a FragmentActivity or the cast throws ClassCastException, and
	 * slidingMenu must contain every id looked up below, because each result is used without a
	 * null check. All four checks query the database here, on the calling thread.
	 */
	public SlideViewUtil(Context context, SimpleSideDrawer slidingMenu) {
		parent = (FragmentActivity) context;
		mSlidingMenu = slidingMenu;

		final LinearLayout btnPDF = (LinearLayout)slidingMenu.findViewById(R.id.behind_btn_pdf);
		final LinearLayout btnBaseGraph = (LinearLayout)slidingMenu.findViewById(R.id.behind_btn_base);
		final LinearLayout btnMorningAndEveningGraph = (LinearLayout)slidingMenu.findViewById(R.id.behind_btn_morning_and_evening);
		final LinearLayout btnScattergramGraph = (LinearLayout)slidingMenu.findViewById(R.id.behind_btn_scattergram);
		final LinearLayout btnDayCountByEachDayGraph = (LinearLayout) slidingMenu.findViewById(R.id.behind_btn_day_count_by_week);
		final LinearLayout behindBtn0 = (LinearLayout)slidingMenu.findViewById(R.id.behind_btn0);
		final LinearLayout behindBtn1 = (LinearLayout)slidingMenu.findViewById(R.id.behind_btn1);
		final LinearLayout behindBtn2 = (LinearLayout)slidingMenu.findViewById(R.id.behind_btn2);
		final LinearLayout behindBtn3 = (LinearLayout)slidingMenu.findViewById(R.id.behind_btn3);
		final LinearLayout behindBtn4 = (LinearLayout)slidingMenu.findViewById(R.id.behind_btn4);
		// These rows and their dividers are forced visible whatever visibility the layout
		// declares.
		btnDayCountByEachDayGraph.setVisibility(View.VISIBLE);
		behindBtn4.setVisibility(View.VISIBLE);
		View divider4 = slidingMenu.findViewById(R.id.under_behind_btn4_divider);
		View divideDayCountByEachDayGraph = slidingMenu.findViewById(R.id.under_behind_btn_day_count_by_week_divider);
		divider4.setVisibility(View.VISIBLE);
		divideDayCountByEachDayGraph.setVisibility(View.VISIBLE);
		
		behindBtn2.setVisibility(View.VISIBLE);
		behindBtn3.setVisibility(View.VISIBLE);
		View divider2 = slidingMenu.findViewById(R.id.under_behind_btn2_divider);
		View divider3 = slidingMenu.findViewById(R.id.under_behind_btn3_divider);
		divider2.setVisibility(View.VISIBLE);
		divider3.setVisibility(View.VISIBLE);

		// mOnClickListener is set by its field initializer, which runs before this constructor
		// body, so it is already non-null here; the listener tells the rows apart by view id.
		btnPDF.setOnClickListener(mOnClickListener);
		btnBaseGraph.setOnClickListener(mOnClickListener);
		btnMorningAndEveningGraph.setOnClickListener(mOnClickListener);
		btnScattergramGraph.setOnClickListener(mOnClickListener);
		btnDayCountByEachDayGraph.setOnClickListener(mOnClickListener);
		behindBtn0.setOnClickListener(mOnClickListener);
		behindBtn1.setOnClickListener(mOnClickListener);
		behindBtn2.setOnClickListener(mOnClickListener);
		behindBtn3.setOnClickListener(mOnClickListener);
		behindBtn4.setOnClickListener(mOnClickListener);

		ImageView negaBtn0 = (ImageView)slidingMenu.findViewById(R.id.nega_btn0);
		ImageView negaBtn1 = (ImageView)slidingMenu.findViewById(R.id.nega_btn1);
		ImageView negaBtn2 = (ImageView)slidingMenu.findViewById(R.id.nega_btn2);
		ImageView negaBtn3 = (ImageView)slidingMenu.findViewById(R.id.nega_btn3);
		ImageView negaBtn4 = (ImageView)slidingMenu.findViewById(R.id.nega_btn4);
		ImageView negaBtn5 = (ImageView)slidingMenu.findViewById(R.id.nega_btn5);
		ImageView posiBtn0 = (ImageView)slidingMenu.findViewById(R.id.posi_btn0);
		ImageView posiBtn1 = (ImageView)slidingMenu.findViewById(R.id.posi_btn1);
		ImageView posiBtn2 = (ImageView)slidingMenu.findViewById(R.id.posi_btn2);
		ImageView posiBtn3 = (ImageView)slidingMenu.findViewById(R.id.posi_btn3);
		ImageView posiBtn4 = (ImageView)slidingMenu.findViewById(R.id.posi_btn4);
		ImageView posiBtn5 = (ImageView)slidingMenu.findViewById(R.id.posi_btn5);

		// Every icon starts hidden so that only the checks below reveal any. None of them targets
		// index 0 or 2, and only the positive icon at index 5, so those icons stay hidden.
		negaBtn0.setVisibility(View.GONE);
		negaBtn1.setVisibility(View.GONE);
		negaBtn2.setVisibility(View.GONE);
		negaBtn3.setVisibility(View.GONE);
		negaBtn4.setVisibility(View.GONE);
		negaBtn5.setVisibility(View.GONE);
		posiBtn0.setVisibility(View.GONE);
		posiBtn1.setVisibility(View.GONE);
		posiBtn2.setVisibility(View.GONE);
		posiBtn3.setVisibility(View.GONE);
		posiBtn4.setVisibility(View.GONE);
		posiBtn5.setVisibility(View.GONE);

		// 週あたりの測定日数
		final int dayCountByWeekMark = checkMarkDayCountByWeek();
		// Row 4 shows the weekly measuring-days result, either icon.
		if (dayCountByWeekMark == SlideViewUtil.POSITIVE) {
			posiBtn4.setVisibility(View.VISIBLE);
		} else if (dayCountByWeekMark == SlideViewUtil.NEGATIVE) {
			negaBtn4.setVisibility(View.VISIBLE);
		}

		// 曜日別測定頻度
		final int dayCountByEachDayMark = checkMarkDayCountByEachDay();
		// checkMarkDayCountByEachDay returns only POSITIVE or NO_MARK, so there is no negative
		// icon to handle.
		if (dayCountByEachDayMark == SlideViewUtil.POSITIVE) {
			posiBtn5.setVisibility(View.VISIBLE);
		}

		// 初回からの血圧レベルの変化
		final int pressureLevelChangeMark = checkMarkPressureLevelChange();
		// Row 3 shows the pressure-level-change result.
		if (pressureLevelChangeMark == SlideViewUtil.POSITIVE) {
			posiBtn3.setVisibility(View.VISIBLE);
		} else if (pressureLevelChangeMark == SlideViewUtil.NEGATIVE) {
			negaBtn3.setVisibility(View.VISIBLE);
		}

		// 曜日別平均
		final int dayMark = checkPressureAverageDay();
		// Row 1 shows the weekday-average result.
		if (dayMark == SlideViewUtil.POSITIVE) {
			posiBtn1.setVisibility(View.VISIBLE);
		} else if (dayMark == SlideViewUtil.NEGATIVE) {
			negaBtn1.setVisibility(View.VISIBLE);
		}

		// The PDF row is hidden last, after its listener has been attached.
		btnPDF.setVisibility(View.GONE);
	}

	/**
	 * Gets the two most recent hospital-visit days before now; with exactly two, index 1 becomes
	 * the range start and index 0 the end. Fewer than two gives NO_MARK without a frequency query.
	 */
	private int checkMarkDayCountByWeek() {
		// The timestamp uses the default locale and time zone, in the same yyyyMMddHHmmss form
		// passed to both database calls.
		final String today = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// A missing "LAST_UID" yields -1, which is still passed on to the queries.
		int uid = parent.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1);
		final AppDatabase2 db = new AppDatabase2(parent);

		String gradationStart = null;
		String gradationEnd = null;

		ArrayList<String> visitHospitalDayList = db.getLastVisitHospitalDay(uid, today);

		if (visitHospitalDayList.size() == 1) {
			gradationEnd = visitHospitalDayList.get(0);
		} else if (visitHospitalDayList.size() == 2) {
			gradationStart = visitHospitalDayList.get(1);
			gradationEnd = visitHospitalDayList.get(0);
		}

		// Two-element arrays handed to getFrequencyByWeek and then read by the judge, so whatever
		// values that call writes decide the mark; left untouched they stay 0 and classify as case
		// d.
		float[] weekAverage = new float[]{0, 0};
		float[] average = new float[]{0, 0};

		if (visitHospitalDayList.size() > 1) {
			db.getFrequencyByWeek(uid, gradationStart, gradationEnd, today, weekAverage, average);
			return judgeDayCountByWeek(weekAverage, average);
		} else {
			return SlideViewUtil.NO_MARK;
		}
	}

	/**
	 * Classifies each pair as a (both at least 3), b (first at least 3, second below), c (first
	 * below 3, second at least 3), d (both below 3 and second minus first, rounded, under 1) or e
	 * (both below 3 with a rise of at least 1). Example: weekAverage {2.0, 3.5} is c and average
	 * {3.2, 2.1} is b, a mixed pair that returns NO_MARK.
	 */
	private static int judgeDayCountByWeek(final float[] weekAverage, final float[] average) {

		String firstChange = null;
		if (weekAverage[0] >= 3 && weekAverage[1] >= 3) {
			firstChange = "a";
		} else if (weekAverage[0] >= 3 && weekAverage[1] < 3) {
			firstChange = "b";
		} else if (weekAverage[0] < 3 && weekAverage[1] >= 3) {
			firstChange = "c";
		} else if (weekAverage[0] < 3 && weekAverage[1] < 3 && valueDiff(weekAverage[1], weekAverage[0]) < 1) {
			firstChange = "d";
		} else {
			firstChange = "e";
		}

		String lastMonthChange = null;
		if (average[0] >= 3 && average[1] >= 3) {
			lastMonthChange = "a";
		} else if (average[0] >= 3 && average[1] < 3) {
			lastMonthChange = "b";
		} else if (average[0] < 3 && average[1] >= 3) {
			lastMonthChange = "c";
		} else if (average[0] < 3 && average[1] < 3 && valueDiff(average[1], average[0]) < 1) {
			lastMonthChange = "d";
		} else {
			lastMonthChange = "e";
		}

		// POSITIVE needs both pairs in {a, c, e} and NEGATIVE needs both in {b, d}; any mix of the
		// two groups gives NO_MARK.
		if ((firstChange.equals("a") || firstChange.equals("c") || firstChange.equals("e")) && (lastMonthChange.equals("a") || lastMonthChange.equals("c") || lastMonthChange.equals("e"))) {
			return SlideViewUtil.POSITIVE;
		} else if ((firstChange.equals("b") || firstChange.equals("d")) && (lastMonthChange.equals("b") || lastMonthChange.equals("d"))) {
			return SlideViewUtil.NEGATIVE;
		} else {
			return SlideViewUtil.NO_MARK;
		}
	}

	/**
	 * Uses the same visit-day selection as checkMarkDayCountByWeek, with the same NO_MARK result
	 * when fewer than two days come back.
	 */
	private int checkMarkDayCountByEachDay() {
		final String today = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		int uid = parent.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1);

		final int WEEK_SIZE = 7;
		// Seven rows of two ints each, passed to getFrequencyByDay and then read by the judge.
		// Rows the call leaves unwritten stay 0, and the judge counts a 0 as a zero cell.
		final int[][] average = new int[WEEK_SIZE][2];
		final int[][] later = new int[WEEK_SIZE][2];
		String gradationStart = null;
		String gradationEnd = null;
		final AppDatabase2 db = new AppDatabase2(parent);
		ArrayList<String> visitHospitalDayList = db.getLastVisitHospitalDay(uid, today);

		if (visitHospitalDayList.size() == 1) {
			gradationEnd = visitHospitalDayList.get(0);
		} else if (visitHospitalDayList.size() == 2) {
			gradationStart = visitHospitalDayList.get(1);
			gradationEnd = visitHospitalDayList.get(0);
		}

		if (visitHospitalDayList.size() > 1) {
			db.getFrequencyByDay(uid, gradationStart, gradationEnd, today, average, later);
			return judgeDayCountByEachDay(average, later);
		} else {
			return SlideViewUtil.NO_MARK;
		}
	}

	/**
	 * For each 7x2 array, counts the rows whose column 0 is zero and those whose column 1 is zero.
	 * It then classes the array as a (zeros in both columns), b (zeros only in column 0), c (zeros
	 * only in column 1) or d (no zeros). firstChange receives the average array and lastChange the
	 * later array.
	 */
	private static int judgeDayCountByEachDay(final int[][] firstChange, final int[][] lastChange) {
		int firstPharm = 0;
		int lastPharm = 0;
		for (int i = 0; i < firstChange.length; i++) {
			final int[] week = firstChange[i];
			if (week[0] == 0) {
				firstPharm++;
			}
			if (week[1] == 0) {
				lastPharm++;
			}
		}

		String averageChange = null;
		if (firstPharm > 0 && lastPharm > 0) {
			averageChange = "a";
		} else if (firstPharm > 0 && lastPharm == 0) {
			averageChange = "b";
		} else if (firstPharm == 0 && lastPharm > 0) {
			averageChange = "c";
		} else {
			averageChange = "d";
		}

		int firstPharm2 = 0;
		int lastPharm2 = 0;
		for (int i = 0; i < lastChange.length; i++) {
			final int[] week = lastChange[i];
			if (week[0] == 0) {
				firstPharm2++;
			}
			if (week[1] == 0) {
				lastPharm2++;
			}
		}

		String lastMonthChange = null;
		if (firstPharm2 > 0 && lastPharm2 > 0) {
			lastMonthChange = "a";
		} else if (firstPharm2 > 0 && lastPharm2 == 0) {
			lastMonthChange = "b";
		} else if (firstPharm2 == 0 && lastPharm2 > 0) {
			lastMonthChange = "c";
		} else {
			lastMonthChange = "d";
		}

		// Only class b matters here: either array being b gives POSITIVE. Example: zeros only in
		// column 0 of one row of average make it b, so the row gets a positive mark whatever later
		// holds.
		if (averageChange.equals("b") || lastMonthChange.equals("b")) {
			return SlideViewUtil.POSITIVE;
		} else {
			return SlideViewUtil.NO_MARK;
		}
	}

	/**
	 * Fetches two lists with selector 0 and 1. If either is empty it returns NO_MARK, which also
	 * keeps the judge's get(0) and get(size - 1) in range.
	 */
	private int checkMarkPressureLevelChange() {
		int uid = parent.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1);
		ArrayList<ClassPressLevelChange> firstChange;
		ArrayList<ClassPressLevelChange> lastMonthChange;
		final AppDatabase2 db = new AppDatabase2(parent);

		firstChange = db.getAveragePressureList(uid, 0);
		lastMonthChange = db.getAveragePressureList(uid, 1);

		if (firstChange.size() != 0 && lastMonthChange.size() != 0) {
			return judgePressureLevelChange(firstChange, lastMonthChange);
		} else {
			return SlideViewUtil.NO_MARK;
		}
	}

	/**
	 * Compares each list's last entry with its first. The sign pair (high difference, low
	 * difference) maps to a (−,−), b (−,0), c (−,+), d (0,−), e (0,0), f (0,+), g (+,−), h (+,0)
	 * or i (+,+), and j is used whenever either entry's measure count is not positive. A
	 * one-element list compares an entry with itself, giving e when its count is positive,
	 * otherwise j.
	 */
	private static int judgePressureLevelChange(
			final ArrayList<ClassPressLevelChange> firstChange,
			final ArrayList<ClassPressLevelChange> lastMonthChange) {
		String firstChangeCode;
		String lastMonthChangeCode;

		final int firstDiffHigh = firstChange.get(firstChange.size() - 1).getHigh() - firstChange.get(0).getHigh();
		final int firstDiffLow = firstChange.get(firstChange.size() - 1).getLow() - firstChange.get(0).getLow();
		final int firstStartCount = firstChange.get(0).getMeasureCount();
		final int firstLastCount = firstChange.get(firstChange.size() - 1).getMeasureCount();

		if (firstDiffHigh < 0 && firstDiffLow < 0 && firstStartCount > 0 && firstLastCount > 0) {
			firstChangeCode = "a";
		} else if (firstDiffHigh < 0 && firstDiffLow == 0 && firstStartCount > 0 && firstLastCount > 0) {
			firstChangeCode = "b";
		} else if (firstDiffHigh < 0 && firstDiffLow > 0 && firstStartCount > 0 && firstLastCount > 0) {
			firstChangeCode = "c";
		} else if (firstDiffHigh == 0 && firstDiffLow < 0 && firstStartCount > 0 && firstLastCount > 0) {
			firstChangeCode = "d";
		} else if (firstDiffHigh == 0 && firstDiffLow == 0 && firstStartCount > 0 && firstLastCount > 0) {
			firstChangeCode = "e";
		} else if (firstDiffHigh == 0 && firstDiffLow > 0 && firstStartCount > 0 && firstLastCount > 0) {
			firstChangeCode = "f";
		} else if (firstDiffHigh > 0 && firstDiffLow < 0 && firstStartCount > 0 && firstLastCount > 0) {
			firstChangeCode = "g";
		} else if (firstDiffHigh > 0 && firstDiffLow == 0 && firstStartCount > 0 && firstLastCount > 0) {
			firstChangeCode = "h";
		} else if (firstDiffHigh > 0 && firstDiffLow > 0 && firstStartCount > 0 && firstLastCount > 0) {
			firstChangeCode = "i";
		} else {
			firstChangeCode = "j";
		}

		final int last1MonthDiffHigh = lastMonthChange.get(lastMonthChange.size() - 1).getHigh() - lastMonthChange.get(0).getHigh();
		final int last1MonthDiffLow = lastMonthChange.get(lastMonthChange.size() - 1).getLow() - lastMonthChange.get(0).getLow();
		final int last1MonthStartCount = lastMonthChange.get(0).getMeasureCount();
		final int last1MonthEndCount = lastMonthChange.get(lastMonthChange.size() - 1).getMeasureCount();

		if (last1MonthDiffHigh < 0 && last1MonthDiffLow < 0 && last1MonthStartCount > 0 && last1MonthEndCount > 0) {
			lastMonthChangeCode = "a";
		} else if (last1MonthDiffHigh < 0 && last1MonthDiffLow == 0 && last1MonthStartCount > 0 && last1MonthEndCount > 0) {
			lastMonthChangeCode = "b";
		} else if (last1MonthDiffHigh < 0 && last1MonthDiffLow > 0 && last1MonthStartCount > 0 && last1MonthEndCount > 0) {
			lastMonthChangeCode = "c";
		} else if (last1MonthDiffHigh == 0 && last1MonthDiffLow < 0 && last1MonthStartCount > 0 && last1MonthEndCount > 0) {
			lastMonthChangeCode = "d";
		} else if (last1MonthDiffHigh == 0 && last1MonthDiffLow == 0 && last1MonthStartCount > 0 && last1MonthEndCount > 0) {
			lastMonthChangeCode = "e";
		} else if (last1MonthDiffHigh == 0 && last1MonthDiffLow > 0 && last1MonthStartCount > 0 && last1MonthEndCount > 0) {
			lastMonthChangeCode = "f";
		} else if (last1MonthDiffHigh > 0 && last1MonthDiffLow < 0 && last1MonthStartCount > 0 && last1MonthEndCount > 0) {
			lastMonthChangeCode = "g";
		} else if (last1MonthDiffHigh > 0 && last1MonthDiffLow == 0 && last1MonthStartCount > 0 && last1MonthEndCount > 0) {
			lastMonthChangeCode = "h";
		} else if (last1MonthDiffHigh > 0 && last1MonthDiffLow > 0 && last1MonthStartCount > 0 && last1MonthEndCount > 0) {
			lastMonthChangeCode = "i";
		} else {
			lastMonthChangeCode = "j";
		}

		// POSITIVE: first in {a,b,d} with last in {a,b,d,e,j}, or first in {e,j} with last in
		// {a,b,d}. NEGATIVE: first in {f,h,i} with last in {e,f,h,i,j}, or first in {e,j} with
		// last in {f,h,i}. Anything involving c or g, and j with e, stays NO_MARK. Example: first
		// 150/95 to 140/90 is a and last 138/88 to 138/88 is e, so POSITIVE.
		int result = SlideViewUtil.NO_MARK;
		if (
				(
						firstChangeCode.equals("a") || firstChangeCode.equals("b") || firstChangeCode.equals("d") ) &&
						(lastMonthChangeCode.equals("a") || lastMonthChangeCode.equals("b") || lastMonthChangeCode.equals("d") || lastMonthChangeCode.equals("e")
						)) {
			result = SlideViewUtil.POSITIVE;
		} else if (firstChangeCode.equals("e") && (lastMonthChangeCode.equals("a") || lastMonthChangeCode.equals("b") || lastMonthChangeCode.equals("d"))) {
			result = SlideViewUtil.POSITIVE;
		} else if (firstChangeCode.equals("e") && (lastMonthChangeCode.equals("f") || lastMonthChangeCode.equals("h") || lastMonthChangeCode.equals("i"))) {
			result = SlideViewUtil.NEGATIVE;
		} else if ((firstChangeCode.equals("f") || firstChangeCode.equals("h") || firstChangeCode.equals("i")) && (lastMonthChangeCode.equals("e") || lastMonthChangeCode.equals("f") || lastMonthChangeCode.equals("h") || lastMonthChangeCode.equals("i"))) {
			result = SlideViewUtil.NEGATIVE;
		} else if ((firstChangeCode.equals("a") || firstChangeCode.equals("b") || firstChangeCode.equals("d")) && lastMonthChangeCode.equals("j")) {
			result = SlideViewUtil.POSITIVE;
		} else if ((firstChangeCode.equals("f") || firstChangeCode.equals("h") || firstChangeCode.equals("i")) && lastMonthChangeCode.equals("j")) {
			result = SlideViewUtil.NEGATIVE;
		} else if (firstChangeCode.equals("j") && (lastMonthChangeCode.equals("a") || lastMonthChangeCode.equals("b") || lastMonthChangeCode.equals("d"))) {
			result = SlideViewUtil.POSITIVE;
		} else if (firstChangeCode.equals("j") && (lastMonthChangeCode.equals("f") || lastMonthChangeCode.equals("h") || lastMonthChangeCode.equals("i"))) {
			result = SlideViewUtil.NEGATIVE;
		}

		return result;
	}

	/**
	 * The systolic target is the limit array entry at user.getTarget(), replaced by the
	 * default-preferences int under the key uid + "systolic" (for uid 3, "3systolic") when that
	 * value is nonzero. selectUserById's result is dereferenced directly.
	 */
	private int checkPressureAverageDay() {
		int uid = parent.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1);
		final AppDatabase2 db = new AppDatabase2(parent);
		final UserTbl user = db.selectUserById(uid);
		final int[] limits = parent.getResources().getIntArray(R.array.limit);
		int targetLimit = limits[user.getTarget()];
		int prefTarget = PreferenceManager.getDefaultSharedPreferences(parent).getInt(uid + "systolic", 0);

		if (prefTarget != 0) targetLimit = prefTarget;

		ArrayList<ClassPressAveTime> lastAverage = new ArrayList<ClassPressAveTime>();
		ArrayList<ClassPressAveTime> laterAverage = new ArrayList<ClassPressAveTime>();
		// The two lists start empty and are passed to getPressureAverageDay, so the judge sees
		// only what that call adds; two empty lists are both classed d, giving NO_MARK.
		db.getPressureAverageDay(uid, lastAverage, laterAverage);
		return judgePressureAverageDay(lastAverage, laterAverage, targetLimit);
	}

	/**
	 * Either list classed a gives POSITIVE. Only both lists classed d give NO_MARK, so any b or c
	 * result without an a gives NEGATIVE.
	 */
	private static int judgePressureAverageDay(final ArrayList<ClassPressAveTime> lastAverage,
										final ArrayList<ClassPressAveTime> laterAverage, final int targetHigh) {
		final String lastJudge = getJudgeResult(lastAverage, targetHigh);
		final String laterJudge = getJudgeResult(laterAverage, targetHigh);

		if (lastJudge.equals("a") || laterJudge.equals("a")) {
			return POSITIVE;
		} else if (lastJudge.equals("d") && laterJudge.equals("d")) {
			return NO_MARK;
		} else {
			return NEGATIVE;
		}
	}

	/**
	 * countNone counts entries whose high is not -1 and is below user_target, and countLow counts
	 * entries whose low is not -1. Result a needs all seven entries below target with lows
	 * present. Example with target 135 and highs 120, 122, 125, 126, 128, 130, 150 with lows
	 * present: countNone 6, the excess over the average is 26 so countOver is 1, countLow is 7,
	 * giving c.
	 */
	public static String getJudgeResult(ArrayList<ClassPressAveTime> inputData, int user_target) {
		int sumHigh = 0;
		int sumLow = 0;
		int countHigh = 0;
		int countLow = 0;
		for (int i = 0; i < inputData.size(); i++) {
			if (inputData.get(i).getLow() > 0) {
				sumLow += inputData.get(i).getLow();
				countLow++;
			}
			if (inputData.get(i).getHigh() > 0) {
				sumHigh += inputData.get(i).getHigh();
				countHigh++;
			}
		}
		int aveHigh = 0;
		int aveLow = 0;
		if (countHigh > 0) {
			aveHigh = sumHigh / countHigh;
		}
		if (countLow > 0) {
			aveLow = sumLow / countLow;
		}

		int countNone = 0;
		countHigh = 0;
		countLow = 0;
		for (int i = 0; i < inputData.size(); i++) {
			if (inputData.get(i).getHigh() != -1) {
				if (inputData.get(i).getHigh() < user_target) {  // 対象、目標値未満
					countNone++;
				}
			}
			if (inputData.get(i).getLow() != -1) {
				countLow++;
			}
		}
		// With two values only the second, the highest reading's excess, is tested, and the
		// branches allow at most one increment, so countOver ends at 0 or 1.
		List<Integer> data = calcCountOverAverage(inputData);
		int countOver = 0;
		if (data.size() != 0) {
			if (data.size() == 1) {
				if (data.get(0) > 7) {
					countOver++;
				}
			} else if (data.size() == 2) {
				if (data.get(1) > 7) {
					countOver++;
				}
			}
		}

		// The thresholds assume seven entries, one per weekday; with any other count, countNone or
		// countLow cannot reach 7 and result a is impossible.
		if (countNone == 7 && countOver <= 2 && countLow == 7) {
			return "a";
		} else if (countNone < 7 && countOver == 2 && countLow >= 4) {
			return "b";
		} else if (countNone < 7 && countOver == 1 && countLow >= 3) {
			return "c";
		} else {
			return "d";
		}

	}

	/**
	 * Skips entries whose high is exactly -1 (other non-positive highs are kept), then sorts the
	 * rest by high, ascending. With 0 or 1 entries the list is empty, with 2 it holds max minus
	 * min, and with 3 or more it holds the second-highest and highest minus the integer mean of
	 * all the others. Example: 120, 122, 125, 126, 128, 130, 150 gives a mean of 621 / 5 = 124 and
	 * the result [6, 26].
	 */
	public static List<Integer> calcCountOverAverage(ArrayList<ClassPressAveTime> inputData) {
		ArrayList<Integer> numList = new ArrayList<Integer>();
		List<ClassPressAveTime> copy = new ArrayList<ClassPressAveTime>();
		for (int i = inputData.size() - 1; i >= 0; i--) {
			if (inputData.get(i).getHigh() != -1) {
				copy.add(inputData.get(i));
			}
		}

		Collections.sort(copy, new Comparator<ClassPressAveTime>() {
			@Override
			public int compare(ClassPressAveTime obj1, ClassPressAveTime obj2) {
				// Subtracting the highs is enough for pressure-sized ints; differences near the
				// int limits would overflow.
				return obj1.getHigh() - obj2.getHigh();
			}
		});

		if (copy.size() <= 1) {
			return numList;
		} else if (copy.size() == 2) {
			numList.add(copy.get(1).getHigh() - copy.get(0).getHigh());
			return numList;
		} else {
			int sum = 0;
			for (int i = 0; i < copy.size(); i++) {
				sum += copy.get(i).getHigh();
				// The break after index size - 3 sums exactly size - 2 entries, leaving out the
				// two largest, which matches the divisor on the next line.
				if (i == copy.size() - 3) {
					break;
				}
			}
			int averageWithoutTopTwo = sum / (copy.size() - 2);
			numList.add(copy.get(copy.size() - 2).getHigh() - averageWithoutTopTwo);
			numList.add(copy.get(copy.size() - 1).getHigh() - averageWithoutTopTwo);
			return numList;
		}
	}

	/**
	 * Rounds each value to one decimal with Locale.US before subtracting, so BigDecimal always
	 * gets a '.' separator and the difference carries no float noise. For example, 2.03f and 1.04f
	 * become "2.0" and "1.0", giving 1.0.
	 */
	private static float valueDiff(final float value1, final float value2) {
		final BigDecimal v1 = new BigDecimal(String.format(Locale.US, "%.1f", value1));
		final BigDecimal v2 = new BigDecimal(String.format(Locale.US, "%.1f", value2));
		return v1.subtract(v2).floatValue();
	}
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			// A click that arrives while the drawer reports itself closed is dropped. Otherwise
			// the drawer is closed before the selected screen opens.
			if(mSlidingMenu.isClosed()) return;
			mSlidingMenu.closeLeftSide();

			switch (v.getId()) {
			// Starts CreatePDFActivity with no extras and sends no analytics event, unlike the
			// graph rows.
			case R.id.behind_btn_pdf: {
				final Intent intent = new Intent(parent, CreatePDFActivity.class);
				parent.startActivity(intent);
				break;
			}
			// Each graph case logs a label and then replaces whatever fragment occupies
			// tab_content under a fixed tag. Nothing goes on the back stack, so Back does not
			// return to the previous graph. commit() runs asynchronously and throws
			// IllegalStateException if the activity has already saved its state.
			case R.id.behind_btn_base: {
				sendGALog("グラフ選択_基本グラフ");
				final GraphBaseDataFragment baseFrg = new GraphBaseDataFragment();
				final FragmentManager fm = parent.getSupportFragmentManager();
				final FragmentTransaction transaction = fm.beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.replace(R.id.tab_content, baseFrg, "graph_base_data");
				transaction.commit();
				break;
			}
			// The morning/evening and scattergram rows share GraphFragment and differ only in the
			// "TYPE" argument and the tag.
			case R.id.behind_btn_morning_and_evening: {
				sendGALog("グラフ選択_朝晩グラフ");
				final Bundle args = new Bundle();
				args.putInt("TYPE", GraphFragment.GRAPH_MORNING_EVENING);
				final GraphFragment f = new GraphFragment();
				f.setArguments(args);
				final FragmentManager fm = parent.getSupportFragmentManager();
				final FragmentTransaction transaction = fm.beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.replace(R.id.tab_content, f, "graph_morning_evening");
				transaction.commit();
				break;
			}
			case R.id.behind_btn_scattergram:{
				sendGALog("グラフ選択_散布図");
				final Bundle args = new Bundle();
				args.putInt("TYPE", GraphFragment.GRAPH_SCATTERGRAM);
				final GraphFragment f = new GraphFragment();
				f.setArguments(args);
				final FragmentManager fm = parent.getSupportFragmentManager();
				final FragmentTransaction transaction = fm.beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.replace(R.id.tab_content, f, "graph_scattergram");
				transaction.commit();
				break;
			}
			// This id opens GraphDayCountByEachDayFragment; the weekly count graph is opened by
			// behind_btn4 instead.
			case R.id.behind_btn_day_count_by_week:{
				sendGALog("グラフ選択_曜日別測定頻度");
				final GraphDayCountByEachDayFragment f = new GraphDayCountByEachDayFragment();
				final FragmentManager fm = parent.getSupportFragmentManager();
				final FragmentTransaction transaction = fm.beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.replace(R.id.tab_content, f, "graph_day_count_by_each_day");
				transaction.commit();
				break;
			}
			case R.id.behind_btn0: {
				sendGALog("グラフ選択_血圧平均値（時間帯別）");
				final GraphPressureAverageTimeFragment mFragment = new GraphPressureAverageTimeFragment();
				final FragmentManager fm = parent.getSupportFragmentManager();
				final FragmentTransaction transaction = fm.beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.replace(R.id.tab_content, mFragment, "graph_pressure_time");
				transaction.commit();
				break;
			}
			case R.id.behind_btn1:{
				sendGALog("グラフ選択_血圧平均値（曜日別）");
				final GraphPressureAverageDayFragment mFragment = new GraphPressureAverageDayFragment();
				final FragmentManager fm = parent.getSupportFragmentManager();
				final FragmentTransaction transaction = fm.beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.replace(R.id.tab_content, mFragment, "graph_pressure_day");
				transaction.commit();
				break;
			}
			case R.id.behind_btn2:{
				sendGALog("グラフ選択_血圧平均値（月別）");
				final GraphPressureAverageMonthFragment mFragment = new GraphPressureAverageMonthFragment();
				final FragmentManager fm = parent.getSupportFragmentManager();
				final FragmentTransaction transaction = fm.beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.replace(R.id.tab_content, mFragment, "graph_pressure_month");
				transaction.commit();
				break;
			}
			case R.id.behind_btn3:{
				sendGALog("グラフ選択_初回からの血圧レベルの変化");
				final GraphPressureLevelChangeFragment mFragment = new GraphPressureLevelChangeFragment();
				final FragmentManager fm = parent.getSupportFragmentManager();
				final FragmentTransaction transaction = fm.beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.replace(R.id.tab_content, mFragment, "graph_level_change");
				transaction.commit();
				break;
			}
			case R.id.behind_btn4:{
				sendGALog("グラフ選択_週あたりの測定日数");
				final GraphDayCountByWeekFragment mFragment = new GraphDayCountByWeekFragment();
				final FragmentManager fm = parent.getSupportFragmentManager();
				final FragmentTransaction transaction = fm.beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.replace(R.id.tab_content, mFragment, "graph_week_count");
				transaction.commit();
				break;
			}

			default:
				break;
			}
		}
	};

	/**
	 * Every event uses the same fixed category, the given label and an empty third argument.
	 */
	private void sendGALog(String label) {
		PRAnalytics.getInstance().log("ユーザー操作", label, "");
	}
}
