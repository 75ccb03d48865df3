/*
 * Edits one day's non-pressure record for the current user (weight, body fat, temperature,
 * medicine, doctor visit, memo, sleep time and wake feeling) and lists that day's blood pressure
 * readings. onCreateView binds the views, reads the date and MoveRecordType from the arguments and
 * wires the buttons. changeDate loads the day's stored row and body temperature into the form and
 * sets the static mode flag, which the save button later uses to choose between update and insert.
 * setListView queries the pressure rows for the same user and date, and opens
 * RecordPressureFragment when a row is tapped. Database keys in the file pair the LAST_UID
 * preference with the integer form of displayDate, so reads and writes follow the date arrows.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import static jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey.DETAIL;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppData;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.core.WrapperShared;
import jp.co.fenvelin.android.bpnote.core.dbBackup2;
import jp.co.fenvelin.android.bpnote.extensions.KeyboardExtensionsKt;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.DBEvent;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.model.BodyTempData;
import jp.co.fenvelin.android.bpnote.model.CalendarUpdate;
import jp.co.fenvelin.android.bpnote.model.ModelPressure;
import jp.co.fenvelin.android.bpnote.model.RecordTbl;
import jp.co.fenvelin.android.bpnote.utils.Bus;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import jp.co.fenvelin.android.bpnote.utils.NumberUtil;
import jp.co.fenvelin.android.bpnote.view.AdapterPressureList;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

/**
 * Runs in the activity's support fragment manager: it closes by popping that back stack, and it
 * opens RecordPressureFragment into R.id.content on the same manager.
 */
public class RecordFragment extends GA4Fragment {

    /**
     * The day being edited. It starts as the current time and is replaced by the "Date" argument
     * or the saved "DATE" value. The arrows move it by one day, and the database keys in this file
     * are derived from it.
     */
    private Calendar displayDate = null;
    private TextView date = null;

    /**
     * Weight, body fat and temperature inputs are read through editToFloat, so empty or unparsable
     * text becomes -1. Temperature is not part of the day's record and is stored separately
     * through saveTemp.
     */
    private EditText otherWeight = null;
    private EditText otherShibou = null;
    private EditText otherTemp = null;

    /**
     * The two medicine toggles are kept mutually exclusive by their listeners. They are saved as 1
     * for kusuri1, 2 for kusuri2 and 0 for neither.
     */
    private ToggleButton kusuri1 = null;
    private ToggleButton kusuri2 = null;
    /**
     * Saved as 1 when checked and 0 otherwise.
     */
    private ToggleButton doctor = null;
    private EditText memo = null;

    /**
     * Saved through editToFloat. A stored -1 is shown as an empty field by changeDate.
     */
    private EditText sleepTimeEdit = null;

    /**
     * The five wake-feeling icons act as a single-choice group through their selected state. In
     * this order they map to the stored values 1 to 5, and -1 means none is selected.
     */
    private ImageView ryoukouIconImage = null;
    private ImageView yoiIconImage = null;
    private ImageView hutsuuIconImage = null;
    private ImageView yuutsuIconImage = null;
    private ImageView waruiIconImage = null;

    /**
     * Stays at its layout visibility unless a non-empty oauth_token is stored; in that case it is
     * shown and launches openKaradaGraph.
     */
    private TextView karadaGraphButton;

    //カラダグラフのintent識別コード
    public static final int INTENT_CODE_KARADAGRAPH = 1001;

    /**
     * Rebuilt on every setListView call. The item click listener indexes it by list position, so
     * it must hold the same rows as the adapter.
     */
    private ArrayList<ModelPressure> data_list;

    /**
     * Static, so its value is shared by every instance. changeDate sets it to true when a record
     * exists for the date, and the save button then updates instead of inserting.
     */
    public static boolean mode = false;

    /**
     * Read only by the keyboard visibility listener, which does nothing while adType is null.
     */
    private ImageView appAdView;
    private String adType = null;

    /**
     * Null unless supplied in the arguments. When it is set, its detail name goes into the
     * save-tap event and is passed on to RecordPressureFragment.
     */
    private MoveRecordType moveRecordType = null;

    /**
     * Handle returned by the keyboard visibility registration in onViewCreated; it is released in
     * onDestroyView.
     */
    private Unregistrar unregistrar = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs the screen title string to PRAnalytics every time the view is created.
        PRAnalytics.getInstance().log(getString(R.string.record_title));

        // Inflated without attaching to container; the fragment manager attaches the returned
        // view.
        View rootView = inflater.inflate(R.layout.fragment_record, null);

        date = rootView.findViewById(R.id.date);

        otherWeight = rootView.findViewById(R.id.other_weight);
        otherShibou = rootView.findViewById(R.id.other_shibou);
        otherTemp = rootView.findViewById(R.id.other_temp);

