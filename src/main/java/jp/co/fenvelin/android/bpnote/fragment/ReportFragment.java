/*
 * Shows blood-pressure, pulse and weight statistics for the user whose id is stored under LAST_UID
 * in the "Kouketsuatsu" preferences, for a term picked in a spinner, and exports a chosen term as
 * a CSV file attached to a send intent. onCreateView binds the views, fills the spinner, restores
 * the saved term and calls showData, which reads a ClassCSV from AppDatabase2 for the range
 * CalendarUtil.getTerm returns. The mail icon's dialog stores the picked index as the icon's tag;
 * once CSV permission is granted, toMail reads that tag, fetches data for the export range and
 * calls outputCsv. outputCsv sets fileName and sendFile, which toMail then copies to the cache
 * directory and shares. outputCsv reads the user that showData stores, so showData must have run
 * before any export.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.core.ClassCSV;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.NumericalReportEvent;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.model.TermDto;
import jp.co.fenvelin.android.bpnote.model.UserTbl;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import jp.co.fenvelin.android.bpnote.utils.CommonUtil;
import jp.co.fenvelin.android.bpnote.utils.Permissions;
import jp.co.fenvelin.android.bpnote.view.LabelView;

import kotlin.Unit;

public class ReportFragment extends GA4Fragment {
    // レポート表示
    private Spinner term = null;
    private TextView reportTerm = null;
    private LabelView averageMorning = null;
    private LabelView averageNight = null;
    private LabelView averageMyaku = null;
    private LabelView averageWeight = null;
    private LabelView maxMorning = null;
    private LabelView maxNight = null;
    private LabelView maxMyaku = null;
    private LabelView maxWeight = null;
    private LabelView changeMorning = null;
    private LabelView changeNight = null;
    private LabelView changeMyaku = null;
    private LabelView changeWeight = null;
    private LabelView otherMe = null;
    private LabelView otherKusuri = null;
    private LabelView otherWhatMe = null;

    // CSV作成
    private ImageView mail = null;
    /**
     * File written by outputCsv under external storage; toMail copies it into the cache directory
     * and shares the copy. Null until the first export.
     */
    private File sendFile = null;
    /**
     * Range last computed: showData sets it from the spinner, and toMail overwrites it with the
     * export range, so after an export it holds that range until showData runs again.
     */
    private TermDto termDto = null;
    /**
     * Assigned only in showData and read by outputCsv for the CSV file name, so an export depends
     * on showData having run first.
     */
    private UserTbl user;
    /**
     * Set by outputCsv; toMail reuses it as the name of the cache copy, so both files share one
     * name.
     */
    private String fileName = null;
    /**
     * Registered in onCreateView; its callback runs toMail once the CSV permission request
     * succeeds.
     */
    private ActivityResultLauncher<String> launcher;
    private final int REQUEST_PERMISSION = 1000;
    // 初回の選択はユーザー操作ではないためログを送らない
    private boolean mInitialSelect = true;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ReportFragment() {

    }

    @Override
    public String screenName() {
        return "数値レポート";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logged through PRAnalytics each time the view is created, not only on first display.
        PRAnalytics.getInstance().log(getString(R.string.report_title));

        // Inflated with a null parent, so the root's layout_* attributes from the XML are not
        // resolved against a container.
        View view = inflater.inflate(R.layout.fragment_report, null);

        // 初期化
        term = view.findViewById(R.id.term);
        mail = view.findViewById(R.id.mail);

        reportTerm = view.findViewById(R.id.report_term);
        averageMorning = view.findViewById(R.id.average_morning);
        averageNight = view.findViewById(R.id.average_night);
        averageMyaku = view.findViewById(R.id.average_myaku);
        averageWeight = view.findViewById(R.id.average_weight);
        maxMorning = view.findViewById(R.id.max_morning);
        maxNight = view.findViewById(R.id.max_night);
        maxMyaku = view.findViewById(R.id.max_myaku);
        maxWeight = view.findViewById(R.id.max_weight);
        changeMorning = view.findViewById(R.id.change_morning);
        changeNight = view.findViewById(R.id.change_night);
        changeMyaku = view.findViewById(R.id.change_myaku);
        changeWeight = view.findViewById(R.id.change_weight);
        otherMe = view.findViewById(R.id.other_me);
        otherKusuri = view.findViewById(R.id.other_kusuri);
        otherWhatMe = view.findViewById(R.id.other_what_me);

        // メールアイコンクリック時
        mail.setOnClickListener(v -> clickMail());

        // スピナーから表示したい期間を選択した時
        term.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved before the logging check, so even the programmatic first
                // selection is stored and restored at the next onCreateView.
                SharedPreferences.Editor rt = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).edit();
                rt.putInt("LAST_TERM", position);
                rt.apply();

                if (mInitialSelect) {
                    mInitialSelect = false;
                } else {
                    // The spinner was filled from this same array, so position indexes the label
                    // the user sees.
                    String detail = getResources().getStringArray(R.array.term_report)[position];
                    List<EventParamString> values = new ArrayList<>();
                    values.add(new EventParamString(EventParamKey.DETAIL, detail));
                    NumericalReportEvent.tap_数値レポート_レポート期間.sendLog(values);
                    PRAnalytics.getInstance().log("ユーザー操作", "数値レポート_" + detail + "_タップ", "");
                }
                // データの表示
                showData(getView());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Opens NoteFragment with a URL argument in tab_content and adds it to the back stack
        // under "note", so Back returns to this report.
        otherWhatMe.setOnClickListener(v -> {
            // Fragmentにデータを渡す為のBundle
            Bundle bundle = new Bundle();
            bundle.putString("URL", "https://app-content.example/uploads/app_ads/ketsuatsu/1214.html");
            // Fragmentインスタンスを生成
            NoteFragment noteFragment = new NoteFragment();
            // Fragmentにデータを設定
            noteFragment.setArguments(bundle);

            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.tab_content, noteFragment, "note")
                    .addToBackStack("note")
                    .commit();
        });

        // レポートの期間選択
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner);
        // ドロップダウンのレイアウトの指定
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        String[] array = getResources().getStringArray(R.array.term_report);
        for (int i = 0; i < array.length; i++) {
            adapter.add(array[i]);
        }
        term.setAdapter(adapter);

        // Defaults to position 0 when no term has been saved yet.
        int lastSelectedTermCount = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_TERM", 0);
        // The listener may also fire for this programmatic selection; mInitialSelect keeps that
        // call from being logged.
        term.setSelection(lastSelectedTermCount);
        // データの表示
        showData(view);

        // Registered here with toMail as the granted callback; clickMail passes this launcher on
        // to requestCSVPermission.
        launcher = Permissions.Companion.requestPermissionLauncher(Permissions.Permission.CSV, () -> {
            // CSVをメールで送信
            toMail();
            return Unit.INSTANCE;
        }, this);
        return view;
    }

    /**
     * Lists the term_report_mail entries. The picked index is logged, then stored as the mail
     * icon's tag, which is the only way toMail learns it, and then CSV permission is requested
     * with toMail as the callback.
     */
    private void clickMail() {
        // ダイアログ表示
        AlertDialog csvDialog = new AlertDialog.Builder(getContext())
                .setItems(R.array.term_report_mail, (dialog, which) -> {
                    String[] strings = getResources().getStringArray(R.array.term_report_mail);
                    List<EventParamString> values = new ArrayList<>();
                    values.add(new EventParamString(EventParamKey.DETAIL, strings[which]));
                    NumericalReportEvent.tap_数値レポート_送信期間.sendLog(values);
                    // Must be set before the permission request, because toMail reads the tag
                    // whether it runs immediately or later through the launcher.
                    mail.setTag(which);
                    Permissions.Companion.requestCSVPermission(requireContext(), launcher, () -> {
                        // CSVをメールで送信
                        toMail();
                        return Unit.INSTANCE;
                    });

                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();

        // The window exists only after create(), so gravity is changed between create() and
        // show().
        WindowManager.LayoutParams lp = csvDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        csvDialog.getWindow().setAttributes(lp);
        csvDialog.show();
    }

    /**
     * Reloads the report for the spinner's current position. A null ClassCSV shows dashes with
     * each unit, and "-.-" for the weight change. Otherwise each value is joined with its unit;
     * for example getMHA() 130 and getMLA() 85 give "130/85" followed by ketsuatsu_unit_2.
     */
    private void showData(View view) {
        // 指定した日付範囲を取得
        termDto = CalendarUtil.getTerm(term.getSelectedItemPosition());

        // 表示データ
        int uid = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1);
        AppDatabase2 db = new AppDatabase2(getActivity());
        // Kept in the field so a later export can name the CSV after this user.
        user = db.selectUserById(uid);
        ClassCSV data = db.getCSVdata(requireActivity(), uid, termDto);

        if (data == null) {
            reportTerm.setText(R.string.report_no_data);
            averageMorning.setValue("- " + getResources().getString(R.string.ketsuatsu_unit_2));
            averageNight.setValue("- " + getResources().getString(R.string.ketsuatsu_unit_2));
            averageMyaku.setValue("- " + getResources().getString(R.string.myaku_unit_2));
            averageWeight.setValue("- " + getResources().getString(R.string.weight_unit_2));
            maxMorning.setValue("- " + getResources().getString(R.string.ketsuatsu_unit_2));
            maxNight.setValue("- " + getResources().getString(R.string.ketsuatsu_unit_2));
            maxMyaku.setValue("- " + getResources().getString(R.string.myaku_unit_2));
            maxWeight.setValue("- " + getResources().getString(R.string.weight_unit_2));
            changeMorning.setValue("- " + getResources().getString(R.string.ketsuatsu_unit_2));
            changeNight.setValue("- " + getResources().getString(R.string.ketsuatsu_unit_2));
            changeMyaku.setValue("- " + getResources().getString(R.string.myaku_unit_2));
            changeWeight.setValue( "-.- " + getResources().getString(R.string.weight_unit_2));
            otherMe.setValue("- " + getResources().getString(R.string.ketsuatsu_unit_2));
            otherKusuri.setValue("- " + getResources().getString(R.string.report_other_kusuri_unit));
            // otherWhatMe is cleared in both branches; it acts as a tappable link rather than a
            // value.
            otherWhatMe.setValue("");
            // 名前の表示
            showUname(view);
        } else {
            averageMorning.setValue(data.getMHA() + "/" + data.getMLA() + getResources().getString(R.string.ketsuatsu_unit_2));
            averageNight.setValue(data.getNHA() + "/" + data.getNLA() + getResources().getString(R.string.ketsuatsu_unit_2));
            averageMyaku.setValue(data.getPA() + getResources().getString(R.string.myaku_unit_2));
            averageWeight.setValue(data.getWA() + getResources().getString(R.string.weight_unit_2));

            maxMorning.setValue(data.getMHM() + "/" + data.getMLM() + getResources().getString(R.string.ketsuatsu_unit_2));
            maxNight.setValue(data.getNHM() + "/" + data.getNLM() + getResources().getString(R.string.ketsuatsu_unit_2));
            maxMyaku.setValue(data.getPM() + getResources().getString(R.string.myaku_unit_2));
            maxWeight.setValue(data.getWM() + getResources().getString(R.string.weight_unit_2));

            changeMorning.setValue(data.getMHC() + "/" + data.getMLC() + getResources().getString(R.string.ketsuatsu_unit_2));
            changeNight.setValue(data.getNHC() + "/" + data.getNLC() + getResources().getString(R.string.ketsuatsu_unit_2));
            changeMyaku.setValue(data.getPC() + getResources().getString(R.string.myaku_unit_2));
            changeWeight.setValue(data.getWC() + getResources().getString(R.string.weight_unit_2));

            otherMe.setValue(data.getDIFF() + getResources().getString(R.string.ketsuatsu_unit_2));
            otherKusuri.setValue(data.getMC() + getResources().getString(R.string.report_other_kusuri_unit));
            otherWhatMe.setValue("");

            // The term label is shown only when data exists; the empty case shows report_no_data
            // instead.
            reportTerm.setText(termDto.get());
            // 名前の表示
            showUname(view);
        }
    }

    /**
     * Reads LAST_UID again and queries the database again, then shows the user name followed by
     * the uname string resource via "%s%s".
     */
    private void showUname(View view) {
        // 名前の表示
        int uid = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1);
        TextView uname = view.findViewById(R.id.uname);
        uname.setText(String.format("%s%s", new AppDatabase2(getActivity()).selectUserById(uid).getUname(), getResources().getString(R.string.uname)));
    }

    /**
     * Shown by toMail when the chosen export range has no records; OK simply dismisses it.
     */
    private void NonRecordDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("記録をしてください");
        alert.setMessage("記録をした後で、メールを送ることが出来ます。");
        alert.setPositiveButton("OK", null);
        alert.setCancelable(true);
        alert.create().show();
    }

    /**
     * Builds and shares the CSV for the export term stored in the mail tag. The Integer cast
     * relies on clickMail having set the tag first.
     */
    private void toMail() {
        int tag = (Integer) mail.getTag();
        int uid = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE).getInt("LAST_UID", -1);
        AppDatabase2 db = new AppDatabase2(getActivity());

        int first = 0;
        // Only for tag 5 is the user's first data date fetched and passed to getCSVTerm; every
        // other tag passes 0.
        if (tag == 5) {
            first = db.getDataFirstDate(uid);
        }

        // 指定した日付範囲を取得
        termDto = CalendarUtil.getCSVTerm(tag, first);

        // 表示データ
        ClassCSV data = db.getCSVdata(requireActivity(), uid, termDto);

        // Exports only when the range has records; otherwise the user is asked to record first.
        if (data == null) {
            // データがなかったら、ダイアログ表示
            NonRecordDialog();
        } else {

            // CSV作成
            outputCsv(data, user);
            // CSVをキャッシュ領域にコピー
            File outputFile = new File(CommonUtil.getCacheDirPath(requireContext()), fileName);
            try {
                // A failed copy shows a toast and returns before any intent is built.
                CommonUtil.copy(sendFile, outputFile);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "レポートを送信できませんでした", Toast.LENGTH_LONG).show();
                return;
            }
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(requireContext(), "jp.co.fenvelin.android.bpnote.fileprovider", outputFile);
            // CSVデータの添付の為のメール送信の画面を表示
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The subject and body both end with the export term label from termDto.
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.report_mail_subject) + termDto.get());
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.report_mail_text) + termDto.get());
            // CSVファイルを添付
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(intent);
        }
    }

    /**
     * Builds the report text with CRLF line endings: the name, then the average, max, change and
     * other sections (each a heading row followed by label-and-value rows), then pulse,
     * temperature and condition blocks taken as preformatted strings from ClassCSV. It then writes
     * the text to sendFile.
     */
    private void outputCsv(ClassCSV data, UserTbl user) {
        StringBuilder outputText = new StringBuilder();

        // CSV用のデータ作成
        // 氏名
        outputText.append(data.getName()).append("\r\n");
        // 平均
        outputText.append(getResources().getString(R.string.report_file_ave)).append("\r\n");
        outputText.append(getResources().getString(R.string.report_file_ave_morning)).append(data.getMHA()).append(",").append(data.getMLA()).append("\r\n");
        outputText.append(getResources().getString(R.string.report_file_ave_night)).append(data.getNHA()).append(",").append(data.getNLA()).append("\r\n");
        outputText.append(getResources().getString(R.string.report_file_ave_myaku)).append(data.getPA()).append("\r\n");
        outputText.append(getResources().getString(R.string.report_file_ave_weight)).append(data.getWA()).append("\r\n");
        // 最高・最低
        outputText.append(getResources().getString(R.string.report_file_max)).append("\r\n");
        outputText.append(getResources().getString(R.string.report_file_max_morning)).append(data.getMHM()).append(",").append(data.getMLM()).append("\r\n");
        outputText.append(getResources().getString(R.string.report_file_max_night)).append(data.getNHM()).append(",").append(data.getNLM()).append("\r\n");
        // The max pulse and max weight rows end with a trailing comma, unlike the average rows.
        outputText.append(getResources().getString(R.string.report_file_max_myaku)).append(data.getPM()).append(",\r\n");
        outputText.append(getResources().getString(R.string.report_file_max_weight)).append(data.getWM()).append(",\r\n");
        // 変化
        outputText.append(getResources().getString(R.string.report_file_chg)).append("\r\n");
        outputText.append(getResources().getString(R.string.report_file_chg_morning)).append(data.getMHC()).append(",").append(data.getMLC()).append("\r\n");
        outputText.append(getResources().getString(R.string.report_file_chg_night)).append(data.getNHC()).append(",").append(data.getNLC()).append("\r\n");
        outputText.append(getResources().getString(R.string.report_file_chg_myaku)).append(data.getPC()).append("\r\n");
        outputText.append(getResources().getString(R.string.report_file_chg_weight)).append(data.getWC()).append("\r\n");
        // その他
        outputText.append(getResources().getString(R.string.report_file_other)).append("\r\n");
        outputText.append(getResources().getString(R.string.report_file_other_me)).append(data.getDIFF()).append("\r\n");
        // getMC() and getMS() share one row, and a blank line separates the summary from the
        // detail blocks.
        outputText.append(getResources().getString(R.string.report_file_other_kusuri)).append(data.getMC()).append(",").append(data.getMS()).append("\r\n\r\n");
        // 脈
        outputText.append(getResources().getString(R.string.report_mail_add_text01)).append("\r\n");
        outputText.append(getResources().getString(R.string.report_mail_add_text02)).append("\r\n");
        outputText.append(data.getPulsSTR());
        outputText.append("\r\n");
        // 体温
        outputText.append(getResources().getString(R.string.report_mail_add_text07)).append("\r\n");
        outputText.append(getResources().getString(R.string.report_mail_add_text08)).append("\r\n");
        outputText.append(data.getTempSTR());
        outputText.append("\r\n");
        // 体調
        outputText.append(getResources().getString(R.string.report_mail_add_text04)).append("\r\n");
        outputText.append(getResources().getString(R.string.report_mail_add_text05)).append("\r\n");
        outputText.append(data.getCondSTR());

        File dir;
        // Android29以上はgetExternalFilesDir()で行う
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            dir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        } else {
            dir = Environment.getExternalStorageDirectory();
        }
        // CSVファイル作成
        File csvDir = new File(dir, "Android/data/" + requireActivity().getPackageName() + "files");
        if (!csvDir.exists()) {
            csvDir.mkdirs();
        }
        // %d needs getFirst() and getLast() to be integral; for example 100 and 200 give
        // "<uname>_100-200.csv". An existing file with that name is overwritten.
        fileName = String.format("%s_%d-%d.csv", user.getUname(), termDto.getFirst(), termDto.getLast());
        sendFile = new File(csvDir, fileName);

        OutputStreamWriter osw;
        try {
            // Written in the MS932 charset rather than the platform default.
            osw = new OutputStreamWriter(new FileOutputStream(sendFile), "MS932");
            osw.write(outputText.toString());
            osw.write("");
            osw.flush();
            osw.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
