/*
 * Computes two trend scores on a background thread for the user id stored under LAST_UID and saves
 * each as an int in WrapperShared. run first calls checkNegaPosiPulseAveDay, which groups three
 * months of day and night readings by weekday and judges how each weekday's low average sits
 * against a limit from resources and against the overall day average. It then calls
 * checkNegaPosiLevelChange, which compares the first and last stored day and night readings. Each
 * check returns 1, 0 or -1, where -1 also covers too little data. After both values are saved, run
 * posts to the handler.
 */
package jp.co.fenvelin.android.bpnote.core;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.os.Handler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.model.ClassPressAveTime;
import jp.co.fenvelin.android.bpnote.model.ClassPressLevelChange;
import jp.co.fenvelin.android.bpnote.model.UserTbl;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;

/**
 * @brief バックグラウンドでポジネガを計算してSharedに保存します.
 */
public class PositiveNegativeBackgroundUpdate extends Thread {

    /**
     * Used for the preferences lookup, the limit_low resource array and every AppDatabase2
     * instance opened by the checks.
     */
    Context context;                 // コンテキスト.
    /**
     * Receives the post at the end of run, which is queued only after both results are saved.
     */
    Handler mHandler;                // メインスレッドのハンドラー.
    /**
     * Both checks write through this store, under the keys nega_posi_01 and nega_posi_03.
     */
    WrapperShared shared;            // 保存情報.

    /**
     * @brief コンストラクタ
     * @param [in] context        : メインアプリのコンテキスト
     * @param [in] handler        : メインアプリに戻すイベント.
     * @retval void
     */
    public PositiveNegativeBackgroundUpdate(Context context, Handler handler) {
        this.context = context;
        this.mHandler = handler;
        // Built once here, so every run on this instance writes through the same WrapperShared.
        this.shared = new WrapperShared(context);
    }

    /**
     * @brief スレッド処理
     * @param void
     * @retval void
     */
    public void run(){
        // 条件1チェック.
        int nega_posi1 = checkNegaPosiPulseAveDay();
        // The weekday check runs and is saved before the level-change check, so a failure inside
        // the second check still leaves nega_posi_01 saved.
        System.out.println("nega_posi1:" + nega_posi1);
        shared.saveInt("nega_posi_01", nega_posi1);

        // 条件3チェック.
        int nega_posi3 = checkNegaPosiLevelChange();
        System.out.println("nega_posi2:" + nega_posi3);
        shared.saveInt("nega_posi_03", nega_posi3);

        // The Runnable posted here has an empty body, so the post only queues a no-op on the
        // handler's thread after both saves.
        mHandler.post(new Runnable(){
            @Override
            public void run() {
            }
        });
    }

    /**
     * @brief ポジネガの情報をチェックします.
     * @param void
     * @retval 1 / 0 / -1
     */
    private int checkNegaPosiLevelChange(){
        // A missing LAST_UID gives -1, which is then passed to the database query as the user id.
        int uid = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1);

        // Each list has four slots indexed 0 to 3, and -1 in a slot means no reading was copied
        // there; the first list holds day rows and the Buf list holds night rows.
        ArrayList<ClassPressLevelChange> classPressLevelChangeList = new ArrayList<ClassPressLevelChange>();
        ArrayList<ClassPressLevelChange> classPressLevelChangeListBuf = new ArrayList<ClassPressLevelChange>();

        // --- データベースにアクセスして、メモリにデータを展開.
        // 昼.
        classPressLevelChangeList.add(new ClassPressLevelChange(0, -1, -1, -1));
        classPressLevelChangeList.add(new ClassPressLevelChange(1, -1, -1, -1));
        classPressLevelChangeList.add(new ClassPressLevelChange(2, -1, -1, -1));
        classPressLevelChangeList.add(new ClassPressLevelChange(3, -1, -1, -1));