        kusuri1 = rootView.findViewById(R.id.other_kusuri_1);
        kusuri2 = rootView.findViewById(R.id.other_kusuri_2);
        doctor = rootView.findViewById(R.id.doctor);
        memo = rootView.findViewById(R.id.memo);

        karadaGraphButton = rootView.findViewById(R.id.check_karadagraph);

        sleepTimeEdit = rootView.findViewById(R.id.sleep_time_edit);

        ryoukouIconImage = rootView.findViewById(R.id.ryoukou_icon);
        yoiIconImage = rootView.findViewById(R.id.yoi_icon);
        hutsuuIconImage = rootView.findViewById(R.id.hutsuu_icon);
        yuutsuIconImage = rootView.findViewById(R.id.yuutsu_icon);
        waruiIconImage = rootView.findViewById(R.id.warui_icon);

        displayDate = Calendar.getInstance();

        // getArguments() is used directly, so this fragment must be created with an arguments
        // bundle. A missing "Date" key keeps the current date.
        String strDate = getArguments().getString("Date");

        if (strDate != null) {
            displayDate.setTimeInMillis(CalendarUtil.getTimeInMillis(getArguments().getString("Date")));
        }

        Serializable s = getArguments().getSerializable("MoveRecordType");
        if (s != null) {
            // Assigned only when the caller passed a value. Otherwise moveRecordType stays null
            // and the save-tap event below is skipped.
            moveRecordType = (MoveRecordType) getArguments().getSerializable("MoveRecordType");
        }

        //Viewの設定
        setListView(rootView);

        //戻るボタンの設定
        rootView.findViewById(R.id.back).setOnClickListener(v -> {

            // Hides the keyboard while the fragment is still attached, then leaves without writing
            // anything.
            KeyboardExtensionsKt.hideKeyboard(RecordFragment.this);

            requireActivity().getSupportFragmentManager().popBackStack();
        });

