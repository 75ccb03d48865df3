/*
 * Shows a graph of the current user's average high and low readings for each three-hour slot of
 * the day, over roughly the last three months. onCreateView logs two analytics events and inflates
 * the layout. It then wires the back key and the side drawer before setSurfaceView and setComment
 * fill the layout. setSurfaceView reads the user id from private preferences and picks two limit
 * lines. It queries records, sums the positive values in each slot, and passes eight averaged
 * entries plus the limits to an svPressureAveTime view. The back-key listener reads the drawer
 * field that setSlideView assigns.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.model.ClassPressAveTime;
import jp.co.fenvelin.android.bpnote.model.UserTbl;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import jp.co.fenvelin.android.bpnote.utils.SlideViewUtil;
import jp.co.fenvelin.android.bpnote.view.svPressureAveTime;

/**
 * グラフ「血圧平均値(時間帯別)」
 */
public class GraphPressureAverageTimeFragment extends GA4Fragment {

	/**
	 * One entry per three-hour slot, indices 0 to 7 in slot order, rebuilt on every call to
	 * setSurfaceView.
	 */
	ArrayList<jp.co.fenvelin.android.bpnote.model.ClassPressAveTime> datasList1;
	/**
	 * Limit lines drawn on the graph: resource defaults chosen by the user's target, replaced by
	 * the saved systolic/diastolic pair when both are nonzero.
	 */
	int lmtHigh,lmtLow;
 	 /**
 	  * Drawer owned by the activity, looked up in setSlideView; the back-key listener dereferences
 	  * it, so setSlideView must have run first.
 	  */
 	 private SimpleSideDrawer mSlidingMenu;
 	 svPressureAveTime surface_view;