        // Query 0 returns day rows and query 1 returns night rows; the rows are read in the order
        // the query returns them.
        AppDatabase2 mDatabse = new AppDatabase2(context);
        SQLiteCursor cursor;
        cursor = mDatabse.getRecordPressureDayNight(uid, 0); //0:昼
        int cou = cursor.getCount();
        int tmp_high = 0, tmp_low = 0;

        // Slot 0 always takes the first row. The last row goes to slot 3, the second-to-last to
        // slot 2 and the third-to-last to slot 1, as far as the row count allows. With one row,
        // only slot 0 is filled, so slot 3 stays -1 and the check later yields -1.
        if(cou > 0) {
            cursor.moveToPosition(0);
            tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
            tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
            classPressLevelChangeList.get(0).setLow(tmp_low);
            classPressLevelChangeList.get(0).setHigh(tmp_high);

            if(cou == 2) {
                cursor.moveToPosition(1);
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                classPressLevelChangeList.get(3).setLow(tmp_low);
                classPressLevelChangeList.get(3).setHigh(tmp_high);
            } else if(cou == 3) {
                // With three rows, slot 1 stays -1 because row 0 is already in slot 0.
                cursor.moveToPosition(2);
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                classPressLevelChangeList.get(3).setLow(tmp_low);
                classPressLevelChangeList.get(3).setHigh(tmp_high);


                cursor.moveToPosition(1);
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                classPressLevelChangeList.get(2).setLow(tmp_low);
                classPressLevelChangeList.get(2).setHigh(tmp_high);

            } else if(cou >= 4) {
                // 最後の行.
                cursor.moveToPosition(cou-1);
                // With four or more rows, only the first and the last three rows are read. With 10
                // rows, slots 3, 2 and 1 get rows 9, 8 and 7.
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                classPressLevelChangeList.get(3).setLow(tmp_low);
                classPressLevelChangeList.get(3).setHigh(tmp_high);

                // 最後の行-1.
                cursor.moveToPosition(cou-2);
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                classPressLevelChangeList.get(2).setLow(tmp_low);
                classPressLevelChangeList.get(2).setHigh(tmp_high);

                // 最後の行-2.
                cursor.moveToPosition(cou-3);
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                classPressLevelChangeList.get(1).setLow(tmp_low);
                classPressLevelChangeList.get(1).setHigh(tmp_high);
            }
        }

        // The day cursor is closed before the variable is reused for the night query.
        if(cursor != null) {
            cursor.close();
        }

        // 夜.
        classPressLevelChangeListBuf.add(new ClassPressLevelChange(0, -1, -1, -1));
        classPressLevelChangeListBuf.add(new ClassPressLevelChange(1, -1, -1, -1));
        classPressLevelChangeListBuf.add(new ClassPressLevelChange(2, -1, -1, -1));
        classPressLevelChangeListBuf.add(new ClassPressLevelChange(3, -1, -1, -1));

        cursor = mDatabse.getRecordPressureDayNight(uid, 1); //1:夜
        cou = cursor.getCount();
        if(cou > 0) {
            cursor.moveToPosition(0);
            tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
            tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
            classPressLevelChangeListBuf.get(0).setLow(tmp_low);
            classPressLevelChangeListBuf.get(0).setHigh(tmp_high);

            if(cou == 2) {
                cursor.moveToPosition(1);
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                classPressLevelChangeListBuf.get(3).setLow(tmp_low);
                classPressLevelChangeListBuf.get(3).setHigh(tmp_high);
            } else if(cou == 3) {
                cursor.moveToPosition(2);
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                classPressLevelChangeListBuf.get(3).setLow(tmp_low);
                classPressLevelChangeListBuf.get(3).setHigh(tmp_high);

                cursor.moveToPosition(1);
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                classPressLevelChangeListBuf.get(2).setLow(tmp_low);
                classPressLevelChangeListBuf.get(2).setHigh(tmp_high);

            } else if(cou >= 4) {
                // 最後の行.
                cursor.moveToPosition(cou-1);
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                classPressLevelChangeListBuf.get(3).setLow(tmp_low);
                classPressLevelChangeListBuf.get(3).setHigh(tmp_high);

                // 最後の行-1.
                cursor.moveToPosition(cou-2);
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                classPressLevelChangeListBuf.get(2).setLow(tmp_low);
                classPressLevelChangeListBuf.get(2).setHigh(tmp_high);

                // 最後の行-2.
                cursor.moveToPosition(cou-3);
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                classPressLevelChangeListBuf.get(1).setLow(tmp_low);
                classPressLevelChangeListBuf.get(1).setHigh(tmp_high);
            }
        }

