/*
 * Builds the settings screen and wires each of its rows to an action. Sub-screens replace the view
 * in R.id.tab_content and get a back-stack entry, while web pages open in a WebFragment added to
 * R.id.content. The target-line switch reads and writes one boolean through WrapperShared. The
 * backup row and the family name are set up only when the "Kouketsuatsu" preferences hold a
 * last-used user id. getQAUrl and getDeviceInfo build the FAQ address, and doTest fills the
 * database with sample records for the last user.
 */
package jp.co.fenvelin.android.bpnote.fragment.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentTransaction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.core.WrapperShared;
import jp.co.fenvelin.android.bpnote.fragment.DefaultGraphSelectFragment;
import jp.co.fenvelin.android.bpnote.fragment.FamilyFragment;
import jp.co.fenvelin.android.bpnote.fragment.GuideFragment;
import jp.co.fenvelin.android.bpnote.fragment.SettingGoogleFitFragment;
import jp.co.fenvelin.android.bpnote.fragment.SettingMorningNightTimeFragment;
import jp.co.fenvelin.android.bpnote.fragment.backup.BackupFragment;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.SettingEvent;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.model.RecordTbl;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import jp.co.fenvelin.android.bpnote.view.TransferView;
import jp.lornelio.WebFragment;

public class SettingFragment extends GA4Fragment {

    private static final String TO_DOCTOR_URL = "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform";
    private static final String BACKUP_INFO_URL = "https://media.example/lp/ketsuatsu_backup_info";
    @Override
    public String screenName() {
        return "設定";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, so the title is logged again when a replaced sub-screen is
        // popped and this view is rebuilt.
        PRAnalytics.getInstance().log(getString(R.string.setting_title));
        // Inflating with a null parent means the root's layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_setting, null);

        // A single WrapperShared instance serves both the switch's initial read and its change
        // listener below.
        WrapperShared wrapperShared = new WrapperShared(getActivity());

        // 家族
        view.findViewById(R.id.family).setOnClickListener(view1 -> {
                    // replace swaps out the tab's current content, and the named back-stack entry
                    // lets Back return to settings.
                    FamilyFragment familyFragment = new FamilyFragment();
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .replace(R.id.tab_content, familyFragment, "setting_family")
                            .addToBackStack("setting_family")
                            .commit();
        });

        // ガイド
        view.findViewById(R.id.guide).setOnClickListener(view5 -> {
            GuideFragment frag = GuideFragment.Companion.newInstance(false);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.tab_content, frag, "setting_guide")
                    .addToBackStack("setting_guide")
                    .commit();
        });

        //プライバシーポリシー
        view.findViewById(R.id.privacy).setOnClickListener(view8 -> toPrivacyPolicy());

        //医療従事者へのお問い合わせ
        view.findViewById(R.id.toDoctor).setOnClickListener(view7 -> {
            // Both analytics calls fire before the page opens.
            SettingEvent.tap_医療従事者向けページ_お問い合わせ.sendLog(null);
            PRAnalytics.getInstance().log("ユーザー操作", "設定_医療従事者向けページ", "");
            toDoctor();
        });//医療従事者へのお問い合わせ

        //利用規約
        view.findViewById(R.id.policy).setOnClickListener(view10 -> toTerms());

        //よくある質問
        view.findViewById(R.id.yokuaru_q)
                .setOnClickListener(v -> {
                    PRAnalytics.getInstance().log(getString(R.string.setting_yokuaru));
                    // Q_AND_A does not use the view argument; it only needs the context.
                    Q_AND_A(v);
                });

