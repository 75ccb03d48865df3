/*
 * Draws a weekly frequency graph of daytime and nighttime measurements for the last saved user,
 * over the span from the last one or two hospital visit dates up to now. onCreateView wires the
 * back key and side drawer, then setSurfaceView fetches two-element float arrays through
 * getFrequencyByWeek and passes them to the drawing view. The advice frame is always hidden,
 * because this graph shows no comment.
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
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.utils.SlideViewUtil;
import jp.co.fenvelin.android.bpnote.view.svDayCountByWeek;

public class GraphDayCountByWeekFragment extends GA4Fragment
{
	private SimpleSideDrawer mSlidingMenu;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		PRAnalytics.getInstance().log(getString(R.string.slide_menu_graph_name05));
		PRAnalytics.getInstance().log("ユーザー操作",getString(R.string.slide_menu_graph_name05),"");
		View view = inflater.inflate(R.layout.fragment_graph_record_count, null);
		setKeyListener(view);
		setSlideView(view);
		setSurfaceView(view);
		setCommentView(view);

		//header設定
		TextView tv_header = (TextView)view.findViewById(R.id.header);
		tv_header.setText(R.string.slide_menu_graph_name05);

		return view;
	}

	private void setSurfaceView(View view){

		String currentDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// Falls back to -1 when no user id has been saved.
		int lastUid = getActivity().getSharedPreferences("Kouketsuatsu",Activity.MODE_PRIVATE).getInt("LAST_UID", -1);

		//週刻みの日別頻度データを読み込み
		AppDatabase2 appDatabase2 = new AppDatabase2(getActivity());
		ArrayList<String> visitHospitalDay = appDatabase2.getLastVisitHospitalDay(lastUid, currentDate);

		String secondVisitDay = null;
		String firstVisitDay = null;
		// A one-entry list fills only firstVisitDay, and a two-entry list also fills
		// secondVisitDay; any other size leaves both null, and an empty list skips the query.
		if(visitHospitalDay.size() == 1){
			firstVisitDay = visitHospitalDay.get(0);
		}else if(visitHospitalDay.size() == 2){
			firstVisitDay = visitHospitalDay.get(0);
			secondVisitDay = visitHospitalDay.get(1);
		}


		//日中、夜間の日別頻度
		float dayCountRec[] = new float[2];
		dayCountRec[0] = 0;
		dayCountRec[1] = 0;

		float nightCountRec[] = new float[2];
		nightCountRec[0] = 0;
		nightCountRec[1] = 0;

		// The two visit days are passed second first, and the query writes its results into
		// dayCountRec and nightCountRec.
		if(visitHospitalDay.size() > 0){//何回かは病院にかかっているので
			appDatabase2.getFrequencyByWeek(lastUid, secondVisitDay, firstVisitDay, currentDate, dayCountRec, nightCountRec);

		}else{
			//病院に行ったことないのでデータなし
			new AlertDialog.Builder(getActivity())
					.setMessage(R.string.missing_data_dialog_text)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//何もしない
						}
					}).show();
		}
		LinearLayout linearLayoutSurface = (LinearLayout) view.findViewById(R.id.surfaceView);
		// The graph is built from the arrays as they stand, filled or still zero.
		svDayCountByWeek surface_view = new svDayCountByWeek(getActivity(),dayCountRec, nightCountRec);
		linearLayoutSurface.addView(surface_view);

	}

	private void setCommentView(View view){
		// The advice frame is hidden rather than filled, since this screen has no comment to show.
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.frame_advice);
		layout.setVisibility(View.GONE);
	}

	private void setKeyListener(View view){
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				int action = event.getAction();

				// Only a back-key press while the drawer is open is consumed, by closing the
				// drawer; any other event returns false so the activity handles it.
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

	private void setSlideView(View view){
		// The drawer comes from the host activity's views, so that activity must contain
		// simple_slide_drawer.
		mSlidingMenu = (SimpleSideDrawer)this.getActivity().findViewById(R.id.simple_slide_drawer);
		ImageView bt_another = (ImageView)view.findViewById(R.id.bt_another);
		bt_another.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Opens or closes the drawer on each tap without logging a screen view.
				mSlidingMenu.toggleRightDrawer();
			}
		});
		//メニューを設定
		SlideViewUtil slideViewUtil = new SlideViewUtil(getActivity(),mSlidingMenu);
	}

	@Override
	public String screenName() {
		// The fixed screen name this fragment returns for GA4Fragment.
		return "週あたりの想定日数";
	}
}