        if(cursor != null) {
            cursor.close();
        }

        // LastHalf values average the last day and night readings, and Last3 values average the
        // first ones. The verdict reads only slots 0 and 3.
        int avelowLast1half,avelowLast3;
        int avehighLast1half,avehighLast3;

        // j is the default when either period lacks a first or last reading, and it maps to -1
        // below.
        String mark = "j";

        // --- 検証.
        if(classPressLevelChangeList.get(0).getLow() > 0 && classPressLevelChangeList.get(3).getLow() > 0 &&
           classPressLevelChangeList.get(0).getHigh() > 0 && classPressLevelChangeList.get(3).getHigh() > 0) {

        // Both lists need positive high and low values in slots 0 and 3. The -1 placeholder fails
        // the > 0 test, and so does a stored zero.
        if(    classPressLevelChangeListBuf.get(0).getLow() > 0 && classPressLevelChangeListBuf.get(3).getLow() > 0 &&
               classPressLevelChangeListBuf.get(0).getHigh() > 0 && classPressLevelChangeListBuf.get(3).getHigh() > 0 ) {
            // Integer division truncates. With day last low 85 and night last low 86, the result
            // is (85+86)/2 = 85.
            avelowLast1half = (classPressLevelChangeList.get(3).getLow() + classPressLevelChangeListBuf.get(3).getLow())/2;
            avelowLast3 = (classPressLevelChangeList.get(0).getLow()+classPressLevelChangeListBuf.get(0).getLow())/2;

            avehighLast1half = (classPressLevelChangeList.get(3).getHigh() + classPressLevelChangeListBuf.get(3).getHigh())/2;
            avehighLast3 = (classPressLevelChangeList.get(0).getHigh()+classPressLevelChangeListBuf.get(0).getHigh())/2;

            // 先頭と末尾の差の正負で変化の向きを判定.
            int diff_low = avelowLast1half - avelowLast3;
            int diff_high = avehighLast1half - avehighLast3;

            // With first lows 90/92 and last lows 85/87, diff_low = 86 - 91 = -5. With first highs
            // 140/142 and last highs 135/137, diff_high = 136 - 141 = -5. The nine sign pairs map
            // to a to i, so this example gives a.
            if(diff_low < 0 && diff_high < 0) {
                mark = "a";
            } else if(diff_low<0 && diff_high==0) {
                mark = "b";
            } else if(diff_low<0&&diff_high>0) {
                mark = "c";
            } else if(diff_low==0&&diff_high<0) {
                mark = "d";
            } else if(diff_low==0&&diff_high==0) {
                mark = "e";
            } else if(diff_low==0&&diff_high>0) {
                mark = "f";
            } else if(diff_low>0&&diff_high<0) {
                mark = "g";
            }else if(diff_low>0&&diff_high==0) {
                mark = "h";
            }else if(diff_low>0&&diff_high>0) {
                mark = "i";
            }
        }
        } // データが存在するかチェック.