        //保存ボタンの設定
        rootView.findViewById(R.id.save).setOnClickListener(v -> {

            // The save flow hides the keyboard and posts CalendarUpdate. It then builds a
            // RecordTbl field by field, logging whether each field was filled, and writes it as an
            // update or insert depending on mode. Finally it stores temperature separately, logs
            // the save tap and pops back.
            KeyboardExtensionsKt.hideKeyboard(RecordFragment.this);

            //カレンダー・コンディションの更新
            Bus.send(new CalendarUpdate());

            // Parameters for the save-tap event, which is sent only when moveRecordType was
            // supplied.
            List<EventParamString> paramList_tap_カレンダー_数値記録_保存 = new ArrayList<>();
            if(moveRecordType!=null) {
                paramList_tap_カレンダー_数値記録_保存.add(new EventParamString(DETAIL, moveRecordType.getDetailName()));
                DBEvent.tap_カレンダー_数値記録_保存.sendLog(paramList_tap_カレンダー_数値記録_保存);
            }

            // LAST_UID falls back to -1 when unset. Paired with the integer form of displayDate,
            // it forms the same key that changeDate read from.
            SharedPreferences pref = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
            RecordTbl record = new RecordTbl(pref.getInt("LAST_UID", -1), Integer.parseInt(CalendarUtil.getStringDate(displayDate)));
            record.setWeight(editToFloat(otherWeight));

            // This name refers to the same list object as the save-tap parameters, not a copy. The
            // weight detail is therefore appended after any move-type detail already in that list.
            List<EventParamString> paramList_その他の記録_体重 = paramList_tap_カレンダー_数値記録_保存;
            // The event detail is one of two fixed labels saying only whether the field has text;
            // the number itself is not sent.
            if (otherWeight.getText().toString().isEmpty()) {
                paramList_その他の記録_体重.add(new EventParamString(DETAIL, "入力なし"));
            } else {
                paramList_その他の記録_体重.add(new EventParamString(DETAIL, "入力あり"));
            }
            DBEvent.その他の記録_体重.sendLog(paramList_その他の記録_体重);
            if (!otherWeight.getText().toString().isEmpty()) {
                PRAnalytics.getInstance().log("ユーザー操作", "その他記録_体重_保存", "");
            }

            // Empty or invalid body fat is stored as -1, the same as weight.
            record.setBodyFat(editToFloat(otherShibou));
            List<EventParamString> paramList_その他の記録_体脂肪 = new ArrayList<>();
            if (otherShibou.getText().toString().isEmpty()) {
                paramList_その他の記録_体脂肪.add(new EventParamString(DETAIL, "入力なし"));
            } else {
                paramList_その他の記録_体脂肪.add(new EventParamString(DETAIL, "入力あり"));
            }
            DBEvent.その他の記録_体脂肪.sendLog(paramList_その他の記録_体脂肪);
            if (!otherShibou.getText().toString().isEmpty()) {
                PRAnalytics.getInstance().log("ユーザー操作", "その他記録_体脂肪_保存", "");
            }

            // Temperature is only logged here. Its value is written later by saveTemp, not put on
            // the record.
            List<EventParamString> paramList_その他の記録_体温 = new ArrayList<>();
            if (otherTemp.getText().toString().isEmpty()) {
                paramList_その他の記録_体温.add(new EventParamString(DETAIL, "入力なし"));
            } else {
                paramList_その他の記録_体温.add(new EventParamString(DETAIL, "入力あり"));
            }
            DBEvent.その他の記録_体温.sendLog(paramList_その他の記録_体温);
            if (!otherTemp.getText().toString().isEmpty()) {
                PRAnalytics.getInstance().log("ユーザー操作", "その他記録_体温_保存", "");
            }

            List<EventParamString> paramList_その他の記録_服薬 = new ArrayList<>();
            // kusuri1 is tested first, so if both toggles were on the record would get 1. The
            // listeners below normally keep at most one on.
            if (kusuri1.isChecked()) {
                paramList_その他の記録_服薬.add(new EventParamString(DETAIL, "済み"));
                record.setMedicine(1);
                PRAnalytics.getInstance().log("ユーザー操作", "その他記録_服薬_済み_保存", "");
            } else if (kusuri2.isChecked()) {
                paramList_その他の記録_服薬.add(new EventParamString(DETAIL, "不要・忘れた"));
                record.setMedicine(2);
                PRAnalytics.getInstance().log("ユーザー操作", "その他記録_服薬_不要・忘れた_保存", "");
            } else {
                paramList_その他の記録_服薬.add(new EventParamString(DETAIL, "入力なし"));
                record.setMedicine(0);
            }
            DBEvent.その他の記録_服薬.sendLog(paramList_その他の記録_服薬);

            // A checked doctor toggle stores 1; anything else stores 0.
            List<EventParamString> paramList_その他の記録_受診記録 = new ArrayList<>();
            if (doctor.isChecked()) {
                paramList_その他の記録_受診記録.add(new EventParamString(DETAIL, "受診有"));
                record.setDoctor(1);
                PRAnalytics.getInstance().log("ユーザー操作", "その他記録_受診_保存", "");
            } else {
                paramList_その他の記録_受診記録.add(new EventParamString(DETAIL, "入力なし"));
                record.setDoctor(0);
            }
            DBEvent.その他の記録_受診記録.sendLog(paramList_その他の記録_受診記録);

            // The memo is stored as typed, including an empty string.
            record.setMemo(memo.getText().toString());

            List<EventParamString> paramList_その他の記録_睡眠時間 = new ArrayList<>();
            // As with the other fields, only the presence of text is reported, not its value.
            if (!sleepTimeEdit.getText().toString().isEmpty()) {
                paramList_その他の記録_睡眠時間.add(new EventParamString(DETAIL, "入力あり"));
                PRAnalytics.getInstance().log("ユーザー操作", "その他記録_睡眠時間_保存", "");
            } else {
                paramList_その他の記録_睡眠時間.add(new EventParamString(DETAIL, "入力なし"));
            }
            DBEvent.その他の記録_睡眠時間.sendLog(paramList_その他の記録_睡眠時間);

            // Empty or unparsable sleep time is stored as -1, which changeDate later shows as an
            // empty field.
            record.setSleepTime(editToFloat(sleepTimeEdit));

            List<EventParamString> paramList_その他の記録_目覚めの気分 = new ArrayList<>();
            //目覚めの気分の登録
            boolean isFeelingSelected = false;
            // Stays -1 when no icon is selected. If several icons were selected, every matching
            // detail would be added and the last match would win; for example, hutsuu and warui
            // together give 5.
            int feelingValue = -1;
            if (ryoukouIconImage.isSelected()) {
                paramList_その他の記録_目覚めの気分.add(new EventParamString(DETAIL, "良好"));
                isFeelingSelected = true;
                feelingValue = 1;
            }

            if (yoiIconImage.isSelected()) {
                paramList_その他の記録_目覚めの気分.add(new EventParamString(DETAIL, "良い"));
                isFeelingSelected = true;
                feelingValue = 2;
            }

            if (hutsuuIconImage.isSelected()) {
                paramList_その他の記録_目覚めの気分.add(new EventParamString(DETAIL, "普通"));
                isFeelingSelected = true;
                feelingValue = 3;
            }

            if (yuutsuIconImage.isSelected()) {
                paramList_その他の記録_目覚めの気分.add(new EventParamString(DETAIL, "憂鬱"));
                isFeelingSelected = true;
                feelingValue = 4;
            }

            if (waruiIconImage.isSelected()) {
                paramList_その他の記録_目覚めの気分.add(new EventParamString(DETAIL, "悪い"));
                isFeelingSelected = true;
                feelingValue = 5;
            }

            // The empty-input label is added only when no icon matched, so the event always
            // carries at least one detail.
            if (paramList_その他の記録_目覚めの気分.isEmpty()) {
                paramList_その他の記録_目覚めの気分.add(new EventParamString(DETAIL, "入力なし"));
            }
            DBEvent.その他の記録_目覚めの気分.sendLog(paramList_その他の記録_目覚めの気分);
            if (isFeelingSelected) {
                PRAnalytics.getInstance().log("ユーザー操作", "その他記録_目覚めの気分_保存", "");
            }
            record.setSleepFeeling(feelingValue);
            // mode comes from the last changeDate call for this date: true updates the existing
            // row, false inserts a new one.
            AppDatabase2 appDB = new AppDatabase2(requireActivity());
            if (mode) {
                appDB.updateCondition(record);
            } else {
                appDB.insertCondition(record);
            }

            // Temperature goes to its own table under the same user and date. An empty field still
            // writes -1 here.
            saveTemp(appDB, pref.getInt("LAST_UID", -1), Integer.parseInt(CalendarUtil.getStringDate(displayDate)), editToFloat(otherTemp));

            // Logs which entry path led to this save before leaving the screen.
            sendGA();

            requireActivity().getSupportFragmentManager().popBackStack();
        });

