/*
 * Shows a weekday-by-weekday average blood pressure graph for the last selected user, with a
 * comment beneath it chosen from fourteen string templates. onCreateView wires the back key and
 * the slide drawer, then builds the graph, then fills the comment. setSurfaceView loads the two
 * average lists, the two limit values and the graph mode into fields. setComment reads those
 * fields to pick weekday names and counts and to choose a template, so it must run after
 * setSurfaceView. The rotate button would flip the mode and rebuild the comment.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import android.app.Activity;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.model.ClassPressAveTime;
import jp.co.fenvelin.android.bpnote.model.UserTbl;
import jp.co.fenvelin.android.bpnote.utils.SlideViewUtil;
import jp.co.fenvelin.android.bpnote.view.svPressureAveDay;

/**
 * Holds the per-user limits, the two weekday average lists and the graph mode as fields, so the
 * surface view, the comment logic and the rotate listener all work on the same data.
 */
public class GraphPressureAverageDayFragment extends GA4Fragment {

    /**
     * Two-element limit array passed to the graph view: index 0 is the upper limit and index 1 the
     * lower limit.
     */
    int[] mokuhyou;
    /**
     * Graph mode; setComment chooses a template by judgement results only when this is 1, and the
     * rotate button toggles it between 0 and 1.
     */
    int mode;
    /**
     * Upper limit used both for the graph and for both judgements in setComment.
     */
    int lmtHigh;
    int lmtLow;
    svPressureAveDay surface_view;
    /**
     * Filled by getPressureAverageDay together with datasList2; setComment treats index i in both
     * lists as the weekday youbi[i].
     */
    ArrayList<ClassPressAveTime> datasList1;
    ArrayList<ClassPressAveTime> datasList2;

    /**
     * Looked up from the hosting activity in setSlideView; the back-key listener and the drawer
     * button both act on it.
     */
    private SimpleSideDrawer mSlidingMenu;

    @Override
    public String screenName() {
        return "血圧平均値(曜日別)";
    }

    public GraphPressureAverageDayFragment() {
    }

    /**
     * setSurfaceView must come before setComment, because it creates datasList1, datasList2,
     * lmtHigh and mode, which the comment logic reads.
     */
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {

        // ***** Google Analytics *****
        PRAnalytics.getInstance().log(getString(R.string.slide_menu_graph_name02));
        PRAnalytics.getInstance().log("ユーザー操作", "血圧平均値(曜日別)", "");
        // *********************

        View view = inflator.inflate(R.layout.fragment_graph_pressure_average_day, null);

        // キーイベントリスナーをセット
        this.setKeyListener(view);
        // スライドビュー関連のイベントをセット
        this.setSlideView(view);
        // サーフェイスビューをセット
        this.setSurfaceView(view);
        // コメントをセット
        this.setComment(view);

        return view;
    }

    private void setSurfaceView(View view) {
        // ユーザーIDを取得
        SharedPreferences pref = getActivity().getSharedPreferences("Kouketsuatsu", Activity.MODE_PRIVATE);
        // Falls back to -1 when no user id has been stored under LAST_UID.
        int uid = pref.getInt("LAST_UID", -1);

        AppDatabase2 db = new AppDatabase2(getActivity());
        // 今、選択されているユーザーを取得
        UserTbl user = db.selectUserById(uid);
        // 限界値を設定
        int[] limit_list = getResources().getIntArray(R.array.limit);
        // The user's target value is used directly as an index into the limit arrays, so it must
        // lie within their bounds.
        lmtHigh = limit_list[user.getTarget()];
        int[] limit_low_list = getResources().getIntArray(R.array.limit_low);
        lmtLow = limit_low_list[user.getTarget()];

        //　カスタム値
        int systolic = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(uid + "systolic", 0);
        // Custom limits are stored per user under the id joined to a suffix, for example uid 3
        // reads the keys "3systolic" and "3diastolic"; a missing key gives 0.
        int diastolic = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(uid + "diastolic", 0);
        // Custom limits replace the resource limits only when both are nonzero; for example,
        // systolic 140 with diastolic 0 keeps both resource values.
        if (systolic != 0 && diastolic != 0) {
            lmtHigh = systolic;
            lmtLow = diastolic;
        }

        // New lists are created on each call, so the database call always fills empty lists.
        datasList1 = new ArrayList<ClassPressAveTime>();
        datasList2 = new ArrayList<ClassPressAveTime>();

        // 曜日ごとの平均値を取得
        db.getPressureAverageDay(user.getUid(), datasList1, datasList2);
        // グラフモード　固定
        mode = 1;
        // パラメータのセット
        mokuhyou = new int[2];
        // 上のう限界値
        mokuhyou[0] = lmtHigh;
        // 下のう限界値
        mokuhyou[1] = lmtLow;

        // サーフェイスビュー作成
        surface_view = new svPressureAveDay(getActivity(), datasList1, datasList2, mokuhyou, mode);
        // The graph is added into the LinearLayout with id surfaceView in the inflated layout.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.surfaceView);
        layout.addView(surface_view);
    }

