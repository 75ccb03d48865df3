/*
 * Shows a form for adding a family member or editing an existing one, with fields for name,
 * birthday, sex and blood-pressure target. The "UID" argument decides the mode: when it is missing
 * or 0, uid becomes -1 and saving inserts a new user; otherwise the user is loaded from
 * AppDatabase2 and saving updates it. Each field keeps its saved form in its view tag, while its
 * shown text is set separately. Custom systolic/diastolic targets live in the default
 * SharedPreferences under per-user keys such as "3systolic". Editing copies them to unprefixed
 * working keys, and saving copies the working keys back under the user's id. The target screen is
 * MokuhyouFragment, and it reports back through the "mokuhyou_update" fragment result.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.UserProperties;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.DBEvent;
import jp.co.fenvelin.android.bpnote.lib.KeyboardVisibility;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.model.UserTbl;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import jp.co.fenvelin.android.bpnote.utils.Logger;
import jp.co.fenvelin.android.bpnote.view.LabelView;
import jp.co.fenvelin.android.bpnote.view.TransferView;

/**
 * 登録画面のフラグメントです。
 */
public class RegistFragment extends GA4Fragment implements KeyboardVisibility.OnKeyboardVisibilityListener{

    /**
     * Six condition flags, indexed 0 young, 1 old, 2 tounyobyo, 3 ckd, 4 kandomyaku, 5 nokekkan,
     * which is the order used for the database columns. They are set from the user when editing,
     * or replaced by the "mokuhyou_update" result. In new-user mode the array stays null until
     * that result arrives.
     */
    private boolean[] mMokuhyou;
    // 名前入力
    private LabelView name = null;
    // 誕生日
    private LabelView birthday = null;
    // 性別
    private LabelView sex = null;
    // 降圧目標値
    private TransferView mokuhyou = null;
    // 選択されたユーザーのuid
    private int uid = 0;
    // 誕生日保存形式
    SimpleDateFormat mSaveDateFormat = new SimpleDateFormat("yyyyMMdd");
    // 誕生日表示形式
    SimpleDateFormat mDisplayDateFormat = new SimpleDateFormat("yyyy年M月d日");

    @Override
    public String screenName() {
        return "家族登録";
    }

