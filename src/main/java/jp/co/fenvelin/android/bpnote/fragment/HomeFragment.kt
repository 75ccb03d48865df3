/*
 * Hosts the home screen's bottom tab bar and swaps the tab's screen into R.id.tab_content through
 * the activity's fragment manager, with each tab click first clearing the back stack. On a fresh
 * start it shows the calendar screen, passes on the measurement-push flag, and schedules
 * follow-up, weekly and monthly report notifications through AlarmReceiver.
 * INSTALL_DATE_TIME_IN_MILLIS, saved on first boot, is the base date for that scheduling and for
 * the report and thanks dialogs. On every resume, and whenever the calendar tab is selected,
 * showAlwaysDialog tries the agree, monthly, weekly and thanks dialogs in that order and stops at
 * the first one it shows. Across recreation it saves the visible fragment under "temp" and the tab
 * under "current_type", and onViewCreated restores them.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.navdrawer.SimpleSideDrawer
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.bpnote.databinding.FragmentHomeBinding
import jp.co.fenvelin.android.bpnote.dialog.BloodPressureThanksDialog
import jp.co.fenvelin.android.bpnote.dialog.BloodPressureThanksType
import jp.co.fenvelin.android.bpnote.dialog.CommonDialog
import jp.co.fenvelin.android.bpnote.dialog.MonthlyReportDialog
import jp.co.fenvelin.android.bpnote.dialog.WeeklyReportDialog
import jp.co.fenvelin.android.bpnote.fragment.setting.SettingFragment
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.receive.AlarmReceiver
import jp.co.fenvelin.android.bpnote.receive.ReportPushType
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil
import jp.co.fenvelin.android.bpnote.utils.Logger
import jp.co.fenvelin.android.bpnote.utils.SlideViewUtil
import jp.co.fenvelin.android.bpnote.utils.UserUtils
import jp.co.fenvelin.android.bpnote.viewmodel.HomeViewModel
import jp.co.fenvelin.android.common.agreedialog.AgreeDialog
import jp.co.fenvelin.android.common.agreedialog.ViewExtensions

// ホーム画面
// 画面下部のタブで各画面を切り替える

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    /**
     * Supplies fetchAgreeDialogJsonIfNeed, called in onViewCreated, and the client whose JSON
     * isShowAgreeDialog reads later.
     */
    private val homeViewModel: HomeViewModel by viewModels()

    /**
     * Assigned first thing in onCreateView, because selectTab, called later in that method, reads
     * the tab views through it.
     */
    private lateinit var binding: FragmentHomeBinding

    /**
     * Stays false until the first onResume, so the selectTab call in onCreateView cannot open
     * dialogs before the fragment is resumed.
     */
    private var isOnResumeFirst: Boolean = false

    /**
     * Refreshed from default_graph_num only when the graph tab is tapped; onSaveInstanceState maps
     * 0 to 8 onto the same tags that showGraph uses.
     */
    var mGraphNum = 0

    /**
     * Holds one of the TAB_TYPE constants; it is written to the state bundle as "current_type" and
     * read back in onViewCreated.
     */
    private var mCurrentTab = TAB_TYPE_CALENDAR

    /**
     * Built together with mSlidingMenu in setSlideView, which treats null here as "not built yet".
     */
    var mSlideViewUtil: SlideViewUtil? = null

    /**
     * Has no value until setSlideView runs; reading it earlier throws, because it is lateinit.
     */
    lateinit var mSlidingMenu: SimpleSideDrawer

    /**
     * homeFragment initView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The single-argument inflate does not attach to the container; the root is returned at
        // the end of this method.
        binding = FragmentHomeBinding.inflate(layoutInflater)

        // Push通知時の対応
        val fragmentManager: FragmentManager = requireActivity().supportFragmentManager

        // Only on first creation; after recreation, onViewCreated restores the saved child from
        // the "temp" entry instead.
        if (savedInstanceState == null) {

            // Gives false when there are no arguments or the key is absent.
            val isPressureMeasurePush:Boolean = arguments?.getBoolean(ReportPushType.MEASUREMENT_TIME.name, false) ?: false

            Logger.d("### 血圧の計測時刻お知らせ通知経由:[" + isPressureMeasurePush + "]  ###")
            val calendarFragment = CalendarFragment()
            val bundle = Bundle()
            bundle.putBoolean(ReportPushType.MEASUREMENT_TIME.name, isPressureMeasurePush)
            calendarFragment.arguments = bundle
            // The "calendar" tag matches the lookup in onSaveInstanceState, so this screen can be
            // saved and restored.
            fragmentManager.beginTransaction().replace(
                R.id.tab_content,
                calendarFragment,
                "calendar"
            ).commit()
        }
        // 画面切り替え選択
        selectTab(mCurrentTab)

        // The prefs behind this wrapper hold the install time and the one-shot dialog flags used
        // across this class.
        val shared = WrapperShared(context)

        // update_boot_first が true のときだけ目標値の変換と初回通知の予約を行う
        Logger.d("### UPDATE_BOOT_FIRST:[" + shared.getBoolean("update_boot_first", true) + "] ###")
        // The default is true, so a missing key counts as first boot.
        if (shared.getBoolean("update_boot_first", true)) {
            UserUtils.convertMokuhyo(context)
            // インストール日時を保存する
            val installCalendar = Calendar.getInstance()
            // This value is the base for installDateAfter8 below, for the weekly and monthly
            // dialog checks, and for the thanks-dialog windows.
            shared.saveLong("INSTALL_DATE_TIME_IN_MILLIS", installCalendar.timeInMillis)

            // 2日後の18時から順に通知を予約する
            val partialCalendar = Calendar.getInstance()
            // The one Calendar is shifted again before each later call, so the offsets add up:
            // installed on the 10th, the alarms land at 18:00 on the 12th (DAYS_3), the 14th
            // (DAYS_5), the 16th (DAYS_7) and the 20th (DAYS_11).
            partialCalendar.add(Calendar.DATE, 2)
            partialCalendar.set(Calendar.HOUR_OF_DAY, 18)
            partialCalendar.set(Calendar.MINUTE, 0)
            partialCalendar.set(Calendar.SECOND, 0)
            AlarmReceiver.scheduleNotification(
                requireContext(),
                partialCalendar,
                ReportPushType.DAYS_3
            )

            // Two more days from the DAYS_3 time; the four add calls must keep this order for the
            // cumulative offsets to hold.
            partialCalendar.add(Calendar.DATE, 2)
            AlarmReceiver.scheduleNotification(
                requireContext(),
                partialCalendar,
                ReportPushType.DAYS_5
            )

            partialCalendar.add(Calendar.DATE, 2)
            AlarmReceiver.scheduleNotification(
                requireContext(),
                partialCalendar,
                ReportPushType.DAYS_7
            )

            // Four days here rather than two, so DAYS_11 lands ten days after install day.
            partialCalendar.add(Calendar.DATE, 4)
            AlarmReceiver.scheduleNotification(
                requireContext(),
                partialCalendar,
                ReportPushType.DAYS_11
            )
        }

        // false when the key is missing, so the update-info dialog shows once per install.
        val isShowUpdateMokuhyouDialog: Boolean =
            shared.getBoolean("IS_SHOWN_UPDATE_MOKUHYOU_DIALOG", false)
        if (!isShowUpdateMokuhyouDialog) {

            // The flag is saved before the transaction, so a crash or leaving mid-dialog does not
            // show it again.
            shared.saveBoolean("IS_SHOWN_UPDATE_MOKUHYOU_DIALOG", true)

            // Added to R.id.content, above the tab content, and placed on the back stack so Back
            // closes it.
            requireActivity().supportFragmentManager
                .beginTransaction()
                .add(R.id.content, CommonDialog.newInstance(), "update_info")
                .addToBackStack(null)
                .commit()
        }

        // 週間レポート通知の予約
        val installDateAfter8 =
            CalendarUtil.dateAdd(shared.getLong("INSTALL_DATE_TIME_IN_MILLIS", -1), 8)
        // Moves to the Sunday of the current week as the locale defines it, then one week on; the
        // int date of that Sunday is compared with install day plus eight.
        val weekPushCalendar = Calendar.getInstance()
        weekPushCalendar.apply {
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            add(Calendar.DATE, 7)
        }
        // This date and the dateAdd results are compared as yyyyMMdd-style integers, the same form
        // the thanks dialog parses with substring.
        val weekPushDay: Int = CalendarUtil.getIntDate(weekPushCalendar)

        Logger.d("### weekPushDay:[" + weekPushDay + "] installDateAfter8:[" + installDateAfter8 + "] ###")
        // If that Sunday is at least eight days after install, the alarm is set for 18:00 that
        // day. Example: installed on the 1st gives installDateAfter8 = the 9th, so a Sunday on the
        // 7th falls to the else branch.
        if (weekPushDay >= installDateAfter8) {
            weekPushCalendar.apply {
                set(Calendar.HOUR_OF_DAY, 18)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            AlarmReceiver.scheduleNotification(
                requireContext(),
                weekPushCalendar,
                ReportPushType.WEEK,
            )
        } else {
            // The day is already Sunday, so only the extra seven days take effect: the 7th becomes
            // the 14th at 18:00.
            weekPushCalendar.apply {
                set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                add(Calendar.DATE, 7)
                set(Calendar.HOUR_OF_DAY, 18)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            AlarmReceiver.scheduleNotification(
                requireContext(),
                weekPushCalendar,
                ReportPushType.WEEK,
            )
        }


        // 月間レポート通知の予約。月末の19時に通知する
        val monthPushDay = Calendar.getInstance()
        // Moves to the last day of the current month, for example the 30th in April or the 29th in
        // February of a leap year.
        monthPushDay.set(Calendar.DATE, monthPushDay.getActualMaximum(Calendar.DATE))

        val monthPush: Int = CalendarUtil.getIntDate(monthPushDay)

        Logger.d("### monthPush:[" + monthPush + "] installDateAfter8:[" + installDateAfter8 + "] ###")

        // The "Kouketsuatsu" prefs hold LAST_UID and MONTH_PUSH_DAY, and are read directly rather
        // than through WrapperShared.
        val monthPushPref = requireContext().getSharedPreferences(
            "Kouketsuatsu",
            Context.MODE_PRIVATE
        )

        // Gives -1 when absent, and -1 never equals a date integer.
        val getMonthPushData = monthPushPref.getInt("MONTH_PUSH_DAY", -1)

        // Schedules 19:00 on this month's last day only if that day is eight or more days after
        // install and differs from the stored MONTH_PUSH_DAY; otherwise it moves to next month's
        // last day.
        if (monthPush >= installDateAfter8 && getMonthPushData != monthPush) {

            monthPushDay.apply {
                set(Calendar.HOUR_OF_DAY, 19)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            AlarmReceiver.scheduleNotification(
                requireContext(),
                monthPushDay,
                ReportPushType.MONTH,
            )

        } else {
            // 2日後の月の末日を取得
            monthPushDay.add(Calendar.DATE, 2)
            // Example: on 30 April, two days later is 2 May, and that month's last day gives 31
            // May at 19:00.
            monthPushDay.set(Calendar.DATE, monthPushDay.getActualMaximum(Calendar.DATE))

            monthPushDay.apply {
                set(Calendar.HOUR_OF_DAY, 19)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            AlarmReceiver.scheduleNotification(
                requireContext(),
                monthPushDay,
                ReportPushType.MONTH,
            )
        }

        // onViewCreated then wires the tab listeners on this root's views.
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the agree-dialog JSON fetch early, so that showAlwaysDialog on resume can read
        // it.
        homeViewModel.fetchAgreeDialogJsonIfNeed()

        // 画面回転の時の処理
        if (savedInstanceState != null) {
            // Looks up the fragment stored under "temp" by onSaveInstanceState; the result is null
            // if nothing was stored.
            val fragment = requireActivity().supportFragmentManager.getFragment(
                savedInstanceState,
                "temp"
            )
            if (fragment != null) {

                // The manager may already have re-attached it on restore; replacing again is
                // skipped in that case.
                if (!fragment.isAdded) {
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.tab_content, fragment, fragment.tag)
                        .commit()
                }
            } else {
                // With no saved fragment, the tab area falls back to the calendar screen.
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.tab_content,
                        CalendarFragment(),
                        "calendar"
                    )
                    .commit()
            }

            // Restores the tab highlight so it matches the restored content.
            mCurrentTab = savedInstanceState.getInt("current_type")
            //画面切り替えて選択
            selectTab(mCurrentTab)
        }

        // Push通知時の対応
        if (arguments?.get("key_intent_push") != null) {
            // Any non-null "key_intent_push" argument opens the support tab in place of the
            // calendar screen committed in onCreateView.
            mCurrentTab = TAB_TYPE_SUPPORT

            requireActivity().supportFragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(
                    R.id.tab_content,
                    SupportTabFragment(),
                    "support"
                )
                .commit()

            mCurrentTab = TAB_TYPE_SUPPORT
            //画面切り替えて選択
            selectTab(mCurrentTab)
        }

        // カレンダータブ表示用処理
        binding.tabCalendar?.setOnClickListener {

            // BackStackクリアー
            popBackStackAll()

            // The back-stack pop from popBackStackAll is queued before this commit, so the stack
            // is cleared before the calendar screen replaces the content.
            requireActivity().supportFragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.tab_content, CalendarFragment(), "calendar")
                .commit()

            mCurrentTab = TAB_TYPE_CALENDAR
            //画面切り替えて選択
            selectTab(mCurrentTab)
        }

        // グラフタブ表示用処理
        binding.tabGraph?.setOnClickListener {

            // BackStackクリアー
            popBackStackAll()

            // Tapping the graph tab re-reads the saved graph number, so mGraphNum follows choices
            // made elsewhere.
            val shared = WrapperShared(activity)

            // ここでグラフ番号を取得する
            mGraphNum = shared.getInt("default_graph_num", 0)

            // グラフの目標線についての説明ダイアログ
            val isAboutGraphMokuhyouLineShown: Boolean =
                shared.getBoolean("ABOUT_GRAPH_MOKUHYOU_LINE_SHOWN", false)

            // One-time explanation dialog about the graph's target line, added over the whole
            // content on the back stack.
            if (!isAboutGraphMokuhyouLineShown) {
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(
                        R.id.content,
                        CommonDialog.newInstance(
                            R.layout.dialog_setting_mokuhyou_line
                        )
                    )
                    .addToBackStack(null)
                    .commit()

                // The flag is set after the commit request; from then on, taps on the graph tab go
                // straight to showGraph.
                shared.saveBoolean("ABOUT_GRAPH_MOKUHYOU_LINE_SHOWN", true)
            }

            // The graph screen and the dialog both come from default_graph_num, the same pref read
            // into mGraphNum just above.
            showGraph(requireActivity())

            mCurrentTab = TAB_TYPE_GRAPH
            //画面切り替えて選択
            selectTab(mCurrentTab)
        }

        // サポート用
        binding.tabSupport?.setOnClickListener {
            // BackStackクリアー
            popBackStackAll()

            requireActivity().supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(
                    R.id.tab_content,
                    SupportTabFragment.newInstance(),
                    "support"
                )
                .commit()

            mCurrentTab = TAB_TYPE_SUPPORT
            //画面切り替えて選択
            selectTab(mCurrentTab)
        }

        // レポートタブ表示用処理
        binding.tabReport?.setOnClickListener {
            // BackStackクリアー
            popBackStackAll()

            // Logs the report view to analytics before the screen is swapped.
            PRAnalytics.getInstance()
                .log(
                    "ユーザー操作",
                    "数値レポート_表示",
                    ""
                )

            val reportFragment = ReportFragment()
            requireActivity().supportFragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.tab_content, reportFragment, "report")
                .commit()

            mCurrentTab = TAB_TYPE_REPORT
            //画面切り替えて選択
            selectTab(mCurrentTab)
        }

        // 設定タブ表示用処理
        binding.tabSetting?.setOnClickListener {

            // BackStackクリアー
            popBackStackAll()

            // A new SettingFragment is built on each tap, so earlier settings sub-screens are not
            // kept once the back stack is popped.
            val fragment = SettingFragment()

            requireActivity().supportFragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.tab_content, fragment, "setting")
                .commit()

            mCurrentTab = TAB_TYPE_SETTING
            // 画面切り替えて選択
            selectTab(mCurrentTab)
        }
    }

    /**
     * Goes through every BloodPressureThanksType in turn. A type is skipped when no user is saved
     * (uid -1), when its preName flag is set, or when today falls outside its start..end day
     * window. On the window's first day it also needs the 18:00 check, and AppDatabase2 must
     * report a positive pressure count for the uid from the start date. The loop does not stop
     * after adding a dialog, so every qualifying type adds one, and the result is true if any was
     * added.
     */
    private fun isShowBloodPressureThanksDialog(): Boolean {
        val shared = WrapperShared(context)

        val uid: Int = requireContext().getSharedPreferences(
            "Kouketsuatsu",
            Context.MODE_PRIVATE
        ).getInt("LAST_UID", -1)
        val installDateTime: Long = shared.getLong("INSTALL_DATE_TIME_IN_MILLIS", -1)

        val today = CalendarUtil.today()

        var isDialogShown = false

        for (thanksType: BloodPressureThanksType in BloodPressureThanksType.values()) {

            Logger.d("### BloodPressureThanksType:[" + thanksType + "] ###")
            // Day 1 is install day, hence the -1: installed on the 10th, a type with start 3 opens
            // on the 12th and one with end 5 closes on the 14th.
            val installStartDateAfter = CalendarUtil.dateAdd(installDateTime, thanksType.start - 1)
            val installEndDateAfter = CalendarUtil.dateAdd(installDateTime, thanksType.end - 1)

            Logger.d("### uid:[" + uid + "] preName status:[" + shared.getBoolean(thanksType.preName, false) + "] ###")
            Logger.d("### today:[" + today + "] installStartDateAfter:[" + installStartDateAfter + "] installEndDateAfter:[" + installEndDateAfter + "] ###")
            //－－条件①未ログインor表示済み
            //－－条件②表示期間に当てはまらない
            if ( (uid == -1 || shared.getBoolean(thanksType.preName, false))
                || !(installStartDateAfter <= today && today <= installEndDateAfter)) {
                // The preName flag makes each type a one-time dialog; the window check confines it
                // to its days.
                continue
            }

            // 開始日当日は18:00以降のみ表示する
            var showBloodPressureThanksDialog = true
            // On the first day of the window, the dialog waits until 18:00.
            if (today == installStartDateAfter) {
                val baseCal = Calendar.getInstance()
                val startDate = installStartDateAfter.toString()
                // Splits the yyyyMMdd value into year, month and day; the month gets -1 because
                // Calendar months count from zero. Example: 20240512 gives 2024, 4 (May), 12, at
                // 18:00:00.
                baseCal.set(
                    startDate.substring(0, 4).toInt(),
                    startDate.substring(4, 6).toInt() - 1,
                    startDate.substring(6, 8).toInt(),
                    18,
                    0,
                    0
                )

                Logger.d("### baseCal:[" + baseCal + "] Calendar.getInstance():[" + Calendar.getInstance() + "] ###")
                // Checks that 18:00 against the current time; on days after the start day this
                // stays true.
                showBloodPressureThanksDialog =
                    CalendarUtil.beforeDateTime(baseCal, Calendar.getInstance())
            }

            Logger.d("### " + thanksType.start + " - " + thanksType.end + "日間血圧平均ダイアログ表示 showBloodPressureThanksDialog:[" + showBloodPressureThanksDialog + "] today:[" + today + "] ###")

            //血圧データが1件以上あるか
            if (showBloodPressureThanksDialog && AppDatabase2(context).getPressureCount(
                    uid,
                    installStartDateAfter
                ) > 0
            ) {

                // Stacked over the whole content on the back stack, with the type tag as both the
                // fragment tag and the entry name.
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.content,
                        BloodPressureThanksDialog.newInstance(
                            thanksType,
                            today
                        ),
                        DialogType.THANKS_REPORT.tagName
                    )
                    .addToBackStack(DialogType.THANKS_REPORT.tagName)
                    .commit()

                // 一度showしたのでフラグを立てる
                shared.saveBoolean(thanksType.preName, true)

                isDialogShown = true
            }
        }

        return isDialogShown
    }

    /**
     * Pops back to the first entry inclusive, which empties the whole stack; an empty stack is
     * left alone.
     */
    fun popBackStackAll() {
        val mSup = requireActivity().supportFragmentManager
        if (mSup.backStackEntryCount > 0) {
            val firstFragmentName =
                requireActivity().supportFragmentManager.getBackStackEntryAt(0).name
            // This pop is queued on the manager and runs before the transactions the tab listeners
            // commit right after it.
            requireActivity().supportFragmentManager.popBackStack(
                firstFragmentName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    /**
     * Opens the settings tab, then stacks the family, register and target screens, so that Back
     * walks target → register → family → settings.
     */
    fun skipToMokuHyouFragment() {
        // performClick runs the setting-tab listener at once, so its back-stack clear and
        // SettingFragment commit are queued ahead of the three transactions below.
        binding.tabSetting?.performClick()

        val familyFragment = FamilyFragment()
        val registFragment = RegistFragment()
        val mokuhyouFragment = MokuhyouFragment()

        // -1 is passed on as "UID" when no user has been saved.
        val uid: Int = requireActivity().getSharedPreferences(
            "Kouketsuatsu",
            Context.MODE_PRIVATE
        ).getInt("LAST_UID", -1)
        val bundle = Bundle()
        bundle.putInt("UID", uid)

        // The one Bundle instance is the arguments of both fragments.
        registFragment.arguments = bundle
        mokuhyouFragment.arguments = bundle

        // 家族設定スキップ
        requireActivity().supportFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.tab_content, familyFragment, "setting_family")
            .addToBackStack("setting_family")
            .commit()

        // 登録設定スキップ
        requireActivity().supportFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.tab_content, registFragment, "setting_register")
            .addToBackStack("setting_register")
            .commit()

        // Uses add rather than replace, so the register screen stays under the target screen; the
        // back-stack name equals the tag, which onSaveInstanceState depends on.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(R.id.tab_content, mokuhyouFragment, "setting_mokuhyo")
            .addToBackStack("setting_mokuhyo")
            .commit()
    }

    // タブ選択処理
    private fun selectTab(tabType: Int) {

        // 一旦全部falseにする
        binding.tabCalendar?.isSelected = false
        // Every tab is cleared first, so at most one stays selected; TAB_TYPE_NOTE has no branch
        // and leaves them all cleared.
        binding.tabGraph?.isSelected = false
        binding.tabSupport?.isSelected = false
        binding.tabReport?.isSelected = false
        binding.tabSetting?.isSelected = false

        // 選択された画面を表示する
        when (tabType) {
            TAB_TYPE_CALENDAR -> {
                binding.tabCalendar?.isSelected = true
                // Choosing the calendar tab, from code or a click, re-runs the dialog chain; the
                // Boolean it returns is ignored here.
                showAlwaysDialog()
            }
            TAB_TYPE_GRAPH -> binding.tabGraph?.isSelected = true
            TAB_TYPE_REPORT -> binding.tabReport?.isSelected = true
            TAB_TYPE_SETTING -> binding.tabSetting?.isSelected = true
            TAB_TYPE_SUPPORT -> {
                binding.tabSupport?.isSelected = true
            }
        }
    }

    // 現在のフラグメントを保存
    override fun onSaveInstanceState(outState: Bundle) {
        // Picks the fragment that is showing now: the top back-stack entry, found by using its
        // name as a tag, or else the current tab's fragment by its fixed tag.
        super.onSaveInstanceState(outState)

        // 保存する値の指定
        // バックスタック登録があるか
        var fragment: Fragment?

        val backStackEntryCount = requireActivity().supportFragmentManager.backStackEntryCount

        // バックスタックがある場合は最後に積まれた画面を取得する
        fragment = if (backStackEntryCount > 0) {
            val backEntry: FragmentManager.BackStackEntry =
                requireActivity().supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
            // This works because transactions here give a back-stack entry the same string as the
            // fragment's tag.
            requireActivity().supportFragmentManager.findFragmentByTag(backEntry.name)
        } else {
            when (mCurrentTab) {
                TAB_TYPE_CALENDAR -> requireActivity().supportFragmentManager.findFragmentByTag(
                    "calendar"
                )
                // グラフはグラフ番号ごとに取得する
                TAB_TYPE_GRAPH -> when (mGraphNum) {
                    // Graph tags must match the ones showGraph uses for the same numbers; a number
                    // outside 0..8 saves nothing.
                    0 -> requireActivity().supportFragmentManager.findFragmentByTag(
                        "graph_base_data"
                    )
                    1 -> requireActivity().supportFragmentManager.findFragmentByTag(
                        "graph_week_count"
                    )
                    2 -> requireActivity().supportFragmentManager.findFragmentByTag(
                        "graph_day_count_by_each_day"
                    )
                    3 -> requireActivity().supportFragmentManager.findFragmentByTag(
                        "graph_level_change"
                    )
                    4 -> requireActivity().supportFragmentManager.findFragmentByTag(
                        "graph_pressure_day"
                    )
                    5 -> requireActivity().supportFragmentManager.findFragmentByTag(
                        "graph_pressure_time"
                    )
                    6 -> requireActivity().supportFragmentManager.findFragmentByTag(
                        "graph_pressure_month"
                    )
                    7 -> requireActivity().supportFragmentManager.findFragmentByTag(
                        "graph_morning_evening"
                    )
                    8 -> requireActivity().supportFragmentManager.findFragmentByTag(
                        "graph_scattergram"
                    )
                    else -> null
                }
                TAB_TYPE_REPORT -> requireActivity().supportFragmentManager.findFragmentByTag(
                    "report"
                )
                // Nothing in this class sets mCurrentTab to TAB_TYPE_NOTE; the branch only does
                // the lookup.
                TAB_TYPE_NOTE -> requireActivity().supportFragmentManager.findFragmentByTag(
                    "note"
                )
                TAB_TYPE_SETTING -> requireActivity().supportFragmentManager.findFragmentByTag(
                    "setting"
                )
                TAB_TYPE_SUPPORT -> requireActivity().supportFragmentManager.findFragmentByTag(
                    "support"
                )
                else -> null
            }
        }

        // fragment = 現在表示されているfragment (バックスタックの中の状態も反映されている)
        // 保存
        if (fragment != null) {
            // putFragment stores a reference, not the fragment's content, and needs the fragment
            // to belong to this manager; getFragment in onViewCreated resolves it again.
            requireActivity().supportFragmentManager.putFragment(
                outState,
                "temp",
                fragment
            )

            // "current_type" is written only together with "temp"; onViewCreated reads both when
            // the bundle exists.
            outState.putInt("current_type", mCurrentTab)
        }
    }

    // 共通ダイアログ処理（場合によりダイアログ非表示とする）
    private fun showAlwaysDialog() : Boolean {

        // 条件を見てダイアログを表示する
        // ①onResume一回目
        // ②カレンダータブが選択されている時
        // ③利用規約ダイアログが表示されていない時

        Logger.d("### showAlwaysDialog isOnResumeFirst:[" + isOnResumeFirst + "] binding.tabCalendar.isSelected:[" + binding.tabCalendar?.isSelected + "] ###")
        // Reads the highlight that selectTab set, so calls from onResume on other tabs do nothing.
        val isTabCalendar = binding.tabCalendar?.isSelected == true

        // The dialogs are tried in priority order, and each returns true once it has queued its
        // dialog. The in-app messaging event fires only when none of them showed.
        if (isOnResumeFirst && isTabCalendar && agreeDialogIsNothing()) {
            //１回表示されたら終了するので戻り値が必要

            //利用規約ダイアログ表示
            if (isShowAgreeDialog()) return true

            //月間レポートダイアログ表示
            if (isShowMonthlyReportDialog()) return true

            //週間レポート表示
            if (isShowWeeklyReportDialog()) return true

            //感謝ダイアログ表示
            if (isShowBloodPressureThanksDialog()) return true

            // Sends the named event to Firebase In-App Messaging, which decides whether any
            // campaign appears.
            FirebaseInAppMessaging.getInstance().triggerEvent("lornelio_oshirase")
        }

        return false
    }

    override fun onResume() {
        super.onResume()

        // Never set back to false in this class, so after the first resume every later resume and
        // calendar selection also passes this check.
        isOnResumeFirst = true

        // Runs on each resume; repeats are kept in check by the prefs flags and the cooldown
        // timestamps that the dialogs store.
        showAlwaysDialog()
    }

    /**
     * The window runs from 18:00 on this week's Sunday to 23:59:59 on this week's Tuesday, by the
     * locale's week. It needs install day plus eight on or before that Sunday, and no previous
     * showing inside the window. The dialog opens only if the seven days ending that Sunday have
     * morning or night readings.
     */
    private fun isShowWeeklyReportDialog () : Boolean {
        val shared = WrapperShared(context)

        val now = Calendar.getInstance().time
        val tuesdayEnd: Calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY)
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
        }
        val sundayStartCal: Calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        }
        // 日曜日の日付
        val sundayStart: Int = CalendarUtil.getIntDate(sundayStartCal)
        sundayStartCal.apply {
            set(Calendar.HOUR_OF_DAY, 18)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val sundayStartTime: Date = sundayStartCal.time
        val tuesdayEndTime: Date = tuesdayEnd.time

        val installDateTime: Long =
            shared.getLong("INSTALL_DATE_TIME_IN_MILLIS", -1)
        // A negative value means onCreateView has never saved the install time.
        if (installDateTime < 0) {
            //インストールされていない場合
            return false
        }

        val installDateAfter8 =
            CalendarUtil.dateAdd(installDateTime, 8) // インストールから8日後
        //クールタイム
        val datePushStart: Long =  shared.getLong("SINCE_EIGHT_DAY_REPORT_DIALOG",-1)

        // Null only when the context is gone; a stored -1 is passed on to the queries unchanged.
        val uid_home: Int? = context?.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)?.getInt("LAST_UID",-1)

        val db = AppDatabase2(context)
        // Six days before the Sunday: Sunday 20240512 gives 20240506, so the range covers seven
        // days, the 6th to the 12th inclusive.
        val Day7Ago = CalendarUtil.dateAdd(CalendarUtil.getTimeInMillis(sundayStart), -6)

        val dateStartCal = CalendarUtil.createCalendar(Day7Ago, 0)//日
        val dateEndCal = CalendarUtil.strToCalendar(sundayStart.toString())//月

        val dateStart: Int = CalendarUtil.getIntDate(dateStartCal)
        val dateEnd: Int = CalendarUtil.getIntDate(dateEndCal)

        // Morning and night readings are counted together; the dialog needs only a total above
        // zero.
        val countPressure: Int = if (uid_home != null) {
            val listMorning = db.getPressureMorning(uid_home, dateStart, dateEnd)
            val listNight = db.getPressureNight(uid_home, dateStart, dateEnd)

            listMorning.size + listNight.size
        } else {
            0
        }

        // The nested checks are, in order: the Sunday is at least eight days after install; the
        // last showing time lies outside this week's window; now is inside it; and there is data.
        if (sundayStart >= installDateAfter8) {
            //８日後か
            if (datePushStart < sundayStartTime.time || datePushStart > tuesdayEndTime.time) {
                //クールタイム（表示済か）
                if ( (sundayStartTime..tuesdayEndTime).contains(now) ) {
                    //週のレポート　日曜18時から火曜日まで
                    if (countPressure > 0) {
                        // 血圧入力が存在しない場合ダイアログは出さない
                        shared.saveLong("SINCE_EIGHT_DAY_REPORT_DIALOG",now.time)
                        // The time is saved before the commit, and the cooldown check above
                        // compares the next run against it.
                        requireActivity().supportFragmentManager
                            .beginTransaction()
                            .add(R.id.content, WeeklyReportDialog.newInstance(sundayStart), HomeFragment.DialogType.WEEKLY_REPORT.tagName)
                            .addToBackStack(HomeFragment.DialogType.WEEKLY_REPORT.tagName)
                            .commit()
                        //一回表示されたので終了
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * The window runs from 19:00 on the month's last day to 23:59:59 two days later; on days 1 and
     * 2 the previous month is used. Example: on 30 April the window is 30 April 19:00 to 2 May
     * 23:59:59. The dialog needs install day plus eight by today, no earlier showing in this
     * window, and at least one reading for that month.
     */
    private fun isShowMonthlyReportDialog () : Boolean {

        val shared = WrapperShared(context)

        val installDateTime: Long =
            shared.getLong("INSTALL_DATE_TIME_IN_MILLIS", -1)
        if (installDateTime < 0) {
            //インストールされていない場合
            return false
        }

        val installDateAfter8 =
            CalendarUtil.dateAdd(installDateTime, 8)

        val now = Calendar.getInstance().time

        val nowCal = Calendar.getInstance()
        val dayOfMonth = nowCal.get(Calendar.DAY_OF_MONTH)
        // 1, 2 のときは先月で考える
        val isFirstDaysOfMonth: Boolean = dayOfMonth <= 2

        val reportStartCal = Calendar.getInstance().also {
            // Moves to the current month's last day first, then steps back a month for days 1 and
            // 2.
            it.set(Calendar.DATE, it.getActualMaximum(Calendar.DATE))

            if (isFirstDaysOfMonth) {
                it.add(Calendar.MONTH, -1)
            }

            it.apply {
                set(Calendar.HOUR_OF_DAY, 19)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
        }

        val reportEndCal = Calendar.getInstance().also {

            if (isFirstDaysOfMonth) {
                // Steps back a month before taking the last day: on 2 June this gives 31 May, plus
                // two days is 2 June at 23:59:59.
                it.add(Calendar.MONTH, -1)
            }

            it.apply {
                set(Calendar.DATE, it.getActualMaximum(Calendar.DATE))
                add(Calendar.DATE, 2)
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
            }
        }

        val reportStart: Date = reportStartCal.time
        // 月末から2日後の23:59:59までを表示期間とする
        val reportEnd: Date = reportEndCal.time

        //クールタイム
        val datePushStart: Long =  shared.getLong("SINCE_MONTHLY_REPORT_DIALOG",-1)

        val uid: Int = requireContext().getSharedPreferences(
            "Kouketsuatsu",
            Context.MODE_PRIVATE
        ).getInt("LAST_UID", -1)

        val db = AppDatabase2(context)

        // Today, not the window start, is compared with install day plus eight.
        if (CalendarUtil.getIntDate(nowCal) >= installDateAfter8) {
            //８日後か

            if (datePushStart < reportStart.time || datePushStart > reportEnd.time) {
                //クールタイム（表示済か）
                if ( (reportStart..reportEnd).contains(now) ) {
                    //月報　１ヶ月が終わったか
                    val monthStartCal = Calendar.getInstance().also {
                        // Builds the first and last day of the report month from reportStartCal's
                        // year and month; the last day comes from monthStartCal's actual maximum.
                        it.set(Calendar.YEAR, reportStartCal.get(Calendar.YEAR))
                        it.set(Calendar.MONTH, reportStartCal.get(Calendar.MONTH))
                        it.set(Calendar.DATE, 1)
                    }

                    val monthEndCal = Calendar.getInstance().also {
                        it.set(Calendar.YEAR, reportStartCal.get(Calendar.YEAR))
                        it.set(Calendar.MONTH, reportStartCal.get(Calendar.MONTH))
                        it.set(Calendar.DATE, monthStartCal.getActualMaximum(Calendar.DATE))
                    }

                    val dateStart: Int = CalendarUtil.getIntDate(monthStartCal)
                    val dateEnd: Int = CalendarUtil.getIntDate(monthEndCal)

                    // With no saved user the list is empty, so no dialog is shown.
                    val listPressure = if (uid != -1) db.getPressureData(uid, dateStart, dateEnd) else listOf()
                    val countPressure = listPressure.size

                    if (countPressure > 0) {
                        shared.saveLong("SINCE_MONTHLY_REPORT_DIALOG",now.time)
                        //対象月の血圧データが存在する
                        val month = reportStartCal.get(Calendar.MONTH)
                        requireActivity().supportFragmentManager
                            .beginTransaction()
                            .add(R.id.content, MonthlyReportDialog.newInstance(month), HomeFragment.DialogType.MONTHLY_REPORT.tagName)
                            .addToBackStack(HomeFragment.DialogType.MONTHLY_REPORT.tagName)
                            .commit()
                        //一回表示されたので終了
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Each tagName is both the fragment tag and the back-stack name for its dialog; AGREE_DIALOG
     * is also the tag that agreeDialogIsNothing looks for.
     */
    enum class DialogType(val tagName: String) {
        MONTHLY_REPORT("monthly_report_dialog"),
        WEEKLY_REPORT("weekly_report_dialog"),
        THANKS_REPORT("thanks_report_dialog"),
        AGREE_DIALOG("agree_dialog")
    }

    /**
     * The tab constants are only compared with each other and saved in the state bundle; their
     * numbers carry no other meaning here.
     */
    companion object {
        // タブ画面用タイプ定数
        private const val TAB_TYPE_CALENDAR = 1
        private const val TAB_TYPE_GRAPH = 2
        private const val TAB_TYPE_REPORT = 3
        private const val TAB_TYPE_NOTE = 4
        private const val TAB_TYPE_SETTING = 5
        private const val TAB_TYPE_SUPPORT = 6

        // 保存されたグラフ番号のグラフを表示する
        fun showGraph(activity: FragmentActivity) {
                // Companion code, so other screens can call it with just an activity. It reads the
                // same pref as the graph tab listener, and a value outside 0..8 commits nothing.
                when (WrapperShared(activity).getInt("default_graph_num",
                    0
                )) {
                0 -> {
                    val fragment = GraphBaseDataFragment()
                    activity.supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.tab_content, fragment,
                            "graph_base_data").commit()
                }
                1 -> {
                    val fragment = GraphDayCountByWeekFragment()
                    activity.supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.tab_content, fragment,
                            "graph_week_count").commit()
                }
                2 -> {
                    val fragment = GraphDayCountByEachDayFragment()
                    activity.supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(
                            R.id.tab_content, fragment,
                            "graph_day_count_by_each_day"
                        ).commit()
                }
                3 -> {
                    val fragment = GraphPressureLevelChangeFragment()
                    activity.supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.tab_content, fragment,
                            "graph_level_change").commit()
                }
                4 -> {
                    val fragment = GraphPressureAverageDayFragment()
                    activity.supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.tab_content, fragment,
                            "graph_pressure_day").commit()
                }
                5 -> {
                    val fragment = GraphPressureAverageTimeFragment()
                    activity.supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.tab_content, fragment,
                            "graph_pressure_time").commit()
                }
                6 -> {
                    val fragment = GraphPressureAverageMonthFragment()
                    activity.supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(
                            R.id.tab_content,
                            fragment,
                            "graph_pressure_month"
                        ).commit()
                }
                7 -> {
                    val bundle = Bundle()
                    // The morning/evening and scattergram graphs share GraphFragment and differ
                    // only in the "TYPE" argument.
                    bundle.putInt("TYPE", GraphFragment.GRAPH_MORNING_EVENING)
                    val fragment = GraphFragment()
                    fragment.arguments = bundle
                    activity.supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(
                            R.id.tab_content,
                            fragment,
                            "graph_morning_evening"
                        ).commit()
                }
                8 -> {
                    val bundle = Bundle()
                    bundle.putInt("TYPE",
                        GraphFragment.GRAPH_SCATTERGRAM
                    )
                    val fragment = GraphFragment()
                    fragment.arguments = bundle
                    activity.supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.tab_content, fragment,
                            "graph_scattergram").commit()
                }
            }
        }

    }

    /**
     * Builds the side drawer and its helper once; mSlideViewUtil being non-null skips the rebuild.
     */
    private fun setSlideView() {
        if (mSlideViewUtil == null) {
            mSlidingMenu = SimpleSideDrawer(activity)
            mSlidingMenu.setId(R.id.simple_slide_drawer)
            mSlidingMenu.setRightBehindContentView(R.layout.behind_menu)
            mSlideViewUtil =
                SlideViewUtil(
                    context,
                    mSlidingMenu
                )
        }
    }

    /**
     * A non-null result from shouldShowAgreeDialog is passed to newInstance along with the JSON,
     * and the dialog is shown under the agree tag; a null result returns false.
     */
    private fun isShowAgreeDialog(): Boolean {
        val agreeDialogJson = homeViewModel.agreeDialogJsonClient.getAgreeDialogJson()

        return AgreeDialog.shouldShowAgreeDialog(requireContext(), agreeDialogJson)?.let {
            AgreeDialog.newInstance(it, agreeDialogJson!!)
                .show(requireActivity().supportFragmentManager, DialogType.AGREE_DIALOG.tagName)
            true
        } ?: false
    }

    /**
     * Runs ViewExtensions' isNothing on the agree-dialog tag against the activity's fragment
     * manager; showAlwaysDialog goes on only when this returns true.
     */
    private fun agreeDialogIsNothing(): Boolean = with(ViewExtensions) { DialogType.AGREE_DIALOG.tagName.isNothing(
        requireActivity().supportFragmentManager
    ) }
}
