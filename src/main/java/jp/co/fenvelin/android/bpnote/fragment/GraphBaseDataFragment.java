/*
 * Builds the basic blood-pressure graph screen for the last selected user, covering the three
 * months up to today. onCreateView logs the screen, inflates the layout, then wires the back key,
 * the side drawer and rotate button, and finally the graph surface. setSurfaceView reads the
 * user's limit values, splits the record rows into two lists by their night flag, collects doctor
 * rows, and gives each entry a day offset from the three-months-ago start. The drawer reference
 * and the graph's mode are fields shared between setup and the click and key handlers.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import android.app.Activity;
import android.database.sqlite.SQLiteCursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.navdrawer.SimpleSideDrawer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.model.ClassBaseData;
import jp.co.fenvelin.android.bpnote.model.ClassDoctorData;
import jp.co.fenvelin.android.bpnote.model.UserTbl;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import jp.co.fenvelin.android.bpnote.utils.SlideViewUtil;
import jp.co.fenvelin.android.bpnote.view.svGraphBaseData;

public class GraphBaseDataFragment extends GA4Fragment
{
	/**
	 * Looked up from the hosting activity rather than this fragment's layout, and read later by
	 * the back-key handler and the drawer button.
	 */
	private SimpleSideDrawer mSlidingMenu;
	svGraphBaseData surface_view;
	/**
	 * Rows whose night column is 0; the dark list below holds rows with night greater than 0.
	 */
	ArrayList<ClassBaseData> datasPMRecord_LightValueList;
	ArrayList<ClassBaseData> datasPMRecord_DarkValueList;
	ArrayList<ClassDoctorData> datasDoctor;
	int lmtHigh;
	int lmtLow;
	
	/**
	 * Graph display mode, kept at 0 or 1 by the rotate button and pushed to the surface view on
	 * each change.
	 */
	int mode;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		PRAnalytics.getInstance().log(getString(R.string.slide_menu_graph_base));
		PRAnalytics.getInstance().log("ユーザー操作","基本グラフ","");
		View view = inflater.inflate(R.layout.fragment_graph_base_data, null);
		// The key listener only reads mSlidingMenu when a key arrives, so assigning the drawer
		// afterwards in setSlideView is fine.
		setKeyListener(view);
		setSlideView(view);
		setSurfaceView(view);
		setComment(view);

		return view;
	}

	public void setComment(View view){
		//基本グラフはコメントなし
	}

	private void setSurfaceView(View view){


		//ユーザーのコードを取得
		int lastUid = getActivity().getSharedPreferences("Kouketsuatsu",Activity.MODE_PRIVATE).getInt("LAST_UID", -1);
		AppDatabase2 appDatabase2 = new AppDatabase2(getActivity());
		UserTbl user = appDatabase2.selectUserById(lastUid);

		// The user's target value indexes the limit resource arrays, so it must lie within both
		// arrays' bounds.
		lmtHigh = getResources().getIntArray(R.array.limit)[user.getTarget()];
		lmtLow = getResources().getIntArray(R.array.limit_low)[user.getTarget()];

		//血圧自動判定値設定
		int targetHigh = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(lastUid + "systolic", 0);
		int targetLow = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(lastUid + "diastolic", 0);
		// A saved value of 0 is also the default for an unset key, so the per-user override
		// applies only when both values were saved.
		if(targetHigh != 0 && targetLow != 0) {
			lmtHigh = targetHigh;
			lmtLow = targetLow;
		}

		datasPMRecord_LightValueList = new ArrayList<ClassBaseData>();
		datasPMRecord_DarkValueList = new ArrayList<ClassBaseData>();
		datasDoctor = new ArrayList<ClassDoctorData>();

		//3か月前を設定
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -3);
		Calendar today = Calendar.getInstance();//今日
		
		//カレンダーをDBで比較しやすいように文字列化
		String sdate = CalendarUtil.getStringDate(calendar);
		String edate = CalendarUtil.getStringDate(today);

		//血圧データ取得
		AppDatabase2 db = new AppDatabase2(getActivity());
		// The same date bounds go to all three queries, and sdate is also handed to the graph as
		// its start.
		SQLiteCursor cSQLite = db.getRecordPressureMonth(lastUid,Integer.parseInt(sdate),Integer.parseInt(edate));
		int records_maxCount = cSQLite.getCount();
		
		System.out.println("1 -> count:" + records_maxCount);

		ClassBaseData dataCBD = null;
		
		// Origin for every day offset; it is taken three months back just like calendar above, so
		// offsets count from the graph's start.
		Calendar todaymonth = Calendar.getInstance();
		todaymonth.add(Calendar.MONTH, -3);//3か月前にする
		// Reused for every row: set() replaces only year, month and day, keeping the current time
		// of day, which todaymonth also has, so differences come out as near-whole days.
		Calendar todaytoday = Calendar.getInstance();
		
		if(records_maxCount > 0)
		{
			cSQLite.moveToFirst();
			for(int count=0;count<records_maxCount;count++)
			{
				int date = cSQLite.getInt(cSQLite.getColumnIndex("date"));
				int high = cSQLite.getInt(cSQLite.getColumnIndex("high"));
				int low = cSQLite.getInt(cSQLite.getColumnIndex("low"));
				int night = cSQLite.getInt(cSQLite.getColumnIndex("night"));
				

				if(night == 0)
				{

					Calendar DateTime = getCalendar(String.valueOf(date));
					
					int date_int_year  = DateTime.get(Calendar.YEAR);
					int date_int_month = DateTime.get(Calendar.MONTH);
					int date_int_day = DateTime.get(Calendar.DATE);

					todaytoday.set(date_int_year, date_int_month, date_int_day);

					int rday = getDiffDays(todaytoday, todaymonth);

					// count is the cursor row index, so night rows that were skipped leave gaps in
					// these indices.
					dataCBD = new ClassBaseData(count,high,low,date_int_year, date_int_month, date_int_day, rday);

					datasPMRecord_LightValueList.add(dataCBD);

				}
				
				cSQLite.moveToNext();
				
			}
		}
		if(cSQLite != null)
		{

			cSQLite.close();
		}

		// The same query is run again and this pass keeps only the night rows.
		SQLiteCursor cSQLite2 = db.getRecordPressureMonth(lastUid,Integer.parseInt(sdate),Integer.parseInt(edate));
		records_maxCount = cSQLite2.getCount();

		if(records_maxCount > 0)
		{
			cSQLite2.moveToFirst();
			for(int count=0;count<records_maxCount;count++)
			{
				int date = cSQLite2.getInt(cSQLite2.getColumnIndex("date"));
				int high = cSQLite2.getInt(cSQLite2.getColumnIndex("high"));
				int low = cSQLite2.getInt(cSQLite2.getColumnIndex("low"));
				int night = cSQLite2.getInt(cSQLite2.getColumnIndex("night"));
				

				if(night > 0)
				{

					Calendar DateTime = getCalendar(String.valueOf(date));
					
					int date_int_year  = DateTime.get(Calendar.YEAR);
					int date_int_month = DateTime.get(Calendar.MONTH);
					int date_int_day = DateTime.get(Calendar.DATE);

					todaytoday.set(date_int_year, date_int_month, date_int_day);

					int rday = getDiffDays(todaytoday, todaymonth);

					dataCBD = new ClassBaseData(count,high,low,date_int_year, date_int_month, date_int_day, rday);

					datasPMRecord_DarkValueList.add(dataCBD);

				}
				
				cSQLite2.moveToNext();
				
			}
		}
		if(cSQLite2 != null)
		{

			cSQLite2.close();
		}

		
		SQLiteCursor cSQLite3 = db.getDoctorData(lastUid,Integer.parseInt(sdate),Integer.parseInt(edate));
		records_maxCount = cSQLite3.getCount();

		if(records_maxCount > 0)
		{
			cSQLite3.moveToFirst();
			for(int count=0;count<records_maxCount;count++)
			{
				int date = cSQLite3.getInt(cSQLite3.getColumnIndex("date"));
				int doctor = cSQLite3.getInt(cSQLite3.getColumnIndex("doctor"));

				// Rows with a doctor value of 0 or less are dropped.
				if(doctor > 0)
				{

					Calendar DateTime = getCalendar(String.valueOf(date));
					
					int date_int_year  = DateTime.get(Calendar.YEAR);
					int date_int_month = DateTime.get(Calendar.MONTH);
					int date_int_day = DateTime.get(Calendar.DATE);

					todaytoday.set(date_int_year, date_int_month, date_int_day);

					int rday = getDiffDays(todaytoday, todaymonth);

					ClassDoctorData dataDD=new ClassDoctorData(count,doctor,date_int_year, date_int_month, date_int_day, rday);

					datasDoctor.add(dataDD);

				}
				
				cSQLite3.moveToNext();
				
			}
		}
		if(cSQLite3 != null)
		{

			cSQLite3.close();
		}

		

		mode = 0;

		LinearLayout linearLayoutSurface = (LinearLayout) view.findViewById(R.id.surfaceView);

		surface_view = new svGraphBaseData(getActivity(), datasPMRecord_LightValueList, datasPMRecord_DarkValueList, datasDoctor, mode, lmtHigh, lmtLow,Integer.parseInt(sdate));
		linearLayoutSurface.addView(surface_view);




	}


	private void setKeyListener(View view){
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				int action = event.getAction();


				if(action == KeyEvent.ACTION_DOWN){
					switch(keyCode){
					case KeyEvent.KEYCODE_BACK:
						// Back press is consumed only to close an open right drawer; otherwise
						// false lets the activity handle it.
						if(!mSlidingMenu.isClosed()){
							mSlidingMenu.closeRightSide();
							return true;
						}
					}
				}
				return false;
			}
		});
	}


	private void setSlideView(View view){
		mSlidingMenu = (SimpleSideDrawer)this.getActivity().findViewById(R.id.simple_slide_drawer);

		ImageView bt_another = (ImageView)view.findViewById(R.id.bt_another);

		bt_another.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mSlidingMenu.toggleRightDrawer();
			}
		});

		//メニューを設定
		SlideViewUtil slideViewUtil = new SlideViewUtil(getActivity(),mSlidingMenu);

		ImageView bt_rotate = (ImageView)view.findViewById(R.id.bt_rotate);

		bt_rotate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Alternates 0, 1, 0, and so on.
				mode = (mode + 1) % 2;
				surface_view.changeMode(mode);
				// Re-run after each mode change; in this class setComment does nothing.
				setComment(view);
			}
		});
	}

	/**
	 * Turns an eight-digit year-month-day value into a Calendar; unparsable text is rethrown
	 * unchecked, so one bad date row stops the screen from being built.
	 */
	private Calendar getCalendar(String cal_text){
		try {
			Calendar DateTime = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Date date = sdf.parse(cal_text);
			DateTime.setTime(date);
			return DateTime;

		} catch (ParseException e) {
			e.printStackTrace();
			throw new RuntimeException(e);

		}

	}

	int getDiffDays(Calendar today, Calendar monthbefore){

		// Divides the millisecond gap by milliseconds per day as a double and rounds, so a
		// daylight-saving hour or a few milliseconds between the two getInstance calls cannot
		// shift the count. Example: a record exactly 10 days after the start gives 864000000 /
		// 86400000.0 = 10.
		return (int) Math.round((today.getTimeInMillis() - monthbefore.getTimeInMillis()) / (1000 * 60 * 60 * 24.0));
	}

	@Override
	public String screenName() {
		// Screen name reported to analytics by the GA4Fragment base.
		return "基本グラフ";
	}
}