        //左ボタンの設定
        rootView.findViewById(R.id.left).setOnClickListener(v -> {
            // Calendar.add rolls across month and year boundaries; for example, 1 March minus one
            // day gives the last day of February. changeDate reloads the form and mode for the new
            // date, discarding unsaved edits, and setListView rebuilds the pressure list.
            displayDate.add(Calendar.DAY_OF_YEAR, -1);
            changeDate(rootView);
            setListView(rootView);
        });

        //右ボタンの設定
        rootView.findViewById(R.id.right).setOnClickListener(v -> {
            // Same as the left arrow, but one day forward.
            displayDate.add(Calendar.DAY_OF_YEAR, 1);
            changeDate(rootView);
            setListView(rootView);
        });

        //削除ボタンの設定
        rootView.findViewById(R.id.delete).setOnClickListener(v -> {

            // The tap is logged before confirmation, so a cancelled delete is still counted.
            DBEvent.tap_記録画面_その他の記録を削除する.sendLog(null);

            AlertDialog.Builder deleteChecker = new AlertDialog.Builder(requireActivity());
            deleteChecker.setMessage(R.string.family_delete_message)
                    .setPositiveButton(R.string.family_delete_positive, (dialog, which) -> {
                        // On confirmation, deletes the day's record, its body temperature row and
                        // its backup entry under the same user and date key. It then tells the
                        // calendar to refresh and returns.
                        SharedPreferences pref = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
                        AppDatabase2 appDB = new AppDatabase2(requireActivity());
                        appDB.deleteRecord(pref.getInt("LAST_UID", -1), Integer.parseInt(CalendarUtil.getStringDate(displayDate)));
                        appDB.deleteBodyTemp(pref.getInt("LAST_UID", -1), Integer.parseInt(CalendarUtil.getStringDate(displayDate)));
                        new dbBackup2(requireActivity()).DeleteBackupCondition(pref.getInt("LAST_UID", -1), Integer.parseInt(CalendarUtil.getStringDate(displayDate)));
                        Bus.send(new CalendarUpdate());

                        requireActivity().getSupportFragmentManager().popBackStack();
                    })
                    .setNegativeButton(R.string.family_delete_negative, null)
                    .show();
        });

