/*
 * Draws a per-weekday graph of daytime and nighttime measurement counts for the last saved user,
 * covering the span from the last one or two hospital visit dates up to now, and shows an advice
 * line under it. onCreateView sets up the back key and side drawer, then setSurfaceView fills
 * dayCountWeek and nightCountWeek through AppDatabase2 and passes them to the drawing view.
 * setCommentView then reads those same arrays, so it must run after setSurfaceView or the arrays
 * are still null. The back-key listener reads mSlidingMenu only when a key arrives, by which time
 * setSlideView has assigned it.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navdrawer.SimpleSideDrawer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GoogleAnalytics4;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.ScreenView;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.utils.SlideViewUtil;
import jp.co.fenvelin.android.bpnote.view.svDayCountByEachDay;

public class GraphDayCountByEachDayFragment extends GA4Fragment
{
	private SimpleSideDrawer mSlidingMenu;
	/**
	 * Seven rows by two columns, one pair of counts per weekday; allocated in setSurfaceView,
	 * filled by getFrequencyByDay, then read by both the graph view and setCommentView.
	 */
	int dayCountWeek[][];
	int nightCountWeek[][];

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		PRAnalytics.getInstance().log(getString(R.string.slide_menu_graph_name06));
		PRAnalytics.getInstance().log("ユーザー操作","曜日別測定頻度","");
		View view = inflater.inflate(R.layout.fragment_graph_record_count, null);
		setKeyListener(view);
		setSlideView(view);
		setSurfaceView(view);
		setCommentView(view);

		//header設定
		TextView tv_header = (TextView)view.findViewById(R.id.header);
		tv_header.setText(R.string.slide_menu_graph_name06);

		return view;
	}

	private void setSurfaceView(View view){

		// A 14-digit local timestamp, used as the end of the queried period.
		String currentDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// Falls back to -1 when no user id has been saved.
		int lastUid = getActivity().getSharedPreferences("Kouketsuatsu",Activity.MODE_PRIVATE).getInt("LAST_UID", -1);

		//曜日ごとの日中・夜間の件数
		dayCountWeek = new int[7][2];
		// Both arrays are allocated before the query, so with no visit data they stay all zeros:
		// the graph still draws empty and setCommentView finds no null.
		nightCountWeek = new int[7][2];
		
		//週刻みの日別頻度データを読み込み
		AppDatabase2 appDatabase2 = new AppDatabase2(getActivity());
		ArrayList<String> visitHospitalDay = appDatabase2.getLastVisitHospitalDay(lastUid, currentDate);

		String secondVisitDay = null;
		String firstVisitDay = null;
		// Index 0 becomes firstVisitDay and index 1 becomes secondVisitDay; for any size other
		// than 1 or 2, both stay null.
		if(visitHospitalDay.size() == 1){
			firstVisitDay = visitHospitalDay.get(0);
		}else if(visitHospitalDay.size() == 2){
			firstVisitDay = visitHospitalDay.get(0);
			secondVisitDay = visitHospitalDay.get(1);
		}

		// On an empty list no query runs and only the alert appears; the graph below is still
		// added with zero counts.
		if(visitHospitalDay.size() > 0){//病院に行ったことがあるなら
			appDatabase2.getFrequencyByDay(lastUid, secondVisitDay, firstVisitDay, currentDate, dayCountWeek, nightCountWeek);
		}else{
			//データないのでアラート
			new AlertDialog.Builder(getActivity())
					.setMessage(R.string.missing_data_dialog_text)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//何もしない
						}
					}).show();
		}

		// The graph is added whether or not data was loaded.
		LinearLayout linearLayoutSurface = (LinearLayout) view.findViewById(R.id.surfaceView);
		svDayCountByEachDay surface_view = new svDayCountByEachDay(getActivity(),dayCountWeek, nightCountWeek);
		linearLayoutSurface.addView(surface_view);

	}

	private void setKeyListener(View view){
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				int action = event.getAction();

				// Only a back-key press while the drawer is open is consumed, by closing the
				// drawer; every other event returns false so the activity's usual back handling
				// runs.
				if(action == KeyEvent.ACTION_DOWN){
					switch(keyCode){
					case KeyEvent.KEYCODE_BACK:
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

	private void setCommentView(View view){

		int dayAdviceFlg = 0;
		int nightAdviceFlg = 0;

		int dayDayCount = 0;
		int dayNightCount = 0;

		// Counts the weekdays with a positive value in column 0 and, separately, those with a
		// positive value in column 1.
		for(int i = 0;i< dayCountWeek.length;i++){
			int[] arrayI = dayCountWeek[i];
			if(arrayI[0]>0){
				dayDayCount++;
			}
			if(arrayI[1]>0){
				dayNightCount++;
			}
		}

		// Sets the flag when column 1 is positive on all seven weekdays but column 0 misses at
		// least one; for example, 5 and 7 give flag 1, while 7 and 7 give 0.
		if(dayDayCount != 7 && dayNightCount == 7){
			dayAdviceFlg = 1;
		}

		// The counters are reset so the same two variables can be reused for nightCountWeek.
		dayDayCount = 0;
		dayNightCount = 0;

		for(int i = 0;i< nightCountWeek.length;i++){
			int[] arrayI = nightCountWeek[i];
			if(arrayI[0]>0){
				dayDayCount++;
			}
			if(arrayI[1]>0){
				dayNightCount++;
			}
		}
		if(dayDayCount != 7 && dayNightCount == 7){
			nightAdviceFlg = 1;
		}

		TextView graphComment = (TextView) view.findViewById(R.id.graph_comment);
		// Both flags choose comment_03, one flag alone chooses 01 or 02, and with no flags the
		// comment view keeps its layout text.
		if(nightAdviceFlg != 0 && dayAdviceFlg != 0){
			graphComment.setText(R.string.graph_day_count_each_day_comment_03);
		}else if(dayAdviceFlg != 0){
			graphComment.setText(R.string.graph_day_count_each_day_comment_01);
		}else if(nightAdviceFlg != 0){
			graphComment.setText(R.string.graph_day_count_each_day_comment_02);
		}else{
			LinearLayout layout = (LinearLayout)view.findViewById(R.id.frame_advice);
		}
	}

	private void setSlideView(View view){
		// The drawer is looked up in the host activity's views, not in this fragment's layout, so
		// the activity must contain simple_slide_drawer.
		mSlidingMenu = (SimpleSideDrawer)this.getActivity().findViewById(R.id.simple_slide_drawer);
		ImageView bt_another = (ImageView)view.findViewById(R.id.bt_another);
		bt_another.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The state is checked before toggling, so the graph-list screen view is logged
				// only when the drawer is about to open.
				if(mSlidingMenu.isClosed()){
					GoogleAnalytics4.Companion.getInstance().screenView(new ScreenView("グラフの一覧", null));
				}
				mSlidingMenu.toggleRightDrawer();
			}
		});
		//メニューを設定
		SlideViewUtil slideViewUtil = new SlideViewUtil(getActivity(),mSlidingMenu);
	}

	@Override
	public String screenName() {
		// The fixed screen name this fragment returns for GA4Fragment.
		return "曜日別測定頻度";
	}
}
