/*
 * Draws the support tab's graph of weight and body-fat records for a chosen period, shows today's
 * Google Fit step count, and opens the stretch, walkthrough, sleep-notice and step-setting screens
 * as overlays. onViewCreated first calls init, which sets currentCal to now, and then wires the
 * spinner and buttons. The spinner callback and the arrow buttons call showLineGraph, which reads
 * records for the current term from AppDatabase2 and replaces the view on the canvas. Arrow taps
 * also pass the new anchor date to the SupportTabFragment tagged "support", and that fragment can
 * send a date back through changeMotionGraphPeriod(String). Step counts load through setStep once
 * Fit is installed and access is granted, either at view creation or after the permission result.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.bpnote.databinding.FragmentMotionGraphBinding
import jp.co.fenvelin.android.bpnote.dialog.GoogleFitDialog
import jp.co.fenvelin.android.bpnote.dialog.SettingStepDialog
import jp.co.fenvelin.android.bpnote.fragment.DailyCampaignFragment
import jp.co.fenvelin.android.bpnote.fragment.DailyStretchFragment
import jp.co.fenvelin.android.bpnote.fragment.SleepGraphNotifyFragment
import jp.co.fenvelin.android.bpnote.fragment.SupportTabFragment
import jp.co.fenvelin.android.bpnote.fragment.SupportWalkThroughPage1Fragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.SupportEvent
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.model.RecordTbl
import jp.co.fenvelin.android.bpnote.model.SupportLineGraphData
import jp.co.fenvelin.android.bpnote.model.TermDto
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil
import jp.co.fenvelin.android.bpnote.utils.CampaignUtil
import jp.co.fenvelin.android.bpnote.utils.GoogleFitAccessResolver
import jp.co.fenvelin.android.bpnote.view.SupportLineGraphView

class MotionGraphFragment : GA4Fragment(), AdapterView.OnItemSelectedListener {
    internal lateinit var binding: FragmentMotionGraphBinding

    /**
     * Anchor date of the graph; CalendarUtil.getTerm derives the shown range from it, and the
     * arrows move it by one term length.
     */
    lateinit var currentCal: Calendar
    /**
     * Built once in init and given to every new graph view, so each replacement fills the canvas.
     */
    var params: FrameLayout.LayoutParams? = null


    //最初のスピナー選択を判定するフラグ
    private var isSpinnerFirst = true


    /**
     * Inflates with the fragment's own layoutInflater and ignores container; binding must be set
     * here because onViewCreated and every listener read it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentMotionGraphBinding.inflate(layoutInflater)
        return binding.root

    }

    /**
     * Must run before any graph is drawn, because it resets currentCal to the present moment.
     */
    private fun init() {
        PRAnalytics.getInstance().log("ユーザー操作", "サポート表示", "")
        params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        currentCal = Calendar.getInstance()

        //ストレッチの吹き出しは前回表示日より後の日付の場合のみ表示
        val hukidashi = binding.viewHukidashi?.hukidashi
        // The bubble is hidden first and shown only when the stored display day is strictly
        // earlier than today; with no stored value the default 0 makes that calendar the epoch.
        hukidashi?.setVisibility(View.GONE)
        val shared = WrapperShared(context)
        val lastDisplayDate = shared.getLong("CURRENT_STRETCH_DISPLAY_DATE", 0L)
        val lastDisplayCal = Calendar.getInstance()
        lastDisplayCal.setTimeInMillis(lastDisplayDate)
        if (CalendarUtil.getIntDate(lastDisplayCal) < CalendarUtil.getIntDate(Calendar.getInstance())) {
            hukidashi?.setVisibility(View.VISIBLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init has to run before the spinner listener is attached, since the listener's first call
        // draws the graph from currentCal.
        init()

        val context = context
        if (context != null) {
            val adapter = ArrayAdapter.createFromResource(
                context, R.array.term_support, R.layout.spinner_support
            )
            adapter.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.term.setAdapter(adapter)
        }
        // No graph is drawn directly in this method; the spinner reports this initial selection
        // through onItemSelected, and that first call draws it.
        binding.term.setSelection(0)
        binding.term.setOnItemSelectedListener(this)
        // Placeholder text that stays until setStep receives today's count.
        binding.hosuu.setText("ーー")
        binding.setting.setText(R.string.support_hosuu_setting)
        binding.setting.setEnabled(true)

        //端末にgoogleFitがインストールされているか（NULLは非インストール）
        if (requireContext().packageManager.getLaunchIntentForPackage("com.google.android.apps.fitness") != null) {
            // Steps are read only when the Fit app is installed and access was saved as granted;
            // otherwise the setting button stays enabled so the user can link it.
            val application = requireActivity().applicationContext
            //歩数アクセスが許可されているか判定
            if (GoogleFitAccessResolver.getIsFitAccess(application)) setStep()
        }

        //初回はウォークスルーを表示し、以降は設定に応じて睡眠グラフのお知らせを表示する
        val shared = WrapperShared(requireContext())
        // Read from the "Kouketsuatsu" preferences and defaults to true, so the sleep-graph notice
        // shows unless the flag was turned off.
        var isShowSleepGraph =
            requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
                .getBoolean("SLEEP_GRAPH_NOTIFY", true)

        // On the first visit the walkthrough is added and the flag saved at once, and the sleep
        // notice is skipped. This means one view creation adds at most one of the two overlays.
        if (!shared.getBoolean("ABOUT_SUPPORT_SHOWN", false)) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.content, SupportWalkThroughPage1Fragment.Companion.newInstance())
                .addToBackStack(null).commit()
            shared.saveBoolean("ABOUT_SUPPORT_SHOWN", true)
            isShowSleepGraph = false
        }
        if (isShowSleepGraph) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.content, SleepGraphNotifyFragment.Companion.newInstance())
                .addToBackStack(null).commit()
        }

        // Picks the campaign screen during a campaign term and the normal stretch screen
        // otherwise. The bubble is hidden only on the current view, and no display date is saved
        // here.
        binding.dailyStretch.setOnClickListener {
            var nextScreen: Fragment
            nextScreen = if (CampaignUtil.isCampaignTerm()) {
                DailyCampaignFragment.Companion.newInstance()
            } else {
                DailyStretchFragment.Companion.newInstance()
            }
            requireActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.content, nextScreen).addToBackStack(null).commit()
            val hukidashi = binding.viewHukidashi?.hukidashi
            hukidashi?.setVisibility(View.GONE)
        }
        // Spinner positions 0 to 4 mean one week, one month, three months, six months and one
        // year. For example, at position 2 one tap moves currentCal back three months, and then
        // the graph is redrawn and the parent is told.
        binding.supportLeft.setOnClickListener {
            when (binding.term.getSelectedItemPosition()) {
                0 -> currentCal.add(Calendar.DAY_OF_YEAR, -7)
                1 -> currentCal.add(Calendar.MONTH, -1)
                2 -> currentCal.add(Calendar.MONTH, -3)
                3 -> currentCal.add(Calendar.MONTH, -6)
                4 -> currentCal.add(Calendar.MONTH, -1 * 12)
            }
            showLineGraph()
            changeMotionGraphPeriod()
        }
        //歩数の設定ボタン押された時のアクション
        binding.setting.setOnClickListener {
            // Both taps are logged before branching, so they count whether or not Fit is
            // installed.
            SupportEvent.tap_サポート_歩数を設定する.sendLog()
            PRAnalytics.getInstance().log("ユーザー操作", "歩数を設定するボタンを押した回数", "")
            //端末にgoogleFitがインストールされているか（NULLは非インストール）
            if (requireContext().packageManager.getLaunchIntentForPackage("com.google.android.apps.fitness") == null) { //フロートで導入画面へ誘導
                // Without the Fit app an install-guide overlay is shown; with it, the step-setting
                // overlay opens.
                requireActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, GoogleFitDialog.newInstance())
                    .addToBackStack(null).commit()
                //ダイアログを出力
            } else {
                PRAnalytics.getInstance().log("ユーザー操作", "歩数連携した人", "")
                requireActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, SettingStepDialog.newInstance())
                    .addToBackStack(null).commit()
                //GoogleFitで連携してもフロートダイアログを出力
            }
        }

        // Mirrors the left arrow with the same offsets per position; the swapped order of cases 3
        // and 2 has no effect on the result.
        binding.supportRight.setOnClickListener {
            when (binding.term.getSelectedItemPosition()) {
                0 -> currentCal.add(Calendar.DAY_OF_YEAR, 7)
                1 -> currentCal.add(Calendar.MONTH, 1)
                3 -> currentCal.add(Calendar.MONTH, 6)
                2 -> currentCal.add(Calendar.MONTH, 3)
                4 -> currentCal.add(Calendar.MONTH, 1 * 12)
            }
            showLineGraph()
            changeMotionGraphPeriod()
        }
    }

    /**
     * Does nothing when no fragment is tagged "support". Otherwise it sends currentCal as a
     * yyyyMMdd string.
     */
    private fun changeMotionGraphPeriod() {
        val fragment: Fragment? = requireActivity().getSupportFragmentManager().findFragmentByTag("support")
        if (fragment != null) {
            val format = SimpleDateFormat("yyyyMMdd")
            val strDate: String = format.format(currentCal.getTime())
            (fragment as SupportTabFragment).changeMotionGraphPeriod(strDate)
        }
    }

    /**
     * Entry point for the parent; it redraws but does not call back to the parent, so the two
     * fragments don't bounce updates. A string that is not in yyyyMMdd form makes parse throw
     * ParseException.
     */
    fun changeMotionGraphPeriod(date: String) {
        val format = SimpleDateFormat("yyyyMMdd")
        val calendar = format.parse(date)
        currentCal.setTime(calendar!!)
        showLineGraph()
    }

    //Googleのアクセスの結果をここに受け取る
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result carrying the Fit permission request code is handled. It saves access
        // as granted, refreshes the analytics user properties, and then loads steps.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                GoogleFitAccessResolver.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE -> {
                    GoogleFitAccessResolver.saveFitAccessEnabled(requireContext(), true)

                    //自由ログ設定（google連携したフラグ）
                    val context = context
                    if (context != null) UserProperties().initAllProperties(context)
                    PRAnalytics.getInstance().setIsFitAccessToProperty()

                    setStep()
                }
            }
        }
    }

    /**
     * The first call comes from the initial setSelection, and it draws the graph without logging.
     * Later calls send the GA4 event with the label for index 0 to 4, and any other index throws.
     * currentCal is kept, so switching term recentres on the same anchor.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
        if (isSpinnerFirst) {
            isSpinnerFirst = false
        } else {
            val event = EventParamString(
                EventParamKey.DETAIL,
                if (index == 0) "1週間" else if (index == 1) "1ヶ月" else if (index == 2) "3ヶ月" else if (index == 3) "6ヶ月" else if (index == 4) "1年" else throw IllegalArgumentException(
                    "not match tap_サポート_グラフの期間 index"
                )
            )
            SupportEvent.tap_サポート_グラフの期間.sendLog(listOf(event))
            when (index) {
                0 -> PRAnalytics.getInstance().log("ユーザー操作", "サポートグラフ_1週間_タップ", "")
                1 -> PRAnalytics.getInstance().log("ユーザー操作", "サポートグラフ_1ヶ月_タップ", "")
                2 -> PRAnalytics.getInstance().log("ユーザー操作", "サポートグラフ_3ヶ月_タップ", "")
                3 -> PRAnalytics.getInstance().log("ユーザー操作", "サポートグラフ_6ヶ月_タップ", "")
                4 -> PRAnalytics.getInstance().log("ユーザー操作", "サポートグラフ_1年間_タップ", "")
            }
        }
        showLineGraph()
    }

    /**
     * Each call discards the previous graph view and builds a new one, so repeated arrow taps
     * don't stack views.
     */
    private fun showLineGraph() {
        binding.canvas.removeAllViews()
        val view = SupportLineGraphView(requireActivity())
        val term: TermDto = CalendarUtil.getTerm(binding.term.getSelectedItemPosition(), currentCal)
        binding.date.text = getDateTerm(binding.term.getSelectedItemPosition(), term)
        val shared = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        // Uses the last user id from preferences, or -1 when none is stored.
        val uid = shared.getInt("LAST_UID", -1)
        val db = AppDatabase2(activity)
        db.selectUserById(uid)
        // Records come back keyed by date string, and only those between the term bounds are
        // added.
        val entries: Map<String, RecordTbl> = db.selectRecordRange(uid, term.first, term.last)
        val data = SupportLineGraphData(
            binding.term.getSelectedItemPosition(), "" + term.first, "" + term.last
        )
        val start = "" + term.first
        val end = "" + term.last
        for (key in entries.keys) {
            // Compared as strings, so the range check follows date order only when keys and bounds
            // share one fixed-width digit format.
            if (key < start || key > end) continue
            val record: RecordTbl = entries[key]!!
            data.add(key, 0, record.weight, record.bodyFat)
        }
        view.setData(data)
        view.layoutParams = params
        binding.canvas.addView(view)
    }

    //特定のアクションに関連づけたい時
    fun fitAccess() {
        GoogleFitAccessResolver.fitAccessResolve(this)
    }

    //今日の歩数を取得して表示し、続けて過去6日分の歩数を取得する
    private fun setStep() {
        // Shared with the six-day closure so it can combine today's count with the earlier days.
        val todaySteps = AtomicReference<Int?>(0)
        // Disabled while counts load. It is re-enabled only on the failure path, so after success
        // linking can't be started again from here.
        binding.setting.setEnabled(false)

        // Skipped when the fragment is detached, because requireActivity would throw.
        if (!isAdded()) {
            return
        }
        val application: Context = requireActivity().getApplicationContext()
        GoogleFitAccessResolver.getTodayStepCount(application, todayStep@{ integer: Int? ->
            binding.hosuu.setText(integer.toString())
            // The null check here throws when Fit returns no count; the text above has already
            // been set by then.
            todaySteps.set(integer!!)
            binding.setting.setEnabled(false)

            // Checked again because the callback can arrive after the fragment is detached.
            if (!isAdded()) {
                return@todayStep
            }
            val application: Context = requireActivity().getApplicationContext()
            // Chains the fetch for the previous six days after today's count. The two closures get
            // the shared reference and this fragment to handle success and failure.
            GoogleFitAccessResolver.getTotalStepCount6days(
                application,
                MotionGraphFragmentSetStepClosure1x1(todaySteps, this@MotionGraphFragment),
                MotionGraphFragmentSetStepClosure1x2(this@MotionGraphFragment)
            )
        }) { exception: Exception ->
            showAlert()
            // Failure shows the relink instructions and lets the user retry setting steps.
            binding.setting.setEnabled(true)
        }
    }

    /**
     * Does nothing while detached, because a dialog needs a context.
     */
    fun showAlert() {
        val context = context
        if (context != null) {
            val builder = AlertDialog.Builder(context)
                .setMessage("設定から歩数の設定を選択しGoogleFit連携をOFFからONにしてください。")
                .setNeutralButton(R.string.close_button, null)
            builder.create().show()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * The year term (mode 4) uses "yyyy/M", giving "yyyy/M〜yyyy/M", while the other modes give
     * "M/d〜M/d". Both ends are converted from the TermDto bounds through
     * CalendarUtil.getTimeInMillis.
     */
    private fun getDateTerm(mode: Int, dto: TermDto): String {
        var fmt = "M/d"
        if (mode == 4) fmt = "yyyy/M"
        return (SimpleDateFormat(fmt).format(CalendarUtil.getTimeInMillis(dto.first)).toString()
                + "〜" + SimpleDateFormat(fmt).format(CalendarUtil.getTimeInMillis(dto.last)))
    }

    /**
     * Returns no screen name to GA4Fragment.
     */
    override fun screenName(): Nothing? {
        return null
    }

    companion object {
        /**
         * Takes no arguments; all state is set up again in onViewCreated.
         */
        fun newInstance(): MotionGraphFragment {
            return MotionGraphFragment()
        }
    }
}