        //服薬のリスナー設定
        kusuri1.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Checking one medicine toggle unchecks the other. Unchecking has no effect on the
            // other toggle, so both can be off.
            if (isChecked) {
                kusuri2.setChecked(false);
            }
        });

        kusuri2.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                kusuri1.setChecked(false);
            }
        });

        //カラダグラフボタン
        WrapperShared shared = new WrapperShared(requireActivity());
        // A missing key yields the empty default, which keeps the graph button hidden and without
        // a listener.
        String oauth_token = shared.getString("oauth_token", "");

        if (!oauth_token.equals("")) {
            karadaGraphButton.setVisibility(View.VISIBLE);
            karadaGraphButton.setOnClickListener(v -> openKaradaGraph());
        }

        // Shows the user name once at creation; it does not change when the date changes.
        showUname(rootView);

        //目覚めの気分
        ryoukouIconImage.setOnClickListener(v -> {
            // Each icon toggles itself and clears the other four. At most one icon is selected,
            // and tapping the selected one leaves none selected.
            boolean isSelected = ryoukouIconImage.isSelected();
            ryoukouIconImage.setSelected(!isSelected);
            yoiIconImage.setSelected(false);
            hutsuuIconImage.setSelected(false);
            yuutsuIconImage.setSelected(false);
            waruiIconImage.setSelected(false);

        });

        yoiIconImage.setOnClickListener(v -> {
            boolean isSelected = yoiIconImage.isSelected();
            yoiIconImage.setSelected(!isSelected);
            ryoukouIconImage.setSelected(false);
            hutsuuIconImage.setSelected(false);
            yuutsuIconImage.setSelected(false);
            waruiIconImage.setSelected(false);
        });

        hutsuuIconImage.setOnClickListener(v -> {
            boolean isSelected = hutsuuIconImage.isSelected();
            hutsuuIconImage.setSelected(!isSelected);
            ryoukouIconImage.setSelected(false);
            yoiIconImage.setSelected(false);
            yuutsuIconImage.setSelected(false);
            waruiIconImage.setSelected(false);
        });

        yuutsuIconImage.setOnClickListener(v -> {
            boolean isSelected = yuutsuIconImage.isSelected();
            yuutsuIconImage.setSelected(!isSelected);
            ryoukouIconImage.setSelected(false);
            yoiIconImage.setSelected(false);
            hutsuuIconImage.setSelected(false);
            waruiIconImage.setSelected(false);
        });

        waruiIconImage.setOnClickListener(v -> {
            boolean isSelected = waruiIconImage.isSelected();
            waruiIconImage.setSelected(!isSelected);
            ryoukouIconImage.setSelected(false);
            yoiIconImage.setSelected(false);
            hutsuuIconImage.setSelected(false);
            yuutsuIconImage.setSelected(false);
        });

        // Registered on the activity's fragment manager and bound to this view's lifecycle. A
        // "list_update" result sent by another fragment redraws the pressure list while this view
        // exists, and getView() is checked in case the view is already gone.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("list_update", getViewLifecycleOwner(), (requestKey, b) -> {
            if(getView()!=null) setListView(getView());
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Runs after onCreateView has already drawn the list for the argument date.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("DATE") != null) {
                // A saved date overrides the argument date, so the screen returns to the day that
                // was showing.
                displayDate = CalendarUtil.strToCalendar(savedInstanceState.getString("DATE"));
            }

            // changeDate first loads the stored values for that date and sets mode. The saved
            // values below then overwrite them, which keeps edits that were not yet saved.
            changeDate(getView());

            // Rebuilds the medicine choice as 0, 1 or 2, the same encoding the save handler uses.
            // kusuri1 wins if both saved flags are true.
            int kusuri = 0;

            if (savedInstanceState.getBoolean("kusuri1")) {
                kusuri = 1;
            } else if (savedInstanceState.getBoolean("kusuri2")) {
                kusuri = 2;
            }

            if (kusuri == 0) {
                kusuri1.setChecked(false);
                kusuri2.setChecked(false);
            } else if (kusuri == 1) {
                kusuri1.setChecked(true);
                kusuri2.setChecked(false);
            } else {
                kusuri1.setChecked(false);
                kusuri2.setChecked(true);
            }

            doctor.setChecked(savedInstanceState.getBoolean("doctor"));
            memo.setText(savedInstanceState.getString("memo"));

            // editToFloat saved -1 for empty fields, so only positive values are put back. A field
            // without a positive saved value, including a saved 0, keeps what changeDate loaded.
            float weight = savedInstanceState.getFloat("weight", 0);
            float shibou = savedInstanceState.getFloat("shibou", 0);
            float temp = savedInstanceState.getFloat("temp", 0);
            if (weight > 0) {
                otherWeight.setText(NumberUtil.floatToString(weight));
            }
            if (shibou > 0) {
                otherShibou.setText(NumberUtil.floatToString(shibou));
            }
            if (temp > 0) {
                otherTemp.setText(NumberUtil.floatToString(temp));
            }

            // Each icon's selection is restored on its own, and a missing key counts as
            // unselected.
            boolean ryoukou_icon_select = savedInstanceState.getBoolean("ryoukou_icon", false);
            if (ryoukouIconImage != null) {
                ryoukouIconImage.setSelected(ryoukou_icon_select);
            }

            boolean yoi_icon_select = savedInstanceState.getBoolean("yoi_icon", false);
            if (yoiIconImage != null) {
                yoiIconImage.setSelected(yoi_icon_select);
            }

            boolean hutsuu_icon_select = savedInstanceState.getBoolean("hutsuu_icon", false);
            if (hutsuuIconImage != null) {
                hutsuuIconImage.setSelected(hutsuu_icon_select);
            }

            boolean yuutsu_icon_select = savedInstanceState.getBoolean("yuutsu_icon", false);
            if (yuutsuIconImage != null) {
                yuutsuIconImage.setSelected(yuutsu_icon_select);
            }

            boolean warui_icon_select = savedInstanceState.getBoolean("warui_icon", false);
            if (waruiIconImage != null) {
                waruiIconImage.setSelected(warui_icon_select);
            }

            // Redrawn because the restored date may differ from the argument date that
            // onCreateView used.
            setListView(getView());
        } else {
            // On a fresh start, loads the stored values for the argument date into the form and
            // sets mode.
            changeDate(getView());
        }

        //キーボード表示・非表示のイベントリスナーを設定
        unregistrar = KeyboardVisibilityEvent.registerEventListener(requireActivity(),
                isOpen -> {

                    // Hides the ad view while the keyboard is open and shows it again when the
                    // keyboard closes; nothing happens while adType is null.
                    if (adType == null) {
                        return;
                    }

                    if (isOpen) {
                        appAdView.setVisibility(View.GONE);
                    } else {
                        appAdView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Releases the listener registered in onViewCreated so it does not outlive the view.
        unregistrar.unregister();
        super.onDestroyView();
    }

    /**
     * Rebuilds the pressure list for displayDate: one row per stored reading, numbered from 1,
     * followed by an extra add row. It then sets the ListView's height to cover every row.
     */
    private void setListView(View rootView) {
        // A new list is created on each call. The click listener reads data_list at click time, so
        // it always sees the latest rows.
        data_list = new ArrayList<>();

        SharedPreferences pref = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
        int UID = pref.getInt("LAST_UID", -1);
        // Returns before querying when no date is set. data_list is then empty and the ListView
        // keeps its old adapter.
        if (displayDate == null) {
            return;
        }
        int Date = Integer.parseInt(CalendarUtil.getStringDate(displayDate));

        AppDatabase2 appDB = new AppDatabase2(requireActivity());
        // Row numbers follow the order of the cursor returned by getRecordPressure.
        SQLiteCursor c = appDB.getRecordPressure(UID, Date);
        int recordCnt = c.getCount();
        // An empty cursor leaves recordCnt at 0, so the add row below gets number 1.
        if (recordCnt <= 0) {
            recordCnt = 0;
        } else {
            ModelPressure mp;
            c.moveToFirst();
            //list表示用データ
            for (int i = 0; i < recordCnt; i++) {
                // Column indexes are looked up by name on every row.
                int DBID = c.getInt(c.getColumnIndex("_id"));
                int high = c.getInt(c.getColumnIndex("high"));
                int low = c.getInt(c.getColumnIndex("low"));
                int pulse = c.getInt(c.getColumnIndex("pulse"));
                int hour = c.getInt(c.getColumnIndex("time_h"));
                int minute = c.getInt(c.getColumnIndex("time_m"));
                int eTime = c.getInt(c.getColumnIndex("night"));
                int inputManually = c.getInt(c.getColumnIndex("data_input_flag"));

                // i + 1 is the display number, so the third reading is shown as 3. DBID keeps the
                // row's _id for editing, and false marks a real reading rather than the add row.
                mp = new ModelPressure(i + 1, DBID, hour, minute, high, low, pulse, eTime, false, inputManually);

                data_list.add(mp);
                c.moveToNext();
            }
        }

        if (c != null) {
            // Closed before the adapter is built, since every value has been copied into
            // ModelPressure objects.
            c.close();
        }

        //最下部の追加ボタン用のデータ
        ModelPressure add = new ModelPressure(recordCnt + 1, -1, 0, 0, 0, 0, 0, 0, true, 0);
        // The add row goes last: it is numbered recordCnt + 1 (4 after three readings), has DBID
        // -1 and zero values, and its flag is true.
        data_list.add(add);

        AdapterPressureList adapter = new AdapterPressureList(requireActivity(), R.layout.line_pressure, data_list);
        ListView list = rootView.findViewById(R.id.lv_pressure);
        list.setAdapter(adapter);
        list.setOnItemClickListener((a, v, position, id) -> {
            // position indexes data_list directly, which works because the adapter was built from
            // that same list with no header rows.
            ModelPressure pressure = data_list.get(position);

            // Rows that fail the manual-input check are not opened for editing; a dialog is shown
            // instead.
            if (!pressure.isInputManually()) {
                showProhibitionDialog();
                return;
            }

            // Passes the row's _id, its display number, the integer date and the move type. For
            // the add row, DBID is -1.
            int DBID = pressure.getDBID();
            int count = pressure.getID();
            int recordDate = Integer.parseInt(CalendarUtil.getStringDate(displayDate));
            Bundle arg = new Bundle();
            arg.putInt("DBID", DBID);
            arg.putInt("COUNT", count);
            arg.putInt("DATE", recordDate);
            arg.putSerializable("MoveRecordType", moveRecordType);

            // The fragment is added on top of this one rather than replacing it, and the
            // transaction goes on the back stack, so back returns to this screen.
            RecordPressureFragment fragment = new RecordPressureFragment();
            fragment.setArguments(arg);
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content, fragment, "record_pressure")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(null).commit();
        });

        //リストの高さを全項目分に合わせる
        ListAdapter listAdapter = list.getAdapter();
        // Sums the measured height of every row, including the add row, plus the dividers between
        // rows. For example, four 120 px rows with a 2 px divider give 480 + 2 × 3 = 486 px.
        int totalHeight = 0;

        for (int index = 0; index < listAdapter.getCount(); index++) {
            // No recycled view is passed, so each row is inflated just to be measured.
            View listItem = listAdapter.getView(index, null, list);

            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + (list.getDividerHeight() * (listAdapter.getCount() - 1));
        list.setLayoutParams(params);
    }

    /**
     * Shown for rows that fail the manual-input check; OK only dismisses it.
     */
    private void showProhibitionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(R.string.edit_prohibit_dialog_text)
                .setPositiveButton("OK", (dialog, which) -> {
                    //処理なし
                });

        builder.show();
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Stores the date, medicine, doctor, memo, the three numeric fields and the icon
        // selections. The null checks cover calls made before the views are bound.
        if (displayDate != null) {
            savedInstanceState.putString("DATE", CalendarUtil.getStringDate(displayDate));
        }

        if (kusuri1 != null) {
            savedInstanceState.putBoolean("kusuri1", kusuri1.isChecked());
        }

        if (kusuri2 != null) {
            savedInstanceState.putBoolean("kusuri2", kusuri2.isChecked());
        }

        if (doctor != null) {
            savedInstanceState.putBoolean("doctor", doctor.isChecked());
        }

        if (memo != null) {
            savedInstanceState.putString("memo", memo.getText().toString());
        }

        if (otherWeight != null) {
            // Numbers pass through editToFloat, so empty or invalid text is saved as -1 and
            // skipped on restore.
            savedInstanceState.putFloat("weight", editToFloat(otherWeight));
        }

        if (otherShibou != null) {
            savedInstanceState.putFloat("shibou", editToFloat(otherShibou));
        }

        if (otherTemp != null) {
            savedInstanceState.putFloat("temp", editToFloat(otherTemp));
        }

        if (ryoukouIconImage != null) {
            savedInstanceState.putBoolean("ryoukou_icon", ryoukouIconImage.isSelected());
        }

        if (yoiIconImage != null) {
            savedInstanceState.putBoolean("yoi_icon", yoiIconImage.isSelected());
        }

        if (hutsuuIconImage != null) {
            savedInstanceState.putBoolean("hutsuu_icon", hutsuuIconImage.isSelected());
        }

        if (yuutsuIconImage != null) {
            savedInstanceState.putBoolean("yuutsu_icon", yuutsuIconImage.isSelected());
        }

        if (waruiIconImage != null) {
            savedInstanceState.putBoolean("warui_icon", waruiIconImage.isSelected());
        }
    }

    /**
     * Looks up the user by LAST_UID and shows that user's name with the R.string.uname text
     * appended directly after it.
     */
    private void showUname(View rootview) {
        TextView userNameView = rootview.findViewById(R.id.uname);
        SharedPreferences pref = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);

        String uName = new AppDatabase2(requireActivity()).selectUserById(pref.getInt("LAST_UID", -1)).getUname();
        String text = getResources().getString(R.string.uname);
        userNameView.setText(String.format("%s%s", uName, text));
    }

    /**
     * Loads displayDate's stored record and body temperature into the form. It sets mode and shows
     * the delete button only when a record exists. It is called on a fresh start, after restore
     * and on every arrow tap.
     */
    private void changeDate(View rootview) {
        // Creates the AppData instance when none exists yet.
        if (AppData.get() == null) {
            AppData.create(requireActivity());
        }

        date.setText(CalendarUtil.getDisplayDate(CalendarUtil.getStringDate(displayDate)));
        AppDatabase2 appDB = new AppDatabase2(requireActivity());
        SharedPreferences pref = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
        RecordTbl data = appDB.selectRecordById(pref.getInt("LAST_UID", -1), Integer.parseInt(CalendarUtil.getStringDate(displayDate)));
        BodyTempData bodyTempData = appDB.selectBodyTempById(pref.getInt("LAST_UID", -1), Integer.parseInt(CalendarUtil.getStringDate(displayDate)));

        // No stored record: new-entry mode, the delete button is hidden and every record field is
        // cleared.
        if (data == null) {
            mode = false;
            rootview.findViewById(R.id.delete).setVisibility(View.GONE);
            otherWeight.setText("");
            otherShibou.setText("");
            kusuri1.setChecked(false);
            kusuri2.setChecked(false);
            doctor.setChecked(false);
            memo.setText("");

            sleepTimeEdit.setText("");

            ryoukouIconImage.setSelected(false);
            yoiIconImage.setSelected(false);
            hutsuuIconImage.setSelected(false);
            yuutsuIconImage.setSelected(false);
            waruiIconImage.setSelected(false);
        } else {
            // Stored record found: update mode, the delete button is visible and the fields are
            // filled from the row.
            mode = true;
            rootview.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            otherWeight.setText(NumberUtil.floatToString(data.getWeight()));
            otherShibou.setText(NumberUtil.floatToString(data.getBodyFat()));

            // A medicine value other than 0, 1 or 2 leaves both toggles as they were.
            if (data.getMedicine() == 0) {
                kusuri1.setChecked(false);
                kusuri2.setChecked(false);
            } else if (data.getMedicine() == 1) {
                kusuri1.setChecked(true);
                kusuri2.setChecked(false);
            } else if (data.getMedicine() == 2) {
                kusuri1.setChecked(false);
                kusuri2.setChecked(true);
            }

            // A doctor value other than 0 or 1 leaves the toggle unchanged.
            if (data.getDoctor() == 0) {
                doctor.setChecked(false);
            } else if (data.getDoctor() == 1) {
                doctor.setChecked(true);
            }

            // -1 is the empty marker that editToFloat produces on save.
            if (data.getSleepTime() != -1) {
                sleepTimeEdit.setText(NumberUtil.floatToString(data.getSleepTime()));
            } else {
                sleepTimeEdit.setText("");
            }

            // All icons are cleared first, so a feeling outside 1 to 5, such as -1, leaves none
            // selected.
            ryoukouIconImage.setSelected(false);
            yoiIconImage.setSelected(false);
            hutsuuIconImage.setSelected(false);
            yuutsuIconImage.setSelected(false);
            waruiIconImage.setSelected(false);

            switch (data.getSleepFeeling()) {
                case 1:
                    ryoukouIconImage.setSelected(true);
                    break;
                case 2:
                    yoiIconImage.setSelected(true);
                    break;
                case 3:
                    hutsuuIconImage.setSelected(true);
                    break;
                case 4:
                    yuutsuIconImage.setSelected(true);
                    break;
                case 5:
                    waruiIconImage.setSelected(true);
                    break;
                default:
                    break;
            }

            memo.setText(data.getMemo());
        }

        // Temperature comes from its own table, whether or not the day's record exists.
        if (bodyTempData == null) {
            otherTemp.setText("");
        } else {
            otherTemp.setText(NumberUtil.floatToString(bodyTempData.getTemp()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the pressure list every time the fragment resumes, using the current view.
        setListView(getView());
    }

    /**
     * Launches an external app's activity by explicit package and class name. The request code
     * goes through the activity, so any result is delivered to the activity rather than to this
     * fragment.
     */
    public void openKaradaGraph() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("jp.co.omron.healthcare.wl.android.graph", "jp.co.omron.healthcare.wl.android.graph.SplashActivity");

        try {
            requireActivity().startActivityForResult(intent, INTENT_CODE_KARADAGRAPH);
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setIcon(R.drawable.error)
                    .setTitle("エラー")
                    .setMessage("からだグラフが開けません\nインストールしてください")
                    .setPositiveButton("OK", (dialog, which) -> {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.co.omron.healthcare.wl.android.graph"));
                        try {
                            requireActivity().startActivity(intent1);
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    })
                    .show();
        }
    }

    @Override
    public String screenName() {
        // Fixed screen label returned for GA4Fragment.
        return "数値記録";
    }

    private void sendGA() {
        // Whether the tag "record_from_tab" is found in the activity's fragment manager decides
        // which of two save-tap labels is logged.
        if (requireActivity().getSupportFragmentManager().findFragmentByTag("record_from_tab") != null)
            PRAnalytics.getInstance().log("ユーザー操作", "フロート数値記録_保存_タップ", "");
        else
            PRAnalytics.getInstance().log("ユーザー操作", "ナビ数値記録_保存_タップ", "");
    }

    /**
     * Writes the temperature row for UID and Date. When no row exists it inserts one stamped with
     * the current hour and minute; otherwise it updates only the temperature and keeps the stored
     * time.
     */
    private void saveTemp(AppDatabase2 appDB, int UID, int Date, float temp) {
        BodyTempData bodyTempData = appDB.selectBodyTempById(UID, Date);
        if (bodyTempData == null) {
            // The time comes from now, not from displayDate, so a new row on a past date still
            // gets the current clock time.
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            bodyTempData = new BodyTempData(UID, Date);
            bodyTempData.setTime_h(hour);
            bodyTempData.setTime_m(minute);
            bodyTempData.setTemp(temp);
            appDB.insertBodyTemp(bodyTempData);
        } else {
            bodyTempData.setTemp(temp);
            appDB.updateBodyTemp(bodyTempData);
        }
    }

    //未入力の場合は-1を返す
    private Float editToFloat(EditText editText) {
        // Returns -1 for empty or unparsable text; for example, "36.5" gives 36.5 and "3..5" gives
        // -1. The result is boxed as a Float.
        float f = -1;

        String str = editText.getText().toString();

        if (str.equals("")) {
            return f;
        }

        try {
            f = Float.parseFloat(str);
        } catch (NumberFormatException e) {
            f = -1;
        }

        return f;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // On detach, posts a "calendar_update" result with update set to true to the parent
        // fragment manager, so a listener registered there for that key can refresh.
        Bundle bundle = new Bundle();
        bundle.putBoolean("update", true);
        getParentFragmentManager().setFragmentResult("calendar_update", bundle);
    }
}