        //アラーム設定　朝晩時間指定
        view.findViewById(R.id.alert).setOnClickListener(view13 -> {
            String category = "ユーザー操作";
            String action = "アラーム設定・朝晩時間変更_タップ";
            String label = "";
            PRAnalytics.getInstance().log(category, action, label);

            // Same replace-and-back-stack pattern as the family and guide rows.
            SettingMorningNightTimeFragment settingMorningNightTimeFragment = new SettingMorningNightTimeFragment();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.tab_content, settingMorningNightTimeFragment, "setting_morning_night_time")
                    .addToBackStack("setting_morning_night_time")
                    .commit();
        });
        // Googleフィット連携
        view.findViewById(R.id.google_fit).setOnClickListener(view14 -> {
            // Unlike the other sub-screens, this one is added with no tag and no back-stack name,
            // so it cannot be found by tag later.
            SettingGoogleFitFragment settingGoogleFitFragment = SettingGoogleFitFragment.Companion.newInstance();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.tab_content, settingGoogleFitFragment)
                    .addToBackStack(null)
                    .commit();
        });
        // グラフ設定
        view.findViewById(R.id.graph01).setOnClickListener(view15 -> {
            DefaultGraphSelectFragment defaultGraphFragment = new DefaultGraphSelectFragment();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.tab_content, defaultGraphFragment, "setting_graph")
                    .addToBackStack("setting_graph")
                    .commit();
        });
        // 目標線表示
        SwitchCompat graph02 = view.findViewById(R.id.graph02);
        // Defaults to true, so when the key has never been saved the target line is shown and the
        // switch starts on.
        boolean showMokuhyouLine = wrapperShared.getBoolean("SHOW_GRAPH_MOKUHYOU_LINE", true);
        // Same effect as setChecked(showMokuhyouLine).
        if (showMokuhyouLine) {
            graph02.setChecked(true);
        } else {
            graph02.setChecked(false);
        }
        // The listener is attached only after the initial state is set, so restoring the saved
        // value does not write it back.
        graph02.setOnCheckedChangeListener((v, isChecked) -> {
            if (isChecked) {
                wrapperShared.saveBoolean("SHOW_GRAPH_MOKUHYOU_LINE", true);
            } else {
                wrapperShared.saveBoolean("SHOW_GRAPH_MOKUHYOU_LINE", false);
            }
        });
        // The same family row that got a click listener above, now typed as TransferView to show a
        // value.
        TransferView familyView = view.findViewById(R.id.family);
        SharedPreferences preferences = getActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
        // -1 marks the case where no user id has been saved yet.
        int last_uid = preferences.getInt("LAST_UID", -1);
        // With no saved user the method returns early: the backup row gets no click listener and
        // the family row shows no name.
        if (last_uid == -1) {
            return view;
        }
        view.findViewById(R.id.backup).setOnClickListener(view16 -> {
            // Uses add rather than replace, so the settings view stays underneath the backup
            // screen.
            BackupFragment backupFragment = BackupFragment.newInstance();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.tab_content, backupFragment)
                    .addToBackStack(null)
                    .commit();
        });

        AppDatabase2 database = new AppDatabase2(getActivity());
        // Shows the last-selected user's name as the family row's value.
        familyView.setValue(database.selectUserById(last_uid).getUname());

        return view;
    }//onCreateView

    /**
     * Opens the form in R.id.content, which is a different container from the R.id.tab_content
     * used by the sub-screens.
     */
    public void toDoctor() {
        WebFragment webFragment = WebFragment.newInstance(TO_DOCTOR_URL);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.content, webFragment)
                .addToBackStack(null)
                .commit();
    }

    private void toTerms() {
        WebFragment webFragment = WebFragment.newInstance("https://corp.example/terms_appli");
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.content, webFragment)
                .addToBackStack(null)
                .commit();
    }

    private void toPrivacyPolicy() {
        WebFragment webFragment = WebFragment.newInstance("https://corp.example/privacy-policy");
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.content, webFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Builds the FAQ URL and opens it like the other web pages; if getQAUrl returns null, nothing
     * opens.
     */
    public void Q_AND_A(View v) {
        String url = getQAUrl(getContext(), "ketsuatsu", "support@app.example");
        if (url == null) {
            return;
        }

        WebFragment webFragment = WebFragment.newInstance(url);

        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.content, webFragment)
                .addToBackStack(null)
                .commit();

    }

    public static String getQAUrl(Context context, String app, String clientMail) {
        String qaBaseUrl = "https://faq.example/app_qa/?appName=";
        try {
            return String.format("%s&%s&%s", qaBaseUrl + app,
                    "address=" + URLEncoder.encode(clientMail, "UTF-8"),
                    "deviceInfo=" + URLEncoder.encode(getDeviceInfo(context), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected;
            // callers still receive null here.
            e.printStackTrace();
            return null;
        }
    }

    public static String getDeviceInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        // Kept when the package lookup fails. If the lookup succeeds but versionName is null, the
        // text shows "null".
        String versionName = "unknown";
        try {
            PackageInfo packageInfo =
                    pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Produces a block such as "\n\nAppName: <name>\nAppVersion: <version>\nDevice:
        // <model>\nOSVersion: 34\n". Locale.JAPAN fixes how the %d SDK level is formatted.
        return String.format(Locale.JAPAN, "\n\nAppName: %s\nAppVersion: %s\nDevice: %s\nOSVersion: %d\n",
                context.getString(R.string.app_name),
                versionName,
                android.os.Build.MODEL,
                android.os.Build.VERSION.SDK_INT);
    }

    /**
     * For the user id stored under LAST_UID, writes one condition row and two readings per day,
     * walking back day by day. The id is -1 if none is saved.
     */
    private void doTest() {
        Log.e("aaa", "### doTest start");

        AppDatabase2 dbInfo = new AppDatabase2(getActivity());
        SharedPreferences preferences = getActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE);
        int muid = preferences.getInt("LAST_UID", -1);

        Calendar calendar = Calendar.getInstance();

        // 10 * 365 = 3650 iterations with no leap days counted, so this covers slightly less than
        // ten calendar years.
        for (int i = 0; i < 10 * 365; i++) {
            // The date moves back before first use, so the first day written is yesterday, not
            // today.
            calendar.add(Calendar.DATE, -1);
            float weight, fat;
            int medicine, dr;
            // parseInt throws NumberFormatException unless CalendarUtil's date string is all
            // digits.
            int mdate = Integer.parseInt(CalendarUtil.getStringDate(calendar));

            // Even-numbered days get the first set of values and odd-numbered days the second,
            // alternating.
            if (i % 2 == 0) {
                weight = 63.5f;
                fat = 10.4f;
                medicine = 1;
                dr = 0;
            } else {
                weight = 72f;
                fat = 21.3f;
                medicine = 0;
                dr = 1;
            }

            RecordTbl recordTbl = new RecordTbl(muid, mdate);
            recordTbl.setWeight(weight);
            recordTbl.setBodyFat(fat);
            recordTbl.setMedicine(medicine);
            recordTbl.setDoctor(dr);
            recordTbl.setMemo("めも_" + mdate);

            dbInfo.insertCondition(recordTbl);

            // two test records per day
            for (int j = 0; j < 2; j++) {
                // Every record uses 20:54 except the first record of an even day, which is set to
                // 6:13 below.
                int hour = 20, minute = 54, s, d, p;

                if (i % 2 == 0) {
                    if (j == 0) {
                        hour = 6;
                        minute = 13;
                        s = 120;
                        d = 95;
                        p = 90;
                    } else {
                        s = 111;
                        d = 100;
                        p = 88;
                    }
                } else {
                    if (j == 0) {
                        s = 133;
                        d = 111;
                        p = 100;
                    } else {
                        s = 90;
                        d = 90;
                        p = 90;
                    }
                }

                dbInfo.InsertRecord(muid, mdate, hour, minute, s, d, p, 0);
            }

        }

        Log.e("aaa", "### doTest end");
    }//doTest

}