    /**
     * Fills the placeholders str1 to str6 in every template, then picks one template by the two
     * judgement results, fills str7 with a count and shows it in graph_comment.
     */
    public void setComment(View view){

        // コメント
        Resources res = getResources();
        String[] comment_list = new String[14];
        comment_list[0] = res.getString(R.string.graph02_comment_01);
        comment_list[1] = res.getString(R.string.graph02_comment_02);
        comment_list[2] = res.getString(R.string.graph02_comment_03);
        comment_list[3] = res.getString(R.string.graph02_comment_04);
        comment_list[4] = res.getString(R.string.graph02_comment_05);
        comment_list[5] = res.getString(R.string.graph02_comment_06);
        comment_list[6] = res.getString(R.string.graph02_comment_07);
        comment_list[7] = res.getString(R.string.graph02_comment_08);
        comment_list[8] = res.getString(R.string.graph02_comment_09);
        comment_list[9] = res.getString(R.string.graph02_comment_10);
        comment_list[10] = res.getString(R.string.graph02_comment_11);
        comment_list[11] = res.getString(R.string.graph02_comment_12);
        comment_list[12] = res.getString(R.string.graph02_comment_13);
        comment_list[13] = res.getString(R.string.graph02_comment_14);

        // Weekday names, indexed by the same position i as both average lists.
        String[] youbi = getResources().getStringArray(R.array.weeks);

        //doller1
        //getLowの値が最も高い曜日
        String doller1 = "";
        // Starting at 0 means only positive lows count; if no low is positive, doller1 stays
        // empty. The strict comparison keeps the first weekday reached on a tie, with list 1
        // checked before list 2 at each index.
        int max_low = 0;
        for(int i=0;i<datasList1.size();i++){
            if(max_low < datasList1.get(i).getLow()){
                max_low = datasList1.get(i).getLow();
                doller1 = youbi[i];
            }
            if(max_low < datasList2.get(i).getLow()){
                max_low = datasList2.get(i).getLow();
                doller1 = youbi[i];
            }
        }
        //doller2
        //getLowの値が2番目に高い曜日
        String doller2 = "";
        // Finds the largest low strictly below max_low, so repeats of the maximum are skipped; for
        // example, lows 90, 90 and 85 give second_low 85.
        int second_low = 0;
        for(int i=0;i<datasList1.size();i++){
            if(second_low < datasList1.get(i).getLow() && datasList1.get(i).getLow() < max_low){
                second_low = datasList1.get(i).getLow();
                doller2 = youbi[i];
            }
            if(second_low < datasList2.get(i).getLow() && datasList2.get(i).getLow() < max_low){
                second_low = datasList2.get(i).getLow();
                doller2 = youbi[i];
            }
        }
        //doller3
        //getHighの値が最も高い曜日
        String doller3 = "";
        // Same search as for doller1, but over high values across both lists.
        int max_high = 0;
        for(int i=0;i<datasList1.size();i++){
            if(max_high < datasList1.get(i).getHigh()){
                max_high = datasList1.get(i).getHigh();
                doller3 = youbi[i];
            }
            if(max_high < datasList2.get(i).getHigh()){
                max_high = datasList2.get(i).getHigh();
                doller3 = youbi[i];
            }
        }
        //doller4
        //getHighの値が2番目に高い曜日
        String doller4 = "";
        int second_high = 0;
        for(int i=0;i<datasList1.size();i++){
            if(second_high < datasList1.get(i).getHigh() && datasList1.get(i).getHigh() < max_high){
                second_high = datasList1.get(i).getHigh();
                doller4 = youbi[i];
            }
            if(second_high < datasList2.get(i).getHigh() && datasList2.get(i).getHigh() < max_high){
                second_high = datasList2.get(i).getHigh();
                doller4 = youbi[i];
            }
        }

        //doller5
        //最も高い値の側の曜日
        String doller5;
        // Takes the weekday from whichever maximum is larger; for example, max_low 95 and max_high
        // 150 give doller3. Equal maxima give an empty name.
        if (max_low > max_high){
            doller5 = doller1;
        }
        else if (max_low < max_high){
            doller5 = doller3;
        }
        else {
            doller5 = "";
        }

        //doller6
        //2番目に高い値の側の曜日
        String doller6 = "";
        // Same rule for the second-highest values; on a tie doller6 keeps its empty default.
        if (second_low > second_high){
            doller6 = doller2;
        }
        else if (second_low < second_high){
            doller6 = doller4;
        }

        //str7に使う値（calcCountOverAverageの最小値）
        Comparator<Integer> ascending = new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                // Ascending order by subtraction; sorting with it and taking element 0 gives the
                // smallest count.
                return o1.intValue() - o2.intValue();
            }
        };
        // Counts per list from SlideViewUtil; only their minimums are used below, as the str7
        // value.
        List<Integer> count_up = SlideViewUtil.calcCountOverAverage(datasList1);
        List<Integer> count_down = SlideViewUtil.calcCountOverAverage(datasList2);
        // Stays Integer.MAX_VALUE when both count lists are empty, and is then printed as
        // 2147483647 in the comment.
        int min_all = Integer.MAX_VALUE;
        int min_up;
        if (count_up.size() > 0) {
            Collections.sort(count_up, ascending);
            min_up = count_up.get(0);
        } else {
            min_up = Integer.MAX_VALUE;
        }
        int min_down;
        if (count_down.size() > 0) {
            Collections.sort(count_down, ascending);
            min_down = count_down.get(0);
        } else {
            min_down = Integer.MAX_VALUE;
        }
        // Merges both lists so that min_all is the smallest count over both.
        List<Integer> count_all = new ArrayList<Integer>();
        count_all.addAll(count_up);
        count_all.addAll(count_down);
        if (count_all.size() > 0) {
            Collections.sort(count_all, ascending);
            min_all = count_all.get(0);
        }

        // Debug output to standard output only; it does not affect the displayed comment.
        System.out.println("doller1:" + doller1);
        System.out.println("doller2:" + doller2);
        System.out.println("doller3:" + doller3);
        System.out.println("doller4:" + doller4);
        System.out.println("doller5:" + doller5);
        System.out.println("doller6:" + doller6);
        System.out.println("doller7:");

        //コメント書き換え
        //コメントの「str1」などをそれぞれのDollerで書き換え
        for(int i=0;i<14;i++){
            // replaceAll treats its first argument as a regular expression and its second as a
            // replacement string, so a backslash or dollar sign in a weekday name would be read
            // specially. str7 is left in place here and filled per case below.
            comment_list[i] = comment_list[i].replaceAll("str1", doller1);
            comment_list[i] = comment_list[i].replaceAll("str2", doller2);
            comment_list[i] = comment_list[i].replaceAll("str3", doller3);
            comment_list[i] = comment_list[i].replaceAll("str4", doller4);
            comment_list[i] = comment_list[i].replaceAll("str5", doller5);
            comment_list[i] = comment_list[i].replaceAll("str6", doller6);

            System.out.println(i + " -> " + comment_list[i]);
        }
        // Defaults to the first template; flag records whether a case was matched and the TextView
        // should be updated.
        boolean flag = false;
        String str1 = comment_list[0];
        new AppDatabase2(getActivity());

        // Each list gets a one-letter judgement, "a" to "d", which selects the template below.
        String judge_result_up = SlideViewUtil.getJudgeResult(datasList1, lmtHigh);
        String judge_result_down = SlideViewUtil.getJudgeResult(datasList2, lmtHigh);

        // In mode 1 the pair of results picks a template; for example, up "b" with down "d" uses
        // template index 5 with min_up. Pairs not listed, such as "d" with "d", leave flag false
        // and the text unchanged.
        if(mode == 1){
            if(judge_result_up.equals("a") && judge_result_down.equals("a")){
                flag = true;
                str1 = comment_list[0];
            }else if(judge_result_up.equals("a") && judge_result_down.equals("b")){
                flag = true;
                str1 = comment_list[1];
            }else if(judge_result_up.equals("a") && judge_result_down.equals("c")){
                flag = true;
                str1 = comment_list[1];
            }else if(judge_result_up.equals("a") && judge_result_down.equals("d")){
                flag = true;
                str1 = comment_list[1];
            }else if(judge_result_up.equals("b") && judge_result_down.equals("a")){
                flag = true;
                str1 = comment_list[2];
            }else if(judge_result_up.equals("c") && judge_result_down.equals("a")){
                flag = true;
                str1 = comment_list[2];
            }else if(judge_result_up.equals("d") && judge_result_down.equals("a")){
                flag = true;
                str1 = comment_list[2];
            }else if(judge_result_up.equals("b") && judge_result_down.equals("b")){
                flag = true;
                // Templates 3, 4, 6 and 7 fill str7 with the minimum count over both lists.
                str1 = comment_list[3].replaceAll("str7", String.valueOf(min_all));
            }else if(judge_result_up.equals("b") && judge_result_down.equals("c")){
                flag = true;
                str1 = comment_list[4].replaceAll("str7", String.valueOf(min_all));
            }else if(judge_result_up.equals("b") && judge_result_down.equals("d")){
                flag = true;
                // When only the second list is judged "d", the count comes from the first list.
                str1 = comment_list[5].replaceAll("str7", String.valueOf(min_up));
            }else if(judge_result_up.equals("c") && judge_result_down.equals("b")){
                flag = true;
                str1 = comment_list[6].replaceAll("str7", String.valueOf(min_all));
            }else if(judge_result_up.equals("c") && judge_result_down.equals("c")){
                flag = true;
                str1 = comment_list[7].replaceAll("str7", String.valueOf(min_all));
            }else if(judge_result_up.equals("c") && judge_result_down.equals("d")){
                flag = true;
                str1 = comment_list[8].replaceAll("str7", String.valueOf(min_up));
            }else if(judge_result_up.equals("d") && judge_result_down.equals("b")){
                flag = true;
                // When the first list is judged "d", the count comes from the second list.
                str1 = comment_list[9].replaceAll("str7", String.valueOf(min_down));
            }else if(judge_result_up.equals("d") && judge_result_down.equals("c")){
                flag = true;
                str1 = comment_list[10].replaceAll("str7", String.valueOf(min_down));
            }
        }else{
            // モード1以外では先頭のコメントを表示
            flag = true;
        }

        // If no case matched, graph_comment keeps whatever text it already had.
        if(flag)((TextView)view.findViewById(R.id.graph_comment)).setText(str1);
    }

    /**
     * The view must be focusable in touch mode and hold focus to receive key events.
     */
    private void setKeyListener(View view) {
        // キーイベントをセット
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Back is consumed only while the drawer is open; otherwise the listener
                        // returns false so the activity handles back as usual.
                        case KeyEvent.KEYCODE_BACK:
                            // スライドメニューが開かれているときのみイベントを処理
                            if (!mSlidingMenu.isClosed()) {
                                mSlidingMenu.closeRightSide();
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
        // The same drawer found in the activity is opened or closed on each tap.
        bt_another.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // スライドメニューOpen/Close
                mSlidingMenu.toggleRightDrawer();
            }
        });

        // スライドビュー関連の処理クラス
        new SlideViewUtil(getActivity(), mSlidingMenu);

        // 回転ボタン
        final ImageView bt_rotate = (ImageView) view.findViewById(R.id.bt_rotate);
        // Flips mode between 1 and 0, updates the graph and rebuilds the comment; in mode 0 the
        // first template is shown. The button is hidden just below, so this listener cannot be
        // reached by tapping while the button stays invisible.
        bt_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // モード変更
                mode = (mode + 1) % 2;
                // モードを変更する
                surface_view.changeMode(mode);

                setComment(view);
            }
        });
        // 回転ボタンは表示しない
        bt_rotate.setVisibility(View.INVISIBLE);
    }
}