	/**
	 * Order matters only in that every helper works on the freshly inflated root v, which is
	 * returned as the fragment's view.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Google Analytics：タグデータをセット・送信
		PRAnalytics.getInstance().log(getString(R.string.slide_menu_graph_name01));
        PRAnalytics.getInstance().log("ユーザー操作", "血圧平均値(時間帯別)", "");

        View v = inflater.inflate(R.layout.fragment_graph_pressure_average_time, null);

        // KeyLiatener設定
        setKeyListener(v);

        //サイドスライダーの設定
        setSlideView(v);

		setSurfaceView( v );

		setComment( v );

        return v;
    }

	/**
	 * Builds the averaged slot list and attaches the graph view to the R.id.surfaceView container
	 * of v.
	 */
	private void setSurfaceView( View v ){

		//端末内に保存しているユーザー情報を取得
        SharedPreferences settings = getActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
		// -1 is the fallback when no user id has been stored; it is still passed to the database
		// lookups below.
		int uid=settings.getInt("LAST_UID", -1);
		AppDatabase2 db = new AppDatabase2(getActivity());
		UserTbl user= db.selectUserById(uid);

		// The user's target value is used directly as an index, so it must lie within both the
		// limit and limit_low arrays.
		lmtHigh = getResources().getIntArray(R.array.limit)[user.getTarget()];
		lmtLow=  getResources().getIntArray(R.array.limit_low)[user.getTarget()];

		// Keys are the uid concatenated with a suffix, e.g. uid 3 reads "3systolic" and
		// "3diastolic"; 0 means nothing saved.
		int last_high = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(uid + "systolic",0);
		int last_low = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(uid + "diastolic",0);

		// Both saved values must be nonzero; if only one is set, both limits keep their resource
		// defaults.
		if ((0 != last_high) && (0 != last_low)) {
			lmtHigh = last_high;
			lmtLow=  last_low;
		}

		datasList1 = new ArrayList<>();

		// Eight buckets of three hours each: index 0 covers time_h 0-2, index 7 covers 21 and
		// later.
		int time_h_sum[] = new int[8]; //合計
		int time_h_count[] = new int[8]; //列数
		int time_l_sum[] = new int[8]; //合計
		int time_l_count[] = new int[8]; //列数

		for( int i=0 ; i<8 ; i++ ){
			time_h_sum[i] = 0;
			time_h_count[i] = 0;
			time_l_sum[i] = 0;
			time_l_count[i] = 0;
		}

		// 今日の3ヶ月前を取得
		// ３ヶ月前を取得
		Calendar start_day = Calendar.getInstance();
		// Start of the range is three calendar months before now.
		start_day.add(Calendar.MONTH, -3);
		// 明日
		Calendar end_day = Calendar.getInstance();
		// End of the range is one day after today; both dates are turned into strings, which must
		// contain only digits for Integer.parseInt below.
		end_day.add(Calendar.DATE, 1);

		String start_str = CalendarUtil.getStringDate( start_day );
		String end_str = CalendarUtil.getStringDate( end_day );
		System.out.println("1 -> start_str:" + start_str );
		System.out.println("1 -> end_str:" + end_str );

        SQLiteCursor cursor = db.getRecordPressureMonth(uid, Integer.parseInt(start_str), Integer.parseInt(end_str));

		int count=cursor.getCount();
		System.out.println("1 -> count:" + count );

		// With no rows every bucket stays at zero, so each slot's averages below become -1.
		if(count>0){

			int date=0;
			int high=0;
			int low=0;
			int old_version=0;
			int time_h=0;


			cursor.moveToFirst();
			for(int i=0;i<count;i++){
				// Columns are looked up by name on every row; the cursor was moved to the first
				// row before the loop, and each iteration advances it once.
				date = cursor.getInt(cursor.getColumnIndex("date"));
				high = cursor.getInt(cursor.getColumnIndex("high"));
				low = cursor.getInt(cursor.getColumnIndex("low"));
				time_h = cursor.getInt(cursor.getColumnIndex("time_h"));
				old_version = cursor.getInt(cursor.getColumnIndex("old_version"));

				// Rows whose old_version is positive are skipped entirely and count toward no
				// bucket.
				if(old_version <= 0){
					// 旧バージョンのデータではない場合の処理

					System.out.println( date + " " + time_h + " -> high:" + high + "/low:" + low);

					// The first matching upper bound picks the bucket, e.g. time_h 7 fails < 3 and
					// < 6 and lands in index 2; negative hours fall into index 0.
					if( time_h < 3 ){
						// High and low are counted separately, so a row with high 0 and low 80
						// adds only to the low sum and count.
						if(high > 0) {
							time_h_sum[0] = time_h_sum[0] + high;
							time_h_count[0] = time_h_count[0] + 1;
						}
						if(low > 0) {
							time_l_sum[0] = time_l_sum[0] + low;
							time_l_count[0] = time_l_count[0] + 1;
						}
					}else if( time_h < 6 ){
						if(high > 0) {
							time_h_sum[1] = time_h_sum[1] + high;
							time_h_count[1] = time_h_count[1] + 1;
						}
						if(low > 0) {
							time_l_sum[1] = time_l_sum[1] + low;
							time_l_count[1] = time_l_count[1] + 1;
						}
					}else if( time_h < 9 ){
						if(high > 0) {
							time_h_sum[2] = time_h_sum[2] + high;
							time_h_count[2] = time_h_count[2] + 1;
						}
						if(low > 0) {
							time_l_sum[2] = time_l_sum[2] + low;
							time_l_count[2] = time_l_count[2] + 1;
						}
					}else if( time_h < 12 ){
						if(high > 0) {
							time_h_sum[3] = time_h_sum[3] + high;
							time_h_count[3] = time_h_count[3] + 1;
						}
						if(low > 0) {
							time_l_sum[3] = time_l_sum[3] + low;
							time_l_count[3] = time_l_count[3] + 1;
						}
					}else if( time_h < 15 ){
						if(high > 0) {
							time_h_sum[4] = time_h_sum[4] + high;
							time_h_count[4] = time_h_count[4] + 1;
						}
						if(low > 0) {
							time_l_sum[4] = time_l_sum[4] + low;
							time_l_count[4] = time_l_count[4] + 1;
						}
					}else if( time_h < 18 ){
						if(high > 0) {
							time_h_sum[5] = time_h_sum[5] + high;
							time_h_count[5] = time_h_count[5] + 1;
						}
						if(low > 0) {
							time_l_sum[5] = time_l_sum[5] + low;
							time_l_count[5] = time_l_count[5] + 1;
						}
					}else if( time_h < 21 ){
						if(high > 0) {
							time_h_sum[6] = time_h_sum[6] + high;
							time_h_count[6] = time_h_count[6] + 1;
						}
						if(low > 0) {
							time_l_sum[6] = time_l_sum[6] + low;
							time_l_count[6] = time_l_count[6] + 1;
						}
					}else{
						// 21～
						if(high > 0) {
							time_h_sum[7] = time_h_sum[7] + high;
							time_h_count[7] = time_h_count[7] + 1;
						}
						if(low > 0) {
							time_l_sum[7] = time_l_sum[7] + low;
							time_l_count[7] = time_l_count[7] + 1;
						}
					}

				}

				// 次の行へ進める
				cursor.moveToNext();
			}
		}

		//カーソルを閉じる
        if(cursor!=null){
	        // The cursor is closed before the averages are built, after all rows are read.
	        cursor.close();
        }

		for (int i=0 ; i<8 ;i++){

			System.out.println("time_h_count[" + i + "]:" + time_h_count[i]);
			System.out.println("time_h_sum[" + i + "]:" + time_h_sum[i]);
			System.out.println("time_l_count[" + i + "]:" + time_l_count[i]);
			System.out.println("time_l_sum[" + i + "]:" + time_l_sum[i]);


			// -1 marks a slot with no positive values for that side.
			int ave_high = -1;
			int ave_low = -1;
			boolean flag_h = false;
			boolean flag_l = false;

			if(time_h_count[i] > 0) {
				// Integer division truncates, e.g. a sum of 385 over 3 readings gives 128.
				ave_high = time_h_sum[i] / time_h_count[i];
			}

			if(time_l_count[i] > 0) {
				ave_low = time_l_sum[i] / time_l_count[i];
			}

			// 有効データが5個以上か判定
			if(time_h_count[i] >= 5){
				flag_h = true;
			}
			if(time_l_count[i] >= 5){
				flag_l = true;
			}

			// The slot index i is stored with each entry, so list order and slot number agree.
			ClassPressAveTime dataTmp = new ClassPressAveTime( i , ave_high , flag_h , ave_low , flag_l );
			datasList1.add(dataTmp);
		}

		// Limits go to the view as a two-element array, high first then low.
		int[] mData = {lmtHigh, lmtLow};

		svPressureAveTime sv=new svPressureAveTime(getActivity(),datasList1,mData);
		LinearLayout frame=(LinearLayout)v.findViewById(R.id.surfaceView);
		frame.addView(sv);
	}

