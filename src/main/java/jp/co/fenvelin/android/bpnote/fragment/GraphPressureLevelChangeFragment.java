/*
 * Shows how the user's day and night average readings changed between the first two entries of
 * each series. setSurfaceView loads the day list (type 0) and night list (type 1), resolves the
 * limit lines and builds an svPressureLevelChange view in mode 1. setComment compares entry 1 with
 * entry 0 of each list, fills signed differences into four string templates and shows the one
 * matching the mode. The rotate button flips mode, redraws the view and reruns setComment, so
 * dayList, nightList, mode and surface_view are shared state that setSurfaceView must set before
 * any click.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.navdrawer.SimpleSideDrawer;

import java.util.ArrayList;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.model.ClassPressLevelChange;
import jp.co.fenvelin.android.bpnote.model.UserTbl;
import jp.co.fenvelin.android.bpnote.utils.SlideViewUtil;
import jp.co.fenvelin.android.bpnote.view.svPressureLevelChange;

public class GraphPressureLevelChangeFragment extends GA4Fragment {

	/**
	 * Filled by setSurfaceView; setComment reads indices 0 and 1 of both lists.
	 */
	ArrayList<ClassPressLevelChange> dayList;
	ArrayList<ClassPressLevelChange> nightList;
	/**
	 * 1 draws day and night separately, 0 draws their overall average; toggled by the rotate
	 * button.
	 */
	int mode;

 	//スライダーメニュー
 	 private SimpleSideDrawer mSlidingMenu;

 	 /**
 	  * Created in setSurfaceView; the rotate handler calls changeMode on it.
 	  */
 	 svPressureLevelChange surface_view;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Google Analytics：タグデータをセット・送信
		PRAnalytics.getInstance().log(getString(R.string.slide_menu_graph_name04));
        PRAnalytics.getInstance().log("ユーザー操作", getString(R.string.slide_menu_graph_name04), "");

        View v = inflater.inflate(R.layout.fragment_graph_pressure_level_change, null);

        // KeyLiatener設定
        setKeyListener(v);

        //サイドスライダーの設定
        setSlideView(v);

		setSurfaceView( v );

		setComment(v);

        return v;
    }

	private void setSurfaceView( View v ){

		//端末内に保存しているユーザー情報を取得
        SharedPreferences settings = getActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
		// -1 is the fallback when no user id has been stored.
		int uid=settings.getInt("LAST_UID", -1);
		AppDatabase2 db = new AppDatabase2(getActivity());
		UserTbl user= db.selectUserById(uid);
		// The user's target is an index into both limit arrays and must be in range for each.
		int lmtHigh = getResources().getIntArray(R.array.limit)[user.getTarget()];
		int lmtLow=  getResources().getIntArray(R.array.limit_low)[user.getTarget()];

		// Keys are uid plus suffix, e.g. "3systolic"; a saved pair replaces the defaults only when
		// both values are nonzero.
		int last_high = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(uid + "systolic",0);
		int last_low = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(uid + "diastolic",0);

		if ((0 != last_high) && (0 != last_low)) {
			lmtHigh = last_high;
			lmtLow=  last_low;
		}

		// Argument 0 loads the day series and 1 the night series.
		dayList = db.getAveragePressureList(uid, 0);
		nightList = db.getAveragePressureList(uid, 1);

		// The dialog only informs; the graph is still built below with the empty lists, and OK
		// just dismisses it.
		if(dayList.size() == 0 && nightList.size() == 0) {
			new AlertDialog.Builder(getActivity())
					.setMessage(R.string.missing_data_dialog_text)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.show();
		}
					
        //1:昼・夜別、0:全体
        mode=1;

        // The view receives the initial mode and both limits; later mode changes reach it through
        // changeMode.
        surface_view=new svPressureLevelChange(getActivity(),dayList,nightList,mode,lmtHigh,lmtLow);
        LinearLayout frame=(LinearLayout)v.findViewById(R.id.surfaceView);
        frame.addView(surface_view);

	}


	/**
	 * Needs at least two entries in each list; otherwise it returns early and the comment text
	 * stays as it was, from the layout or an earlier call.
	 */
	private void setComment(View v){
		if(dayList.size()<2||nightList.size()<2) return;

		//コメント文の種類
		String[] comment_str = new String[4];
		// Template 0 is for both day and night data, 1 for day only, 2 for night only, 3 for the
		// overall mode.
		Resources r = getResources();
		comment_str[0] = r.getString(R.string.graph04_comment_00);
		comment_str[1] = r.getString(R.string.graph04_comment_01);
		comment_str[2] = r.getString(R.string.graph04_comment_02);
		comment_str[3] = r.getString(R.string.graph04_comment_03);

//		あなたの血圧は、昼の上の血圧（最高血圧）が ＋０００ 、下の血圧（最低血圧）が ＋00０ 、夜の上の血圧（最高血圧）が ＋00０ 、下の血圧（最低血圧）が ＋000 、となりました。
		int doller1 = dayList.get(1).getHigh() - dayList.get(0).getHigh();
		int doller2 = dayList.get(1).getLow() - dayList.get(0).getLow();
		int doller3 = nightList.get(1).getHigh() - nightList.get(0).getHigh();
		int doller4 = nightList.get(1).getLow() - nightList.get(0).getLow();

		//データタイプがnightの場合のコメント用文字列の決定
		int doller5 = nightList.get(1).getHigh() - nightList.get(0).getHigh();
		int doller6 = dayList.get(1).getLow() - dayList.get(0).getLow();

		System.out.println( "doller1:" + doller1 );
		System.out.println( "doller2:" + doller2 );
		System.out.println( "doller3:" + doller3 );
		System.out.println( "doller4:" + doller4 );
		System.out.println( "doller5:" + doller5 );
		System.out.println( "doller6:" + doller6 );
		
		//数値に＋もしくはーの符号を付ける
		for(int i=0;i<comment_str.length;i++){
			// "%1$+3d" always prints a sign and pads to width 3, e.g. 5 becomes " +5", -12 stays
			// "-12", 0 becomes " +0".
			comment_str[i]=comment_str[i].replaceAll("str1", String.format("%1$+3d",doller1));
			comment_str[i]=comment_str[i].replaceAll("str2", String.format("%1$+3d",doller2));
			comment_str[i]=comment_str[i].replaceAll("str3", String.format("%1$+3d",doller3));
			comment_str[i]=comment_str[i].replaceAll("str4", String.format("%1$+3d",doller4));
			comment_str[i]=comment_str[i].replaceAll("str5", String.format("%1$+3d",doller5));
			comment_str[i]=comment_str[i].replaceAll("str6", String.format("%1$+3d",doller6));
			System.out.println( i + " -> " + comment_str[i] );
		}
			
		//昼グラフのコメントプラン
		String dayState = "j";
		// A state is computed only if all four values are positive, since a zero or negative value
		// counts as missing.
		if(		dayList.get(0).getLow() > 0
			&& 	dayList.get(1).getLow() > 0
			&& dayList.get(0).getHigh() > 0
			&& dayList.get(1).getHigh() > 0 ){

			int lowerDiff = dayList.get(1).getLow() - dayList.get(0).getLow();
			int upperDiff = dayList.get(1).getHigh() - dayList.get(0).getHigh();

			// Low change is checked first, then high, e.g. low 80→78 and high 130→135 give
			// lowerDiff -2, upperDiff +5 and state "c".
			if( lowerDiff < 0 && upperDiff < 0) dayState = "a";
			else if( lowerDiff < 0 && upperDiff == 0) dayState = "b";
			else if( lowerDiff < 0 && upperDiff > 0) dayState = "c";
			else if( lowerDiff == 0 && upperDiff < 0) dayState = "d";
			else if( lowerDiff == 0 && upperDiff == 0) dayState = "e";
			else if( lowerDiff == 0 && upperDiff > 0) dayState = "f";
			else if( lowerDiff > 0 && upperDiff < 0) dayState = "g";
			else if( lowerDiff > 0 && upperDiff == 0) dayState = "h";
			else if( lowerDiff > 0 && upperDiff > 0) dayState = "i";
			else dayState = "j";
		}

		//夜グラフのコメントプラン
		String nightState = "j";
		// Same classification as the day series, applied to the night list.
		if(		nightList.get(0).getLow() > 0
			&& 	nightList.get(1).getLow() > 0
			&& 	nightList.get(0).getHigh() > 0
			&& 	nightList.get(1).getHigh() > 0 ){

			int lowerDiff = nightList.get(1).getLow() - nightList.get(0).getLow();
			int upperDiff = nightList.get(1).getHigh() - nightList.get(0).getHigh();

			if( lowerDiff < 0 && upperDiff < 0) nightState = "a";
			else if( lowerDiff < 0 && upperDiff == 0) nightState = "b";
			else if( lowerDiff < 0 && upperDiff > 0) nightState = "c";
			else if( lowerDiff == 0 && upperDiff < 0) nightState = "d";
			else if( lowerDiff == 0 && upperDiff == 0) nightState = "e";
			else if( lowerDiff == 0 && upperDiff > 0) nightState = "f";
			else if( lowerDiff > 0 && upperDiff < 0) nightState = "g";
			else if( lowerDiff > 0 && upperDiff == 0) nightState = "h";
			else if( lowerDiff > 0 && upperDiff > 0) nightState = "i";
			else nightState = "j";
		}

		
		//全体（昼と夜の平均値）
		String allState = "j";

		// Overall state requires all eight values positive.
		if(		dayList.get(0).getLow() > 0
			&& 	dayList.get(1).getLow() > 0
			&& dayList.get(0).getHigh() > 0
			&& dayList.get(1).getHigh() > 0 

			&&	nightList.get(0).getLow() > 0
			&& 	nightList.get(1).getLow() > 0
			&& 	nightList.get(0).getHigh() > 0
			&& 	nightList.get(1).getHigh() > 0 ){

			// Day and night are averaged with integer division, e.g. (81 + 78) / 2 = 79, before
			// the differences are taken.
			int lower1 = ( dayList.get(1).getLow() + nightList.get(1).getLow() ) / 2;
			int lower0 = (  dayList.get(0).getLow() + nightList.get(0).getLow() ) / 2;
			int upper1 = ( dayList.get(1).getHigh() + nightList.get(1).getHigh() ) / 2;
			int upper0 = (  dayList.get(0).getHigh() + nightList.get(0).getHigh() ) / 2;
					
			int lowerDiff = lower1 - lower0;
			int upperDiff = upper1 - upper0;
			if( lowerDiff < 0 && upperDiff < 0) allState = "a";
			else if( lowerDiff < 0 && upperDiff == 0) allState = "b";
			else if( lowerDiff < 0 && upperDiff > 0) allState = "c";
			else if( lowerDiff == 0 && upperDiff < 0) allState = "d";
			else if( lowerDiff == 0 && upperDiff == 0) allState = "e";
			else if( lowerDiff == 0 && upperDiff > 0) allState = "f";
			else if( lowerDiff > 0 && upperDiff < 0) allState = "g";
			else if( lowerDiff > 0 && upperDiff == 0) allState = "h";
			else if( lowerDiff > 0 && upperDiff > 0) allState = "i";
			else allState = "j";
		}

		//決定したコメント
		String decideStr = comment_str[0];
		//１、初期値
		int initFlag = 0;
		// In split mode the template is chosen by which of the day and night states is usable; if
		// neither is, initFlag stays 0.
		if( mode == 1 ){
			if( !dayState.equals("j") && !nightState.equals("j") ){
				//両方有りのとき
				decideStr=comment_str[0];
				initFlag++;
			}else if( !dayState.equals("j") && nightState.equals("j") ){
				//昼データ有り、夜データナシのとき
				decideStr=comment_str[1];
				initFlag++;
			}else if( dayState.equals("j") && !nightState.equals("j") ){
				//昼データナシ、夜データ有りのとき
				decideStr=comment_str[2];
				initFlag++;
			}
		}else{
			//全データがあるとき全体のコメントを読み込む
			if( !allState.equals("j") ){
				// In overall mode only template 3 can be shown, and only when both series are
				// fully positive.
				decideStr = comment_str[3];
				initFlag++;
			}
		}
		
		// The TextView is updated only when a template was chosen; otherwise the previous text
		// remains.
		if( initFlag != 0 ){
			TextView comment_tv = (TextView) v.findViewById(R.id.graph_comment);
			comment_tv.setText(decideStr);
		}
	}


	/**
	 * The root is made focusable and focused so the back key reaches this listener.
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
							// Back closes an open drawer and consumes the key; otherwise false
							// lets normal back handling proceed.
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

		 //グラフモードボタン
		 ImageView mBtnRotate = (ImageView) v.findViewById(R.id.bt_rotate);
		 // The click parameter is named temp so that setComment below gets the fragment root v,
		 // whose graph_comment it updates.
		 mBtnRotate.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View temp) {
				 //modeステイト
				 mode = (mode+1)%2;
				 //グラフ上のキャンバスをredrawする
				 surface_view.changeMode(mode);
				 // The comment is recomputed for the new mode after the view has been told to
				 // redraw.
				 setComment(v);
			 }
		 });

	 }


	 /**
	  * screenNemeを返すメソッド
	  *
	  */
	 @Override
	 public String screenName() {

	  // Screen label reported for this fragment.
	  return "初回からの血圧レベルの変化";
	 }

}
