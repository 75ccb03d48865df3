/*
 * Builds a screen that compares monthly blood-pressure averages for the saved user: last year's
 * twelve months against this year's months up to the current one. onCreateView records the current
 * month in now_m first, because both data loops and the comparison depend on it. setSurfaceView
 * fills datasList1 and datasList2 from the database and hands both lists to a drawing view.
 * setComment then reads both lists at index now_m, so it must run after setSurfaceView. The back
 * key closes the side drawer while it is open.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteCursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navdrawer.SimpleSideDrawer;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.model.ClassPressAveTime;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import jp.co.fenvelin.android.bpnote.utils.SlideViewUtil;
import jp.co.fenvelin.android.bpnote.view.svPressureAveMonth;

public class GraphPressureAverageMonthFragment extends GA4Fragment {
    /**
     * Zero-based month (0 is January), set in onCreateView; it bounds this year's loop and indexes
     * both lists in setComment.
     */
    private int now_m;;
    /**
     * Last year's twelve averages, where the list index equals the month; datasList2 holds now_m +
     * 1 entries for this year, January through the current month.
     */
    ArrayList<ClassPressAveTime> datasList1;
    ArrayList<ClassPressAveTime> datasList2;

    private SimpleSideDrawer mSlidingMenu;

    @Override
    public String screenName() {
        return "血圧平均値(月別)";
    }

    public GraphPressureAverageMonthFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {

        // ***** Google Analytics *****
        PRAnalytics.getInstance().log(getString(R.string.slide_menu_graph_name03));
        PRAnalytics.getInstance().log("ユーザー操作", "血圧平均値(月別)", "");
        // *********************

        View view = inflator.inflate(R.layout.fragment_graph_pressure_average_month, null);

        // キーイベントリスナーをセット
        this.setKeyListener(view);
        // 現在の月を取得
        now_m = Calendar.getInstance().get(Calendar.MONTH); //0始まりの月
        // スライドビュー関連のイベントをセット
        this.setSlideView(view);
        // サーフェイスビューをセット
        this.setSurfaceView(view);
        // コメントをセット
        this.setComment(view);

        return view;
    }

    private void setSurfaceView(View view) {

        // The lists are recreated on each call, so building the view again never appends to old
        // data.
        datasList1 = new ArrayList<ClassPressAveTime>();
        datasList2 = new ArrayList<ClassPressAveTime>();

        // ユーザーIDを取得
        SharedPreferences pref = getActivity().getSharedPreferences("Kouketsuatsu", Activity.MODE_PRIVATE);
        // This is -1 when no user id has been saved, and the value is passed to the query
        // unchanged.
        int uid = pref.getInt("LAST_UID", -1);

        // 昨年
        // 月別の平均値を取得
        Calendar cal_up1 = Calendar.getInstance();
        cal_up1.add(Calendar.YEAR, -1);
        // cal_up1 starts at January 1st, 00:00, of last year and marks the first day of each month
        // in the loop below.
        cal_up1.set(cal_up1.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        String date_str;
        Calendar cal_up2 = Calendar.getInstance();
        cal_up2.add(Calendar.YEAR, -1);
        // cal_up2 starts at the same point and is moved to each month's last day, giving an
        // inclusive range per month.
        cal_up2.set(cal_up2.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        String date_str2;
        for(int i=0;i<12;i++){
            cal_up1.set(Calendar.MONTH, i);
            cal_up2.set(Calendar.MONTH, i);
            // The last day comes from cal_up1, which sits on day 1 of month i, so February yields
            // 28 or 29. Both cal_up2 fields are set before any read, so it never resolves an
            // overflowing date such as February 31.
            cal_up2.set(Calendar.DATE, cal_up1.getActualMaximum(Calendar.DAY_OF_MONTH));
            // カレンダーから文字列の日付に変換
            date_str = CalendarUtil.getStringDate(cal_up1);
            // Both strings are later passed to Integer.parseInt, so getStringDate must return
            // digits only.
            date_str2 = CalendarUtil.getStringDate(cal_up2);

            System.out.println(i + " -> start_str:" + date_str);
            System.out.println(i + " -> end_str:" + date_str2);

            // 平均値を取得する
            AppDatabase2 db = new AppDatabase2(getActivity());
            // DBからデータ取得
            SQLiteCursor cursor = db.getRecordPressureMonth(uid, Integer.parseInt(date_str), Integer.parseInt(date_str2));
            // データベースから取得数
            int count = cursor.getCount();

            System.out.println(i + " -> count:" + count);

            // The _up variables count valid readings, and the _down variables sum those readings.
            int high_up = 0;
            int high_down= 0;
            int low_up = 0;
            int low_down = 0;
            boolean flag_l = false;
            boolean flag_h = false;

            // 合計を算出
            if(count > 0){
                cursor.moveToFirst();

                for(int j=0;j<count;j++){
                    int tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                    int tmp_low = cursor.getInt(cursor.getColumnIndex("low"));

                    // A value of zero or less counts as missing and is left out of both the count
                    // and the sum, so one field can be empty without affecting the other.
                    if(tmp_high > 0){
                        high_up++;
                        high_down = high_down + tmp_high;
                    }
                    if(tmp_low > 0){
                        low_up++;
                        low_down = low_down + tmp_low;
                    }
                    cursor.moveToNext();
                }
            }
            if(cursor != null) {
                // カーソルを閉じる.
                cursor.close();
            }
            // 5件以上ならフラグをTRUEに
            if(high_up >= 5){flag_h = true;}
            // The flag needs at least five valid readings; with fewer, an average is still
            // computed, but the flag stays false.
            if(low_up >= 5){flag_l = true;}

            //０割対策
            int high_ave = -1;
            // An average of -1 means no valid reading. Integer division truncates: 120, 125 and
            // 131 sum to 376, which gives 125.
            if(high_up > 0){
                high_ave = high_down/high_up;
            }
            //０割対策
            int low_ave = -1;
            if(low_up > 0){
                low_ave = low_down/low_up;
            }

            // The month index i is stored with the averages, so the drawing view can place each
            // point.
            ClassPressAveTime data = new ClassPressAveTime(i, high_ave, flag_h, low_ave, flag_l);
            datasList1.add(data);
        }

        // After the loop both calendars sit in December of last year, and one more month moves
        // them into this year. Only the year carries over, because the next loop resets month and
        // day.
        cal_up1.add(Calendar.MONTH, 1);
        cal_up2.add(Calendar.MONTH, 1);
        // 今年（今月まで）
        // 月別の平均値を取得
        for(int i=0;i<now_m+1;i++){
            // This loop repeats the per-month averaging for the current year and stops at now_m
            // inclusive. The current month's range still runs to its last day.
            cal_up1.set(Calendar.MONTH, i);
            cal_up2.set(Calendar.MONTH, i);
            cal_up2.set(Calendar.DATE, cal_up1.getActualMaximum(Calendar.DAY_OF_MONTH));
            // カレンダーから文字列の日付に変換
            date_str = CalendarUtil.getStringDate(cal_up1);
            date_str2 = CalendarUtil.getStringDate(cal_up2);

            System.out.println(i + " -> start_str:" + date_str);
            System.out.println(i + " -> end_str:" + date_str2);

            // 平均値を取得する
            AppDatabase2 db = new AppDatabase2(getActivity());
            // DBからデータ取得
            SQLiteCursor cursor = db.getRecordPressureMonth(uid, Integer.parseInt(date_str), Integer.parseInt(date_str2));
            // データベースから取得数
            int count = cursor.getCount();

            System.out.println(i + " -> count:" + count);

            int high_up = 0;
            int high_down= 0;
            int low_up = 0;
            int low_down = 0;
            boolean flag_l = false;
            boolean flag_h = false;

            // 合計を算出
            if(count > 0){
                cursor.moveToFirst();

                for(int j=0;j<count;j++){
                    int tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                    int tmp_low = cursor.getInt(cursor.getColumnIndex("low"));

                    if(tmp_high > 0){
                        high_up++;
                        high_down = high_down + tmp_high;
                    }
                    if(tmp_low > 0){
                        low_up++;
                        low_down = low_down + tmp_low;
                    }
                    cursor.moveToNext();
                }
            }
            if(cursor != null) {
                // カーソルを閉じる.
                cursor.close();
            }
            // 5件以上ならフラグをTRUEに
            if(high_up >= 5){flag_h = true;}
            if(low_up >= 5){flag_l = true;}

            //０割対策
            int high_ave = -1;
            if(high_up > 0){
                high_ave = high_down/high_up;
            }
            //０割対策
            int low_ave = -1;
            if(low_up > 0){
                low_ave = low_down/low_up;
            }

            ClassPressAveTime data = new ClassPressAveTime(i, high_ave, flag_h, low_ave, flag_l);
            datasList2.add(data);
        }

        // サーフェイスビュー作成
        svPressureAveMonth surface_view = new svPressureAveMonth(getActivity(), datasList1, datasList2, now_m);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.surfaceView);
        // The drawing view is added into the LinearLayout that acts as its container in the
        // layout.
        layout.addView(surface_view);
    }

    private void setComment(View view) {
        // 比較対象
        String str1 = "";
        String str2 = "";
        // 最高血圧比較
        if (datasList1.get(now_m).getHigh() != -1 && datasList2.get(now_m).getHigh() != -1) {
            // The difference is this year minus last year for the current month. For example, 128
            // against 135 gives "-7", while positive differences carry no sign.
            str1 = String.valueOf(datasList2.get(now_m).getHigh() - datasList1.get(now_m).getHigh());
        } else {
            // "-" is shown when either year has no valid reading for this month.
            str1 = "-";
        }
        // 最低血圧比較
        if (datasList1.get(now_m).getLow() != -1 && datasList2.get(now_m).getLow() != -1) {
            str2 = String.valueOf(datasList2.get(now_m).getLow() - datasList1.get(now_m).getLow());
        } else {
            str2 = "-";
        }

        // 比較対象書き込み
        // 両方とも無効な値であれば何も表示しない
        if (!str1.equals("-") || !str2.equals("-")) {
            // The text is set only when at least one comparison exists; otherwise the TextView
            // keeps its text from the layout.
            String comment = "";

            Resources res = getResources();
            // Both difference strings, "-" included, are passed as format arguments to the
            // resource string.
            comment = res.getString(R.string.graph03_comment_01, str1, str2);

            // コメント
            ((TextView) view.findViewById(R.id.graph_comment)).setText(comment);
        }

    }

    private void setKeyListener(View view) {
        // キーイベントをセット
        view.setFocusableInTouchMode(true);
        // Taking focus lets this root view receive hardware key events through the listener below.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key presses are handled, so the matching key release does not trigger the
                // drawer a second time.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // スライドメニューが開かれているときのみイベントを処理
                            if (!mSlidingMenu.isClosed()) {
                                mSlidingMenu.closeRightSide();
                                // Returning true consumes the back press, so the screen stays put
                                // while the drawer closes. When the drawer is already closed, the
                                // method returns false and normal back handling runs.
                                return true;
                            }
                    }
                }
                return false;
            }
        });
    }

    private void setSlideView(View view) {
        // スライドメニュー取得
        mSlidingMenu = (SimpleSideDrawer) getActivity().findViewById(R.id.simple_slide_drawer);
        // 別画面を開くボタン
        ImageView bt_another = (ImageView) view.findViewById(R.id.bt_another);
        // mSlidingMenu comes from the activity rather than this fragment's view, and both this
        // button and the back-key listener depend on it.
        bt_another.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // スライドメニューOpen/Close
                mSlidingMenu.toggleRightDrawer();
            }
        });

        // スライドビュー関連の処理クラス
        new SlideViewUtil(getActivity(), mSlidingMenu);
    }
}