        // a, b and d (low falling, or low falling while high is unchanged, or low unchanged while
        // high falls) give 1. f, h and i give 0. c, e, g and the no-data j give -1.
        int nega_posi = -1;
        if(mark.equals("a")||mark.equals("b")||mark.equals("d")) {
            nega_posi = 1;
        } else if(mark.equals("f")||mark.equals("h")||mark.equals("i")) {
            nega_posi = 0;
        }
        return nega_posi;
    }

    /**
     * @brief ポジネガの情報をチェックします.
     * @param void
     * @retval 1 / 0 / -1
     */
    private int checkNegaPosiPulseAveDay(){
        // The same LAST_UID lookup as the other check, with a default of -1.
        int uid = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1);
        // The user's target value is used as an index into the limit_low resource array, so it
        // must lie within that array's bounds.
        UserTbl tbl = new AppDatabase2(context).selectUserById(uid);
        int []limit_arr = context.getResources().getIntArray(R.array.limit_low);
        int limit_low = limit_arr[tbl.getTarget()];

        // Each list holds seven entries, one per weekday index 0 to 6 with Sunday as 0. The first
        // list is built from day rows and the second from night rows.
        ArrayList<ClassPressAveTime> classPressAveTime3monthsList = new ArrayList<ClassPressAveTime>();
        ArrayList<ClassPressAveTime> classPressAveTime1and2half3monthsList = new ArrayList<ClassPressAveTime>();

        // --- データベースにアクセスして、メモリにデータを展開.
        // 3ヶ月(昼).
        int[] cnt_high = new int[7];
        int[] sum_high = new int[7];
        int[] cnt_low = new int[7];
        int[] sum_low = new int[7];
        for(int i=0;i<7;i++) {
            cnt_high[i] = 0;
            sum_high[i] = 0;
            cnt_low[i] = 0;
            sum_low[i] = 0;
        }
        // The window runs from three months before now up to now. Both date strings go through
        // Integer.parseInt, so they must be purely numeric.
        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.MONTH, -3);
        Calendar cal2 = Calendar.getInstance();
        String S_data = CalendarUtil.getStringDate(cal1);
        String E_data = CalendarUtil.getStringDate(cal2);

        AppDatabase2 database = new AppDatabase2(context);
        SQLiteCursor cursor;
        // Only rows with night <= 0 are counted in this pass. The second pass below runs the same
        // query again and keeps night > 0.
        cursor = database.getRecordPressureMonth(uid, Integer.parseInt(S_data), Integer.parseInt(E_data));
        int cou = cursor.getCount();
        int tmp_date = 0, tmp_high = 0, tmp_low = 0, tmp_night = 0;

        if(cou > 0) {
            cursor.moveToFirst();
            for(int i=0;i<cou;i++) {
                tmp_date = cursor.getInt(cursor.getColumnIndex("date"));
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                tmp_night = cursor.getInt(cursor.getColumnIndex("night"));
                // Each reading is counted per weekday, and a high or low value is added only when
                // it is positive. Zero or negative values therefore change neither the sum nor the
                // count.
                if(tmp_night <= 0) { //0:昼
                    // The date column is read as an int and must print as yyyyMMdd, or checkYoubi
                    // throws.
                    int youbi = checkYoubi(String.valueOf(tmp_date));
                    if(tmp_high > 0) {
                        cnt_high[youbi]++;
                        sum_high[youbi] += tmp_high;
                    }
                    if(tmp_low > 0) {
                        cnt_low[youbi]++;
                        sum_low[youbi] += tmp_low;
                    }
                }
                cursor.moveToNext();
            }
        }
        if(cursor != null) {
            cursor.close();
        }

        for(int i=0;i<7;i++) {
            boolean _ng_high = false;
            boolean _ng_low = false;

            // The boolean passed to ClassPressAveTime is true once a weekday has at least five
            // counted values.
            if(cnt_high[i] >= 5) {
                _ng_high = true;
            }

            if(cnt_low[i] >= 5) {
                _ng_low = true;
            }

            int ave_high = -1;
            int ave_low = -1;

            // The average is truncated and stays -1 when a weekday has no values. Lows of 80, 82
            // and 85 on Mondays give 247/3 = 82.
            if(cnt_high[i] > 0) {
                ave_high = sum_high[i] / cnt_high[i];
            }

            if(cnt_low[i] > 0) {
                ave_low = sum_low[i] / cnt_low[i];
            }

            classPressAveTime3monthsList.add(new ClassPressAveTime(i,ave_high,_ng_high,ave_low,_ng_low));
        }

        // 3ヶ月(夜).
        for(int i=0;i<7;i++) {
            cnt_high[i] = 0;
            sum_high[i] = 0;
            cnt_low[i] = 0;
            sum_low[i] = 0;
        }

        // The counters were reset above, so this night pass starts from zero.
        cursor = database.getRecordPressureMonth(uid, Integer.parseInt(S_data), Integer.parseInt(E_data));
        cou = cursor.getCount();
        if(cou > 0) {
            cursor.moveToFirst();
            for(int i=0;i<cou;i++) {
                tmp_date = cursor.getInt(cursor.getColumnIndex("date"));
                tmp_high = cursor.getInt(cursor.getColumnIndex("high"));
                tmp_low = cursor.getInt(cursor.getColumnIndex("low"));
                tmp_night = cursor.getInt(cursor.getColumnIndex("night"));
                // Rows with night > 0 are the complement of the day filter, so every row lands in
                // exactly one of the two passes.
                if(tmp_night > 0) { //1:夜
                    int youbi = checkYoubi(String.valueOf(tmp_date));
                    if(tmp_high > 0) {
                        cnt_high[youbi]++;
                        sum_high[youbi] += tmp_high;
                    }
                    if(tmp_low > 0) {
                        cnt_low[youbi]++;
                        sum_low[youbi] += tmp_low;
                    }
                }
                cursor.moveToNext();
            }
        }
        if(cursor != null) {
            cursor.close();
        }

        for(int i=0;i<7;i++) {
            boolean _ng_high = false;
            boolean _ng_low = false;

            if(cnt_high[i] >= 5) {
                _ng_high = true;
            }

            if(cnt_low[i] >= 5) {
                _ng_low = true;
            }

            int ave_high = -1;
            int ave_low = -1;

            if(cnt_high[i] > 0) {
                ave_high = sum_high[i] / cnt_high[i];
            }

            if(cnt_low[i] > 0) {
                ave_low = sum_low[i] / cnt_low[i];
            }

            classPressAveTime1and2half3monthsList.add(new ClassPressAveTime(i,ave_high,_ng_high,ave_low,_ng_low));
        }

        // 昼データ全体の平均 ([0]:high / [1]:low).
        int[] aveallalldate = new int[2];
        // This averages the positive weekday low and high averages of the day list only, skipping
        // -1 entries, and falls back to 0 when none exist. Day lows of 80, 82 and 84 on three
        // weekdays give 246/3 = 82 in aveallalldate[1].
        int cntlow = 0;
        int sumlow = 0;
        int cnthigh = 0;
        int sumhigh = 0;
        for(int i=0;i<classPressAveTime3monthsList.size();i++) {
            if(classPressAveTime3monthsList.get(i).getLow() > 0) {
                cntlow++;
                sumlow += classPressAveTime3monthsList.get(i).getLow();
            }
            if(classPressAveTime3monthsList.get(i).getHigh() > 0) {
                cnthigh++;
                sumhigh += classPressAveTime3monthsList.get(i).getHigh();
            }
        }

        aveallalldate[1] = 0;
        if(cntlow > 0) {
            aveallalldate[1] = sumlow/cntlow;
        }

        aveallalldate[0] = 0;
        if(cnthigh > 0) {
            aveallalldate[0] = sumhigh/cnthigh;
        }

        // All three counters range over the seven weekdays, so each ends between 0 and 7.
        int count_last3_abovelimit = 0;
        int count_last1and2half_abovelimit = 0;
        int count_exist = 0;
        int []statelast3 = new int[7];
        int []statelast1half2halfmonth = new int[7];

        for(int i=0;i<7;i++) {
            if(classPressAveTime3monthsList.get(i).getLow() > 0) {
                statelast3[i] = classPressAveTime3monthsList.get(i).getLow();
            } else {
                statelast3[i] = -1;
            }

            if(classPressAveTime3monthsList.get(i).getLow() > 0) {
                statelast3[i] = statelast3[i] - aveallalldate[1];
            }

            if(classPressAveTime1and2half3monthsList.get(i).getLow() > 0) {
                statelast1half2halfmonth[i] = classPressAveTime1and2half3monthsList.get(i).getLow();
            } else {
                statelast1half2halfmonth[i] = -1;
            }

            if(classPressAveTime1and2half3monthsList.get(i).getLow() > 0) {
                statelast1half2halfmonth[i] = statelast1half2halfmonth[i] - aveallalldate[1];
            }
        }

        for(int i=0;i<7;i++) {
            // This counts weekdays where both the day and the night low averages are positive and
            // below limit_low.
            if(classPressAveTime3monthsList.get(i).getLow() > 0 && classPressAveTime3monthsList.get(i).getLow() < limit_low) {
                if(classPressAveTime1and2half3monthsList.get(i).getLow() > 0 && classPressAveTime1and2half3monthsList.get(i).getLow() < limit_low) {
                    count_last3_abovelimit++;
                }
            }

            // This counts weekdays where both the day and the night low averages are at least 7
            // above the day-wide low average. With an overall average of 82, a weekday at 89 in
            // both lists counts and one at 88 does not.
            if(classPressAveTime3monthsList.get(i).getLow() > 0 && classPressAveTime3monthsList.get(i).getLow()-aveallalldate[1] >= 7) {
                if(classPressAveTime1and2half3monthsList.get(i).getLow() > 0 && classPressAveTime1and2half3monthsList.get(i).getLow()-aveallalldate[1] >= 7) {
                    count_last1and2half_abovelimit++;
                }
            }

            // Since counted values are positive, an average is -1 only when a weekday had no
            // readings. This counts weekdays with data in both lists.
            if(classPressAveTime3monthsList.get(i).getLow() != -1 && classPressAveTime1and2half3monthsList.get(i).getLow() != -1) {
                count_exist++;
            }
        }

        // The cases are tested in order and the first match wins; d is the fallback and maps to
        // -1.
        String mark = "d";
        // a needs all seven weekdays below the limit in both lists, at most two deviating weekdays
        // and data on every weekday.
        if(count_last3_abovelimit == 7 && count_last1and2half_abovelimit <= 2 && count_exist == 7) {
            mark = "a";
        } else if(count_last3_abovelimit < 7 && count_last1and2half_abovelimit == 2 && count_exist >= 4) {
            mark = "b";
        } else if(count_last3_abovelimit < 7 && count_last1and2half_abovelimit == 1 && count_exist >= 3) {
            mark = "c";
        }

        // Only a gives 1, b and c give 0, and anything else gives -1.
        int nega_posi = -1;
        if(mark.equals("a")) {
            nega_posi = 1;
        } else if(mark.equals("b") || mark.equals("c")) {
            nega_posi = 0;
        }

        return nega_posi;
    }

    /**
     * @brief date="yyyyMMdd"に対応する曜日を返す(日曜始まり想定)
     * @param [in] date    : yyyyMMdd
     * @retval 0-6: (日曜始まり)
     */
    private int checkYoubi(String date) {
        // The result is the weekday from 0 (Sunday) to 6; a parse failure ends in the exception
        // below and never returns -1.
        int youbi = -1;
        try {
            Calendar cal = Calendar.getInstance();
            // A new SimpleDateFormat is built on every call, which keeps each call independent of
            // the others.
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            cal.setTime(df.parse(date));
            youbi = cal.get(Calendar.DAY_OF_WEEK); //[1-7]
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
            // gives a direct index into the seven-slot arrays.
            youbi = youbi - 1; //0-6

        } catch (ParseException e) {
            e.printStackTrace();
            // The ParseException is rethrown unchecked, so a malformed date stops the whole check
            // on this thread and nothing is saved for it.
            throw new RuntimeException(e);
        }
        return youbi;
    }
}
