/*
 * Draws the last-selected user's blood pressure records either as a morning/evening line graph or
 * as a scattergram inside one frame, and rebuilds it whenever the tab buttons or the term spinner
 * change. onCreateView reads the TYPE argument into mode, wires the listeners, fills the spinner
 * from the term array and draws the first graph. Each redraw clears the canvas and builds a new
 * view from fresh database queries. Both paths read LAST_UID from the "Kouketsuatsu" preferences
 * and pick threshold lines from saved per-user values or from resource arrays indexed by the
 * user's target. Both then split cursor rows into morning (night == 0) and evening (night > 0)
 * lists, and the line graph also averages readings per day and attaches weights. The back-key
 * listener dereferences mSlidingMenu, which setSlideView assigns as the last step of onCreateView.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.navdrawer.SimpleSideDrawer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.model.ClassBaseData;
import jp.co.fenvelin.android.bpnote.model.LineGraphData;
import jp.co.fenvelin.android.bpnote.model.RecordTbl;
import jp.co.fenvelin.android.bpnote.model.ScattergramData;
import jp.co.fenvelin.android.bpnote.model.TermDto;
import jp.co.fenvelin.android.bpnote.model.UserTbl;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import jp.co.fenvelin.android.bpnote.utils.SlideViewUtil;
import jp.co.fenvelin.android.bpnote.view.LineGraphView;
import jp.co.fenvelin.android.bpnote.view.ScattergramView;

public class GraphFragment
        extends GA4Fragment
{

    /**
     * Drawer found in the activity layout by setSlideView; it stays null until then.
     */
    private SimpleSideDrawer mSlidingMenu;

    /**
     * Graph currently shown; the tab listeners compare against it so a click on the tab that is
     * already active does nothing.
     */
    private int mode = 0;

    private Button left = null;
    private Button right = null;
    private Spinner term = null;
    private FrameLayout canvas = null;
    private TextView graphTerm = null;

    public static final int GRAPH_MORNING_EVENING = 0;
    public static final int GRAPH_SCATTERGRAM = 1;

    /**
     * Shared by both graph views; it is built in onCreateView before the first draw, so it must
     * stay ahead of showLineGraph and showScattergram there.
     */
    FrameLayout.LayoutParams params = null;

    /**
     * Lets the morning/evening branch ignore the selection callback the spinner delivers after its
     * adapter is set; the flag is cleared only on that branch.
     */
    private boolean mInitialSelect = true;

    /**
     * Maps TYPE 0 to the morning/evening title and every other value to the scattergram title;
     * requireArguments throws if the fragment has no arguments.
     */
    @Override
    public String screenName()
    {
        Bundle args = requireArguments();
        int type = args.getInt("TYPE");

        if (type == GraphFragment.GRAPH_MORNING_EVENING)
        {
            return "朝晩グラフ";
        }
        return "散布図";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_graph, null);

        setKeyListener(v);

        // Bundle.getInt returns 0 for a missing key, so a fragment without TYPE opens as the
        // morning/evening graph.
        mode = getArguments().getInt("TYPE");

        left = (Button) v.findViewById(R.id.left);
        right = (Button) v.findViewById(R.id.right);
        term = (Spinner) v.findViewById(R.id.term);
        canvas = (FrameLayout) v.findViewById(R.id.canvas);
        graphTerm = (TextView) v.findViewById(R.id.graph_term);

        left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Acts only when switching away from the scattergram: it swaps both tab drawables
                // and text colours, then updates mode before redrawing so later spinner callbacks
                // take the line-graph branch.
                if (mode == GRAPH_SCATTERGRAM)
                {
                    left.setBackgroundResource(R.drawable.tab_left_checked);
                    left.setTextColor(Color.WHITE);
                    right.setBackgroundResource(R.drawable.tab_right_normal);
                    right.setTextColor(
                            getResources().getColor(android.R.color.black));
                    mode = GRAPH_MORNING_EVENING;
                    showLineGraph();
                }
            }
        });

        right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Mirror of the left tab: it acts only when leaving the line graph and sets mode
                // before drawing the scattergram.
                if (mode == GRAPH_MORNING_EVENING)
                {
                    left.setBackgroundResource(R.drawable.tab_left_normal);
                    left.setTextColor(
                            getResources().getColor(android.R.color.black));
                    right.setBackgroundResource(R.drawable.tab_right_checked);
                    right.setTextColor(Color.WHITE);
                    mode = GRAPH_SCATTERGRAM;
                    showScattergram();
                }
            }
        });

        // Redraws whichever graph mode names, using the newly selected position through
        // CalendarUtil.getTerm.
        term.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            //spinner用のリスナ
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
            {
                if (mode == GRAPH_MORNING_EVENING)
                {
                    if (mInitialSelect)
                    {
                        mInitialSelect = false;
                        return;
                    }
                    // The position indexes the same term array that filled the adapter, so the
                    // analytics label matches the visible item.
                    String[] array
                            = getResources().getStringArray(R.array.term);
                    String title = array[position];
                    PRAnalytics.getInstance()
                               .log("ユーザー操作", "朝晩グラフ_" + title, "");
                    showLineGraph();
                }
                else
                {
                    showScattergram();
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent)
            {

            }
        });

        //spinnerにセットするadapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        // The adapter is filled from R.array.term in order, so a spinner position is also the
        // index passed to CalendarUtil.getTerm and used for the analytics label.
        final String[] stringArray = getResources().getStringArray(R.array.term);
        for (int i = 0; i < stringArray.length; ++i)
        {
            adapter.add(stringArray[i]);
        }
        term.setAdapter(adapter);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                              FrameLayout.LayoutParams.MATCH_PARENT);
        TextView textView = (TextView) v.findViewById(R.id.header);

        // Sets the header and draws the initial graph for the mode taken from the arguments,
        // logging the screen once in each of two log forms.
        if (mode == GraphFragment.GRAPH_MORNING_EVENING)
        {
            PRAnalytics.getInstance().log(getString(R.string.slide_menu_graph_morning_evening));
            PRAnalytics.getInstance().log("ユーザー操作", getString(R.string.slide_menu_graph_morning_evening), "");
            textView.setText(R.string.slide_menu_graph_morning_evening);
            showLineGraph();
        }
        else
        {
            PRAnalytics.getInstance().log(getString(R.string.slide_menu_graph_scattergram));
            PRAnalytics.getInstance().log("ユーザー操作", getString(R.string.slide_menu_graph_scattergram), "");
            textView.setText(R.string.slide_menu_graph_scattergram);
            showScattergram();
        }

        showUname(v);

        // Must run after the views above exist; it also assigns mSlidingMenu, which the key
        // listener needs when back is pressed.
        setSlideView(v);

        return v;
    }

    /**
     * Looks up the user stored under LAST_UID (-1 if none is stored) and shows that user's name
     * followed by the R.string.uname suffix.
     */
    private void showUname(View v)
    {
        TextView uname = (TextView) v.findViewById(R.id.uname);
        SharedPreferences pref = this.getActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
        int lastUid = pref.getInt("LAST_UID", -1);
        AppDatabase2 db = new AppDatabase2(this.getActivity());
        UserTbl userTbl = db.selectUserById(lastUid);
        uname.setText(String.format("%s%s", userTbl.getUname(), getResources().getString(R.string.uname)));
    }


    /**
     * Per-day accumulator filled by getSumData; weight stays -1 when no weight entry matches the
     * day, and dataCount counts every matching reading.
     */
    private class SumData
    {
        private int key;
        private float high = 0.0f;
        private float low = 0.0f;
        private float puls = 0.0f;
        private float weight = -1.0f;
        private int dataCount = 0;
    }

    /**
     * Scans temp for entries whose getDiffDays equals day and sums their positive low, high and
     * getYear values into low, high and puls. Every match increments dataCount even if a value was
     * skipped, and the caller divides by that count. For example, two readings with highs 130 and
     * 140 give high 270 and dataCount 2, which the caller turns into 135.
     */
    private SumData getSumData(int day,
                               ArrayList<ClassBaseData> temp,
                               HashMap<String, Float> weightByDate)
    {
        SumData sd = new SumData();
        for (int n = 0; n < temp.size(); n++)
        {
            ClassBaseData classBaseData = temp.get(n);
            int diffDays = classBaseData.getDiffDays();
            if (day == diffDays)
            {
                sd.key = day;
                sd.dataCount++;

                if (classBaseData.getLow() > 0)
                {
                    sd.low += classBaseData.getLow();
                }
                if (classBaseData.getHigh() > 0)
                {
                    sd.high += classBaseData.getHigh();
                }
                if (classBaseData.getYear() > 0)
                {
                    sd.puls += classBaseData.getYear();
                }

                // The weight search runs again for each matching reading. It parses each map key
                // as an int and takes the first equal key, so every key must be numeric or
                // parseInt throws; callers pass null when weight is not wanted.
                if (weightByDate != null)
                {
                    Iterator<Map.Entry<String, Float>> iten = weightByDate.entrySet().iterator();
                    String wKeyDay = "";
                    float wkval = -1.0f;
                    while (iten.hasNext())
                    {
                        Map.Entry<String, Float> entry = iten.next();
                        wKeyDay = entry.getKey();
                        wkval = entry.getValue();
                        if (day == Integer.parseInt(wKeyDay))
                        {
                            sd.weight = wkval;
                            break;
                        }
                    }
                }
            }
        }

        return sd;
    }


    /**
     * Builds a LineGraphView for the selected term: morning readings are averaged per day together
     * with that day's weight, evening readings are averaged per day without weight, and days with
     * only a weight get a weight-only point.
     */
    private void showLineGraph()
    {
        canvas.removeAllViews();
        graphTerm.setVisibility(View.GONE);
        LineGraphView lgv = new LineGraphView(getActivity());
        //入力期間
        TermDto termItem = CalendarUtil.getTerm(term.getSelectedItemPosition());

        final SharedPreferences pref = this.getActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
        int lastUid = pref.getInt("LAST_UID", -1);

        AppDatabase2 appDatabase2 = new AppDatabase2(getActivity());
        UserTbl userTbl = appDatabase2.selectUserById(lastUid);

        // The first and last values of the term serve both as integer bounds for the day loop and
        // as strings for the graph data and the queries.
        int showTerm = termItem.getFirst();
        int lastDay = termItem.getLast();

        Map<String,RecordTbl> objects = appDatabase2.selectRecordRange(lastUid, showTerm, lastDay);

        int low, high;
        // Default threshold lines come from resource arrays indexed by the user's target, so
        // target must be a valid index into both arrays.
        int ll = getResources().getIntArray(R.array.limit_low)[userTbl.getTarget()];
        int hh = getResources().getIntArray(R.array.limit)[userTbl.getTarget()];

        int systolic = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(userTbl.getUid() + "systolic", 0);
        int diastolic = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(userTbl.getUid() + "diastolic", 0);
        // Saved values replace the defaults only when both are nonzero; for example, systolic 135
        // with diastolic 0 falls back to the resource values.
        if (0 == systolic || 0 == diastolic)
        {
            low = ll;
            high = hh;
        }
        else
        {
            low = diastolic;
            high = systolic;
        }

        // The threshold values go in here before low and high are reused as per-row reading values
        // further down.
        LineGraphData data = new LineGraphData(
                term.getSelectedItemPosition(),
                String.valueOf(termItem.getFirst()),
                String.valueOf(termItem.getLast()),
                low,
                high
        );

        //日付ごとの体重の記録を取り出す
        Iterator<String> eObjects = objects.keySet().iterator();
        // Copies each record's weight under the same key that selectRecordRange used; getSumData
        // and the day loop later parse these keys as day integers.
        HashMap<String, Float> weightByDate = new HashMap<>();
        while (eObjects.hasNext())
        {
            String s = eObjects.next();
            RecordTbl record = objects.get(s);
            weightByDate.put(s, record.getWeight());
        }

        String firstDate = String.valueOf(termItem.getFirst());
        String lastDate = String.valueOf(termItem.getLast());

        ArrayList<ClassBaseData> morningTemp = new ArrayList<>();
        ArrayList<ClassBaseData> eveningTemp = new ArrayList<>();

        AppDatabase2 db = new AppDatabase2(getActivity());
        // The same range query runs twice; this pass keeps only morning rows, and the row index i
        // becomes the first ClassBaseData argument.
        SQLiteCursor cData = db.getRecordPressureMonth(lastUid,
                                                       Integer.parseInt(firstDate), Integer.parseInt(lastDate));
        int recordNum = cData.getCount();
        if (recordNum > 0)
        {
            cData.moveToFirst();
            for (int i = 0; i < recordNum; i++)
            {
                int date = cData.getInt(cData.getColumnIndex("date"));
                high = cData.getInt(cData.getColumnIndex("high"));
                low = cData.getInt(cData.getColumnIndex("low"));
                int night = cData.getInt(cData.getColumnIndex("night"));
                int puls = cData.getInt(cData.getColumnIndex("pulse"));

                if (night == 0)
                {
                    morningTemp.add(new ClassBaseData(i, high, low, puls, 0, 0, date));
                }

                cData.moveToNext();
            }
        }
        if (cData != null)
        {
            cData.close();
        }

        SQLiteCursor data1 = db.getRecordPressureMonth(
                lastUid, Integer.parseInt(firstDate), Integer.parseInt(lastDate));
        int recordNum1 = data1.getCount();
        if (recordNum1 > 0)
        {
            data1.moveToFirst();
            for (int i = 0; i < recordNum1; i++)
            {
                int date = data1.getInt(data1.getColumnIndex("date"));
                high = data1.getInt(data1.getColumnIndex("high"));
                low = data1.getInt(data1.getColumnIndex("low"));
                int night = data1.getInt(data1.getColumnIndex("night"));
                int puls = data1.getInt(data1.getColumnIndex("pulse"));
                // Only rows with a positive night flag become evening entries, so a row with a
                // negative flag is in neither list.
                if (night > 0)
                {
                    eveningTemp.add(new ClassBaseData(i, high, low, puls, 0, 0, date));
                }
                data1.moveToNext();
            }
        }
        if (data1 != null)
        {
            data1.close();
        }
        // Walks every integer from the first to the last term value inclusive; a day produces
        // points only if a reading or weight key matches it.
        for (int i = Integer.parseInt(firstDate); i <= Integer.parseInt(lastDate); i++)
        {
            //朝起床時
            SumData sd = getSumData(i, morningTemp, weightByDate);
            if (sd.dataCount > 0)
            {
                // Integer casts truncate the averages: highs summing to 271 over 2 readings give
                // 135.
                low = (int) (sd.low / sd.dataCount);
                high = (int) (sd.high / sd.dataCount);
                int puls = (int) (sd.puls / sd.dataCount);
                data.add(String.valueOf(i), GRAPH_MORNING_EVENING, low, high, puls, sd.weight);
            }
            // With no morning readings, a day still gets a point carrying only the weight, with -1
            // for pressures and pulse, if a weight key matches. A stored weight of -1.0 is treated
            // as no weight.
            if (sd.dataCount == 0)
            {
                Iterator<Map.Entry<String, Float>> iten = weightByDate.entrySet().iterator();
                String wKeyDay;
                float wkval = -1.0f;
                while (iten.hasNext())
                {
                    Map.Entry<String, Float> entry = iten.next();
                    wKeyDay = entry.getKey();
                    if (i == Integer.parseInt(wKeyDay))
                    {
                        wkval = entry.getValue();
                        break;
                    }
                }
                if (wkval != -1.0f)
                {
                    data.add(String.valueOf(i), GRAPH_MORNING_EVENING, -1, -1, -1, wkval);
                }
            }
            //夜就寝時
            sd = getSumData(i, eveningTemp, null);
            if (sd.dataCount > 0)
            {
                low = (int) (sd.low / sd.dataCount);
                high = (int) (sd.high / sd.dataCount);
                int puls = (int) (sd.puls / sd.dataCount);
                data.add(String.valueOf(i), 1, low, high, puls, -1);
            }
        }

        // The new view replaces the one removed at the top of this method, filling the canvas
        // through the shared params.
        lgv.setData(data);
        lgv.setLayoutParams(params);
        canvas.addView(lgv);
    }

    /**
     * Builds a ScattergramView with one point per reading in the selected term, using morning
     * series 0 and evening series 1. The term text appears above it in graphTerm, which the line
     * graph hides.
     */
    private void showScattergram()
    {
        canvas.removeAllViews();
        graphTerm.setVisibility(View.VISIBLE);
        ScattergramView sv = new ScattergramView(getActivity());
        //入力期間
        TermDto termItem = CalendarUtil.getTerm(
                term.getSelectedItemPosition());
        //セット
        graphTerm.setText(termItem.get());

        final SharedPreferences pref = this.getActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
        int lastUid = pref.getInt("LAST_UID", -1);

        AppDatabase2 db = new AppDatabase2(getActivity());
        UserTbl userTbl = db.selectUserById(lastUid);

        int low, high;
        int ll = getResources().getIntArray(R.array.limit_low)[userTbl.getTarget()];
        int hh = getResources().getIntArray(R.array.limit)[userTbl.getTarget()];

        int systolic = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(lastUid + "systolic", 0);
        int diastolic = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(lastUid + "diastolic", 0);
        if (0 == systolic || 0 == diastolic)
        {
            low = ll;
            high = hh;
        }
        else
        {
            low = diastolic;
            high = systolic;
        }

        // The thresholds go in before low and high are reused for row values below.
        ScattergramData data = new ScattergramData(low, high);
        //期間の開始日と終了日
        String firstDate = String.valueOf(termItem.getFirst());
        String lastDate = String.valueOf(termItem.getLast());

        ArrayList<ClassBaseData> morningTemp = new ArrayList<>();
        ArrayList<ClassBaseData> eveningTemp = new ArrayList<>();

        AppDatabase2 mdb = new AppDatabase2(getActivity());
        SQLiteCursor cData = mdb.getRecordPressureMonth(lastUid,
                                                        Integer.parseInt(firstDate), Integer.parseInt(lastDate));
        int recordNum = cData.getCount();
        if (recordNum > 0)
        {
            cData.moveToFirst();
            for (int i = 0; i < recordNum; i++)
            {
                int date = cData.getInt(cData.getColumnIndex("date"));
                high = cData.getInt(cData.getColumnIndex("high"));
                low = cData.getInt(cData.getColumnIndex("low"));
                int night = cData.getInt(cData.getColumnIndex("night"));

                if (night == 0)
                {
                    // Pulse is passed as 0 because the scattergram plots only the two pressures.
                    morningTemp.add(new ClassBaseData(i, high, low, 0, 0, 0, date));
                }
                cData.moveToNext();
            }
        }
        if (cData != null)
        {
            cData.close();
        }

        SQLiteCursor data1 = mdb.getRecordPressureMonth(
                lastUid, Integer.parseInt(firstDate), Integer.parseInt(lastDate));
        int recordNum1 = data1.getCount();
        if (recordNum1 > 0)
        {
            data1.moveToFirst();
            for (int i = 0; i < recordNum1; i++)
            {
                int date = data1.getInt(data1.getColumnIndex("date"));
                high = data1.getInt(data1.getColumnIndex("high"));
                low = data1.getInt(data1.getColumnIndex("low"));
                int night = data1.getInt(data1.getColumnIndex("night"));

                if (night > 0)
                {
                    eveningTemp.add(new ClassBaseData(i, high, low, 0, 0, 0, date));
                }
                data1.moveToNext();
            }
        }
        if (data1 != null)
        {
            data1.close();
        }

        // Each morning reading becomes a (low, high) point in series 0, with non-positive values
        // replaced by 0; for example low 82 and high 128 give add(0, 82, 128).
        for (int i = 0; i < morningTemp.size(); i++)
        {
            ClassBaseData classBaseData = morningTemp.get(i);
            int haiAsu = 0;
            if (classBaseData.getLow() > 0)
            {
                haiAsu = classBaseData.getLow();
            }
            int koAsu = 0;
            if (classBaseData.getHigh() > 0)
            {
                koAsu = classBaseData.getHigh();
            }
            data.add(0, haiAsu, koAsu);
        }

        // Evening readings are handled the same way but go to series 1.
        for (int i = 0; i < eveningTemp.size(); i++)
        {
            ClassBaseData classBaseData = eveningTemp.get(i);
            int haiAsu = 0;
            if (classBaseData.getLow() > 0)
            {
                haiAsu = classBaseData.getLow();
            }
            int koAsu = 0;
            if (classBaseData.getHigh() > 0)
            {
                koAsu = classBaseData.getHigh();
            }

            data.add(1, haiAsu, koAsu);
        }

        sv.setData(data);
        sv.setLayoutParams(params);
        canvas.addView(sv);
    }

    /**
     * The view must be focusable and focused to receive key events. On a back key-down while the
     * drawer is open, the listener only closes the drawer and consumes the event. Every other key,
     * and back with the drawer closed, returns false so normal handling continues.
     */
    private void setKeyListener(View view)
    {
        // keyEventを受け取れるようにする
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // リスナーの登録
        view.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // スライドメニューが開いていたらメニューを閉じるだけ
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    keyCode == KeyEvent.KEYCODE_BACK && !mSlidingMenu.isClosed())
                {
                    mSlidingMenu.closeRightSide();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The drawer is looked up in the activity rather than in this fragment's view, and the
     * bt_another image toggles its right side. SlideViewUtil is constructed only for what its
     * constructor does, because the instance is not kept.
     */
    private void setSlideView(View v)
    {
        // スライドメニュー
        mSlidingMenu = (SimpleSideDrawer) getActivity().findViewById(R.id.simple_slide_drawer);
        ImageView llAnother = (ImageView) v.findViewById(R.id.bt_another);
        llAnother.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                mSlidingMenu.toggleRightDrawer();
            }
        });

        // リスナー登録
        new SlideViewUtil(getActivity(), mSlidingMenu);
    }
}