	/**
	 * Hides the advice frame; INVISIBLE keeps its space in the layout, unlike GONE.
	 */
	public void setComment( View v ){
		LinearLayout comment_frame= (LinearLayout)v.findViewById(R.id.frame_advice);
		comment_frame.setVisibility(View.INVISIBLE);
	}

	 /**
	  * The root is made focusable in touch mode and focused so it receives key events at all.
	  */
	 private void setKeyListener(View v){
	       // KeyLiatener設定
			v.setFocusableInTouchMode(true);
			v.requestFocus();
			v.setOnKeyListener(new View.OnKeyListener(){
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					if (event.getAction() == KeyEvent.ACTION_DOWN){
						//バックキーでスライドメニューを閉じる
						if (keyCode == KeyEvent.KEYCODE_BACK) {

							// Back closes an open drawer and consumes the key; with the drawer
							// closed it falls through to false so normal back handling runs.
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



	 //サイドスライダーの設定
	 private void setSlideView(View v){
		// メニュースライダー表示
		mSlidingMenu =  (SimpleSideDrawer) getActivity().findViewById(R.id.simple_slide_drawer);
		// このアプリとは ボタン
		ImageView mBtnAnother = (ImageView) v.findViewById(R.id.bt_another);
		// The button opens or closes the right side of the shared drawer.
		mBtnAnother.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSlidingMenu.toggleRightDrawer();
				}
		});

		new SlideViewUtil(getActivity(),mSlidingMenu);

	 }


	 /**
	  * screenNemeを返すメソッド
	  *
	  */
	 @Override
	 public String screenName() {

	  // Same label used as the analytics event text in onCreateView.
	  return "血圧平均値(時間帯別)";
	 }

}