    /**
     * Builds the form, picks the mode from the arguments, fills the fields when editing, and
     * attaches a handler to each field and button. Field state is kept in view tags, so the save
     * handler reads the tags rather than the shown text.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       PRAnalytics.getInstance().log(getString(R.string.family_title)+"-"+getString(R.string.regist_title));
        // The layout is inflated with a null parent, so the root's own layout_* attributes are not
        // applied against the container.
        View v = inflater.inflate(R.layout.fragment_regist, null);
        Log.d("boze", "regist:oncreate");
        // This inflater comes from the activity and is used later to build the name dialog's
        // content.
        LayoutInflater inflater1 = (LayoutInflater)requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 画面の構成要素を取得します。
        name = v.findViewById(R.id.name);
        birthday = v.findViewById(R.id.birthday);
        sex = v.findViewById(R.id.sex);
        mokuhyou = v.findViewById(R.id.mokuhyou);
        // 性別はデフォルトで未設定とします。
        sex.setTag(-1);
        // An empty birthday tag means "not set". The birthday picker then opens on 1970-01-01, and
        // the empty string is what gets saved.
        birthday.setTag("");

        // An absent or zero "UID" is treated the same way: both select new-user mode through the
        // -1 sentinel.
        if (getArguments() != null && getArguments().getInt("UID")!= 0 ) {
            uid = getArguments().getInt("UID");
        } else {
            uid = -1;
        }
        // In new-user mode the target tag is never set, so the save handler rejects the form until
        // a target comes back from the target screen.
        if (uid == -1) {
            // 登録（uid = -1）の時の画面設定
            mokuhyou.setValue(getResources().getString(R.string.hint_mokuhyou));
        } else {
            // 編集時の画面設定
            TextView title = v.findViewById(R.id.title);
            title.setText(getResources().getString(R.string.regist_title_2));
            AppDatabase2 appDatabase2 = new AppDatabase2(getActivity());
            UserTbl user = appDatabase2.selectUserById(uid);

            // ユーザーの情報をセットします。
            name.setValue(user.getUname());
            // The stored birthday goes through CalendarUtil to milliseconds and is then
            // reformatted twice. For 1970-01-01 the display reads "1970年1月1日" and the tag reads
            // "19700101".
            if (!user.getBirthday().equals("")) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(CalendarUtil.getTimeInMillis(user.getBirthday()));
                birthday.setValue(mDisplayDateFormat.format(cal.getTime()));
                birthday.setTag(mSaveDateFormat.format(cal.getTime()));
            }
            // A stored sex of -1 means unset. Any other value indexes R.array.regist_sex, the same
            // array the sex dialog writes from.
            if (user.getSex() != -1) {
                sex.setValue(getResources().getStringArray(R.array.regist_sex)[user.getSex()]);
                sex.setTag(user.getSex());
            }

            // Per-user keys join the uid and the name, so uid 3 reads "3systolic" and
            // "3diastolic". A missing key yields 0.
            int highValue = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt(user.getUid()+"systolic", 0);
            int lowValue = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt(user.getUid()+"diastolic", 0);
            // Copies this user's custom values into the unprefixed working keys. The result
            // listener and the save handler read those keys, and the back button zeroes them.
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt("systolic",highValue)
                    .putInt("diastolic",lowValue)
                    .apply();
            Logger.d("### RegistFragment highValue:["+ highValue +"] lowValue:["+ lowValue +"] ###");

            // A custom title is shown only when both numbers are nonzero, for example
            // "135/85mmHg". If either is 0, the preset label at the user's target index is shown.
            if ((highValue != 0) && (lowValue != 0)) {
                mokuhyou.setTitle(highValue + "/" + lowValue + "mmHg");
            } else {
                mokuhyou.setTitle(getResources().getStringArray(R.array.mokuhyou_value)[user.getTarget()]);
            }
            mokuhyou.setTag(user.getTarget());

            // Loads the current flags so that saving can compare them with the edited ones and
            // detect changes.
            setMokuhyou(user);

            // The keyboard listener is registered only in edit mode, so the home tab is hidden for
            // the keyboard only there.
            KeyboardVisibility keyboardVisibility = new KeyboardVisibility(requireActivity());
            keyboardVisibility.setKeyboardVisibilityListener(this);//このフラグメントがOnKeyboardVisibilityListenerを実装しているので、パラメータはthis
        }
        name.setOnClickListener(view -> {
            // ニックネームを入力するダイアログ
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.regist_name_dialog_title);
            View layout = inflater1.inflate(R.layout.dialog_input, null);
            final EditText nameEdit = layout.findViewById(R.id.text);
            // When the field still shows the hint, the input starts empty so that the hint appears
            // as a placeholder instead of as text.
            if (!name.getValue().equals(getResources().getString(R.string.name_hint))) {
                nameEdit.setText(name.getValue());
            }
            nameEdit.setHint(R.string.name_hint);
            nameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);

            //入力レイアウトを設定
            builder.setView(layout);

            //ボタン設定
            builder.setPositiveButton(R.string.regist_name_dialog_ok, null);
            builder.setNegativeButton(R.string.regist_name_dialog_cancel, null);

            AlertDialog dialog = builder.create();
            // Forces the soft keyboard to show as soon as the input gains focus.
            nameEdit.setOnFocusChangeListener((v1, hasFocus) -> {
                if (hasFocus) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            });
            dialog.show();
            // The positive button's handler is replaced after show(), because getButton returns
            // the button only once the dialog is shown. This keeps the dialog open on invalid
            // input, and it closes only through the dismiss in the valid branch.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v2 -> {
                // Names over 15 characters are rejected, so a 16-character name gives an error
                // toast. The text exactly equal to "" or " " is rejected as empty.
                if (nameEdit.getText().toString().length() > 15) {
                    // エラー処理
                    Toast.makeText(getActivity(), R.string.regist_name_dialog_error, Toast.LENGTH_SHORT).show();
                } else if (nameEdit.getText().toString().equals("") || nameEdit.getText().toString().equals(" ") || nameEdit.getText() == null) {
                    Toast.makeText(getActivity(), R.string.init_name_dialog_error2, Toast.LENGTH_SHORT).show();
                } else {
                    name.setValue(nameEdit.getText().toString());
                    dialog.dismiss();
                }
            });
        });
        birthday.setOnClickListener(view -> {
            final View dialogView = getLayoutInflater().inflate(R.layout.dialog_set_date, null);
            Calendar c = Calendar.getInstance();
            // A non-empty tag is in yyyyMMdd form. If parsing fails, the exception is only printed
            // and the picker opens on today's date.
            if (!birthday.getTag().equals("")) {
                try {
                    c.setTime(mSaveDateFormat.parse((String) birthday.getTag()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                c.set(Calendar.YEAR, 1970);
                c.set(Calendar.MONTH, Calendar.JANUARY);
                c.set(Calendar.DAY_OF_MONTH, 1);
            }

            final DatePicker picker = dialogView.findViewById(R.id.datePicker);
            // DatePicker months are zero-based like Calendar.MONTH, so the values pass through
            // without adjustment.
            picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), null);

            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.MyDialogStyle)
                    .setView(dialogView)
                    .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                        // The new Calendar keeps the current time of day. Only the date fields are
                        // formatted, so the time has no effect on the display or the tag.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, picker.getYear());
                        cal.set(Calendar.MONTH, picker.getMonth());
                        cal.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
                        birthday.setValue(mDisplayDateFormat.format(cal.getTime()));
                        birthday.setTag(mSaveDateFormat.format(cal.getTime()));
                    })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .create();
            // Touching outside does not dismiss the date dialog; only the buttons close it.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setTitle(R.string.regist_birthday_dialog_title);

            alertDialog.show();
        });
        sex.setOnClickListener(view -> {
            // 性別を選択するダイアログ
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.regist_sex_dialog_title);
            // The chosen row index becomes the tag and is saved as the sex value. Cancelling
            // leaves the previous tag unchanged, which may still be -1.
            builder.setItems(R.array.regist_sex, (dialog, which) -> {
                sex.setValue(getActivity().getResources().getStringArray(R.array.regist_sex)[which]);
                sex.setTag(which);
            });
            builder.setNegativeButton(
                    R.string.regist_sex_dialog_cancel, null);
            builder.show();
        });
        // Opens the target screen, passing uid (-1 for a new user) and the current flags when
        // there are any. The fragment is added over this one and put on the back stack, so popping
        // it returns here with this view kept.
        mokuhyou.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("UID", uid);
            if (mMokuhyou != null && mMokuhyou.length > 0) {
                bundle.putBooleanArray("MOKUHYO_VALUE_KEY", mMokuhyou);
            }
            MokuhyouFragment f = new MokuhyouFragment();
            f.setArguments(bundle);
            FragmentManager m_fragmentmanager = requireActivity().getSupportFragmentManager();
            m_fragmentmanager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.tab_content, f, "setting_mokuhyo")
                    .addToBackStack("setting_mokuhyo")
                    .commit();
        });
        View saveButton = v.findViewById(R.id.save);
        saveButton.setOnClickListener(view -> {
            // 名前の入力をチェックします。
            if (name.getValue().equals(getActivity().getResources().getString(R.string.name_hint))) {
                Toast.makeText(getActivity(), R.string.regist_error_name, Toast.LENGTH_SHORT).show();
            } else if (mokuhyou.getTag() == null) {
                // 降圧目標値の入力をチェックします。
                Toast.makeText(getActivity(), R.string.init_error_mokuhyou, Toast.LENGTH_SHORT).show();
            } else {
                AppDatabase2 appDatabase2 = new AppDatabase2(getActivity());
                // ユーザーを新規登録
                if (uid == -1) {
                    // This local uid shadows the field and holds the new row's id, which the alarm
                    // times and preference keys below are tied to.
                    int uid = appDatabase2.insertUser(
                            name.getValue(),
                            (String) birthday.getTag(),
                            (int) sex.getTag(),
                            (int) mokuhyou.getTag(),
                            mMokuhyou[0]?1:0,
                            mMokuhyou[1]?1:0,
                            mMokuhyou[2]?1:0,
                            mMokuhyou[3]?1:0,
                            mMokuhyou[4]?1:0,
                            mMokuhyou[5]?1:0);
                    // ユーザーが追加された後にAlarmTblに時間を追加する
                    appDatabase2.InsertMNTimes(uid,4,0,12,0,17,0,2,0);
                    // Copies the working values the target screen left in the unprefixed keys to
                    // this new user's keys, for example uid 7 writes "7systolic".
                    int highValue = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("systolic", 0);
                    int lowValue = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("diastolic", 0);
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt(uid+"systolic", highValue)
                            .putInt(uid+"diastolic", lowValue)
                            .apply();
                    // getContext is checked because the fragment may already be detached when this
                    // runs.
                    if (getContext() != null) {
                        new UserProperties().initAllProperties(getContext());
                    }
                    DBEvent.add_家族情報.sendLog(null);
                    // トップへ戻ります。
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    // ユーザーを編集
                    UserTbl user = appDatabase2.selectUserById(uid);
                    // 更新チェック
                    boolean youngFlag = (user.getYoungFlag() == 1);
                    // The stored 0/1 columns become booleans so they can be compared directly with
                    // mMokuhyou.
                    boolean oldFlag = (user.getOldFlag() == 1);
                    boolean tounyobyoFlag = (user.getTounyobyoFlag() == 1);
                    boolean ckdFlag = (user.getCkdFlag() == 1);
                    boolean kandomyakuFlag = (user.getKandomyakuFlag() == 1);
                    boolean nokekkanFlag = (user.getNokekkanFlag() == 1);
                    // 年齢区分の変更有無
                    boolean ageUpdateFlag = (youngFlag != mMokuhyou[0])
                            || (oldFlag != mMokuhyou[1]);
                    // A change in any of the six flags counts as an update. ageUpdateFlag covers
                    // only indices 0 and 1.
                    boolean updateFlag = ageUpdateFlag
                            || (tounyobyoFlag != mMokuhyou[2])
                            || (ckdFlag != mMokuhyou[3])
                            || (kandomyakuFlag != mMokuhyou[4])
                            || (nokekkanFlag != mMokuhyou[5]);
                    appDatabase2.updateUser(
                            this.uid, // uid
                            name.getValue(),
                            (String) birthday.getTag(),
                            (int) sex.getTag(),
                            (int) mokuhyou.getTag(),
                            mMokuhyou[0]?1:0,
                            mMokuhyou[1]?1:0,
                            mMokuhyou[2]?1:0,
                            mMokuhyou[3]?1:0,
                            mMokuhyou[4]?1:0,
                            mMokuhyou[5]?1:0);
                    int highValue = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("systolic", 0);
                    int lowValue = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("diastolic", 0);
                    // The working values are written back under the edited user's id, replacing
                    // the values copied out when the form opened.
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt(this.uid+"systolic", highValue)
                            .putInt(this.uid+"diastolic", lowValue)
                            .apply();

                    // User properties are rebuilt only when a flag, the birthday tag or the sex
                    // tag changed. Changing only the name or the target index does not rebuild
                    // them.
                    if ((updateFlag)
                            || (!user.getBirthday().equals(birthday.getTag()))
                            || (user.getSex() != (int)sex.getTag())) {
                        if (getContext() != null) {
                            new UserProperties().initAllProperties(getContext());
                        }
                    }
                    DBEvent.update_家族情報.sendLog(null);
                    // A change in age category also sends the target-update event.
                    if (ageUpdateFlag) {
                        DBEvent.update_降圧目標値.sendLog(null);
                    }
                    // トップへ戻ります。
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
        View backButton = v.findViewById(R.id.back);
        backButton.setOnClickListener(view -> {
            // Leaving without saving zeroes the working keys, so the per-user keys keep their
            // previous values.
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt("systolic",0)
                    .putInt("diastolic",0)
                    .apply();
            requireActivity().getSupportFragmentManager().popBackStack();
        });
        // The listener sits on the activity's fragment manager but is tied to this view's
        // lifecycle, so it is removed when this view is destroyed.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("mokuhyou_update", getViewLifecycleOwner(), (s, bundle) -> {
                // Reads the target index, defaulting to 0, and the six flags sent back by the
                // target screen.
                int mokuhyouNo = bundle.getInt("MokuhyouNo", 0);
                boolean[] mokuhyouFlag = (boolean[]) bundle.getSerializable("MokuhyouFlag");
            int highValue = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("systolic", 0);
            int lowValue = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("diastolic", 0);
            // As on load, a custom "high/low mmHg" title needs both working values to be nonzero,
            // otherwise the preset label at mokuhyouNo is used.
            if ((lowValue != 0) && (highValue != 0)) {
                    String title = highValue + "/" + lowValue + "mmHg";
                    mokuhyou.setTitle(title);
            } else {
                    mokuhyou.setTitle(getResources().getStringArray(R.array.mokuhyou_value)[mokuhyouNo]);
                }
            // Setting the tag is what lets the save handler's null check pass in new-user mode.
            mokuhyou.setTag(mokuhyouNo);
                mokuhyou.setValue(null);
                // The received array replaces the flags that the save handler compares and writes.
                mMokuhyou = mokuhyouFlag;
            });
        return v;
    }

    /**
     * Replaces mMokuhyou with a fresh six-element array from the user's 0/1 columns. Only a value
     * of 1 counts as true, and the index order matches the one the save handler passes to the
     * database.
     */
    private void setMokuhyou(UserTbl user) {
        mMokuhyou = new boolean[6];
        mMokuhyou[0] = (user.getYoungFlag() == 1);
        mMokuhyou[1] = (user.getOldFlag() == 1);
        mMokuhyou[2] = (user.getTounyobyoFlag() == 1);
        mMokuhyou[3] = (user.getCkdFlag() == 1);
        mMokuhyou[4] = (user.getKandomyakuFlag() == 1);
        mMokuhyou[5] = (user.getNokekkanFlag() == 1);
    }

    /**
     * Hides the home screen's tab bar while the soft keyboard is shown and shows it again when the
     * keyboard hides. It does nothing if the fragment is detached or no fragment is tagged "home".
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (getActivity() == null) {
            return;
        }
        FragmentManager m_fragmentmanager = getActivity().getSupportFragmentManager();
        if (m_fragmentmanager == null) {
            return;
        }
        Fragment homeFragment = m_fragmentmanager.findFragmentByTag("home");
        if (homeFragment != null) {
            // The tab is looked up inside the home fragment's own view, and a missing tab view is
            // skipped.
            LinearLayout tab = homeFragment.getView().findViewById(R.id.home_tab);
            if(tab != null) {
                tab.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
        }
    }
}// class RegistFragment
