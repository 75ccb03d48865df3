/*
 * Runs the app's start-up screen: it registers notification channels, runs two one-time data
 * migrations guarded by preference flags, logs which report notification opened the app and builds
 * the side drawer. Each onResume launches BackgroundTask on scope, which holds the splash for at
 * least 1.5 seconds from onCreate and then runs a block on the main thread; onPause cancels that
 * work. onPostExecuteLogic resolves the client id and the mamab key, then shows the invitation,
 * first-registration or home fragment depending on the stored last user id. The companion
 * functions copy users and records from AppDatabase into AppDatabase2 and seed per-user times.
 */
package jp.co.fenvelin.android.bpnote.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.navdrawer.SimpleSideDrawer
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.backup.BackupApi
import jp.co.fenvelin.android.bpnote.core.AppData
import jp.co.fenvelin.android.bpnote.core.AppDatabase
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.core.FragmentPerformanceTracer
import jp.co.fenvelin.android.bpnote.core.PositiveNegativeBackgroundUpdate
import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.bpnote.databinding.ActivitySplashBinding
import jp.co.fenvelin.android.bpnote.fragment.HomeFragment
import jp.co.fenvelin.android.bpnote.fragment.InvitationFragment
import jp.co.fenvelin.android.bpnote.fragment.init.FirstInitFragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.NotifyEvent
import jp.co.fenvelin.android.bpnote.lib.KNFirebaseUtil
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.lib.util.Util
import jp.co.fenvelin.android.bpnote.receive.ReportPushType
import jp.co.fenvelin.android.bpnote.utils.CampaignUtil
import jp.co.fenvelin.android.bpnote.utils.Logger
import jp.co.fenvelin.android.inhouse.ad.InHouseAdViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {
    private lateinit var binding: ActivitySplashBinding
    /**
     * Built in setSlideView during onCreate, so it must not be read before onCreate has run.
     */
    lateinit var mSlidingMenu: SimpleSideDrawer
    /**
     * Set at the very start of onCreate; BackgroundTask subtracts it from the current time to work
     * out how long the splash must still stay up.
     */
    var mStartTime = 0L
    /**
     * Not tied to the lifecycle: onPause cancels only its children, so the scope stays usable for
     * the next onResume launch.
     */
    val scope = CoroutineScope(Dispatchers.Default)
    private val performanceTracer = FragmentPerformanceTracer()
    private val inHouseAdViewModel: InHouseAdViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Taken before super.onCreate so the 1.5 second minimum counts from the earliest point of
        // start-up.
        mStartTime = System.currentTimeMillis()

        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        performanceTracer.start(this)
        // Must follow setContentView, because the listener it installs reads binding views.
        applyWindowInsetsPadding()
        // AppData 作成
        AppData.create(applicationContext)

        // Runs on every launch; creating a channel whose id already exists does not reset settings
        // the user changed for it.
        val notificationChannel =
            NotificationChannel("channel", "***", NotificationManager.IMPORTANCE_DEFAULT)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        // The campaign channel exists only while the campaign term is active; outside it the
        // channel is deleted, so it drops out of the system notification settings.
        if (CampaignUtil.isCampaignTerm()) {
            val notificationCampaignChannel =
                NotificationChannel("campaign_channel", "キャンペーン通知", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(notificationCampaignChannel)
        } else {
            notificationManager.deleteNotificationChannel("campaign_channel")
        }

        // FCMを使った通知のデフォルトチャンネル
        val defaultNotificationChannel = NotificationChannel(
            getString(R.string.firebase_notification_channel_id),
            getString(R.string.firebase_notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT,
        )
        notificationManager.createNotificationChannel(defaultNotificationChannel)

        var shared = WrapperShared(this)
        val data_conversion =
            shared.getBoolean("data_conversion", false)
        val mConversion_Case = shared.getInt("conversion_case", 3)
        // The flag is saved only after ConversionDB returns, so if the migration throws, the flag
        // stays false and the copy is retried on the next launch.
        if (!data_conversion) {
            ConversionDB(this)
            shared.saveBoolean("data_conversion", true)
        }

        val data_conversion2 =
            shared.getBoolean("data_conversion2", false)
        // Second one-time step, guarded by its own flag so it runs once even for users who already
        // passed the first migration.
        if (!data_conversion2) {
            ConversionUSER2(this)
            shared.saveBoolean("data_conversion2", true)
        }

        // Each known request code sends the same open_from_notification event with a different
        // detail and logs one PRAnalytics line; a code matching none of the branches logs nothing.
        if (intent.hasExtra("REPORT_PUSH_TYPE")) {
            val reportPush = intent.getIntExtra("REPORT_PUSH_TYPE", 0)
            if (reportPush == ReportPushType.DAYS_3.requestCode) {
                val events = listOf(
                    EventParamString(EventParamKey.DETAIL, "3日間お疲れ様ダイアログ"),
                )
                NotifyEvent.open_from_notification.sendLog(events)
                PRAnalytics.getInstance().log("ユーザー操作", "3日目お疲れ様ダイアログ_通知_タップ", "")
            } else if (reportPush == ReportPushType.DAYS_5.requestCode) {
                val events = listOf(
                    EventParamString(EventParamKey.DETAIL, "5日間お疲れ様ダイアログ"),
                )
                NotifyEvent.open_from_notification.sendLog(events)
                PRAnalytics.getInstance().log("ユーザー操作", "5日目お疲れ様ダイアログ_通知_タップ", "")
            } else if (reportPush == ReportPushType.DAYS_7.requestCode) {
                val events = listOf(
                    EventParamString(EventParamKey.DETAIL, "7日間お疲れ様ダイアログ"),
                )
                NotifyEvent.open_from_notification.sendLog(events)
                PRAnalytics.getInstance().log("ユーザー操作", "7日目お疲れ様ダイアログ_通知_タップ", "")
            } else if (reportPush == ReportPushType.DAYS_11.requestCode) {
                val events = listOf(
                    EventParamString(EventParamKey.DETAIL, "11日間お疲れ様ダイアログ"),
                )
                NotifyEvent.open_from_notification.sendLog(events)
                PRAnalytics.getInstance().log("ユーザー操作", "11日目お疲れ様ダイアログ_通知_タップ", "")
            } else if (reportPush == ReportPushType.WEEK.requestCode) {
                val events = listOf(
                    EventParamString(EventParamKey.DETAIL, "週間レポート"),
                )
                NotifyEvent.open_from_notification.sendLog(events)
                PRAnalytics.getInstance().log("ユーザー操作", "週間レポート_通知_タップ", "")
            } else if (reportPush == ReportPushType.MONTH.requestCode) {
                val events = listOf(
                    EventParamString(EventParamKey.DETAIL, "月間レポート"),
                )
                NotifyEvent.open_from_notification.sendLog(events)
                PRAnalytics.getInstance().log("ユーザー操作", "月間レポート_通知_タップ", "")
            } else if (reportPush == ReportPushType.MEASUREMENT_TIME.requestCode) {
                Logger.d("### 血圧測定お知らせ通知をタップ -> 血圧記録画面へ遷移させる ###")
                val events = listOf(
                    EventParamString(EventParamKey.DETAIL, "測定時間のお知らせ"),
                )
                NotifyEvent.open_from_notification.sendLog(events)
                PRAnalytics.getInstance()
                    .log("ユーザー操作", "アラーム設定・朝晩時間変更_測定時間アラーム_通知_タップ", "")
                // Stored on the activity's own intent so that onPostExecuteLogic can copy it into
                // the HomeFragment arguments, letting the home screen tell that the measurement
                // reminder was tapped.
                this.intent.putExtra(ReportPushType.MEASUREMENT_TIME.name, true)
            }
        }

        setSlideView()
        debugGetFirebaseToken()
    }

    private fun debugGetFirebaseTokenResult(it: Task<*>) {
        // Failed tasks are ignored silently; only a successful result is logged.
        if (it.isSuccessful) {
            val token = it.result
            Logger.d("### token:[$token] ###")
        }
    }

    /**
     * Remote config is fetched and listened to on every resume, and a fresh BackgroundTask starts
     * each time, so returning to the screen restarts the splash wait.
     */
    override fun onResume() {
        super.onResume()
        inHouseAdViewModel.getRemoteConfig(this)
        inHouseAdViewModel.listenRemoteConfig(this)
        scope.launch {
            BackgroundTask()
        }
    }

    override fun onPause() {
        super.onPause()
        // cancelChildren, unlike cancel, leaves scope alive so onResume can launch again; leaving
        // before the wait ends means navigation waits for the next resume.
        scope.coroutineContext.cancelChildren()
    }

    override fun onDestroy() {
        super.onDestroy()
        performanceTracer.stop(this)
    }

    /**
     * Blocks the calling thread for 500 ms; BackgroundTask calls it on the Default dispatcher, so
     * the UI thread is not held, and the time counts toward the 1.5 second minimum.
     */
    fun doInBackgroundLogic() {
        try {
            Thread.sleep(500)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * マミーブキー取得とアナリティクスへのマミーブキーのセット
     *
     * マミーブキーはアナリティクスへのセットだけではなく
     * 共通プリファレンスにも保存します。
     */
    private suspend fun getMamabKeyAndSetUserId() {
        // The stored key is used first; the network call via BackupApi happens only when nothing
        // non-empty is stored.
        var mamabKey = Util.getMamabKey(this)
        if (mamabKey.isNullOrEmpty()) {
            // プリファレンスに保存されていなかった際にマミーブAPIを使って取得を処理を行います。
            mamabKey = BackupApi.getMamabKey(getClientId()).await()
            // An empty response is not saved, so the next launch asks the API again.
            if (mamabKey != "") {
                Util.setMamabKey(this, mamabKey)
            }
        }
        // The analytics user id is set only for a non-empty key, whether it came from storage or
        // from the API.
        if (mamabKey.isNotEmpty()) {
            GoogleAnalytics4.getInstance().setUserId(mamabKey)
        }
    }

    internal suspend fun onPostExecuteLogic() {
        // Called for its side effects: it stores the client id and sets the analytics user
        // property; the returned value is discarded here.
        getClientId()
        getMamabKeyAndSetUserId()

        var fragmentManager = supportFragmentManager
        val kouketsuatsu = getSharedPreferences("Kouketsuatsu", MODE_PRIVATE)
        var shared = WrapperShared(this)
        // -1 is the default when LAST_UID was never written, which is treated as a first run.
        val mLastUID = kouketsuatsu.getInt("LAST_UID", -1)
        //はじめから
        if (mLastUID == -1) {
            // The tag check stops a repeated run, such as after another onResume, from stacking a
            // second invitation fragment; the preference writes below happen only when the
            // fragment is actually created.
            if (fragmentManager.findFragmentByTag("invitation") == null) {
                val invitationFragment = InvitationFragment()
                fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.content, invitationFragment, "invitation").commit()
                shared.saveBoolean("look_app_tutorial", true)
                shared.saveBoolean("IS_SHOWN_UPDATE_MOKUHYOU_DIALOG", true)
                val mPref = kouketsuatsu.edit()
                mPref.putBoolean("pressure_version_up", false)
                mPref.putBoolean("SLEEP_GRAPH_NOTIFY", false)
                mPref.apply()
            }
        } else {
            if (fragmentManager.findFragmentByTag("init_record_pressure") == null) {
                val db = AppDatabase2(this)
                // A stored id with no matching row means the last user was removed, so the
                // registration screen is shown instead of home.
                val user = db.selectUserById(mLastUID)
                if (user == null) {
                    val mPref = kouketsuatsu.edit()
                    mPref.putBoolean("pressure_version_up", false)
                    mPref.apply()
                    // ここで、前回利用時と同じユーザが存在しないのでユーザ登録画面を表示します。
                    val fragment = FirstInitFragment()
                    supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.content, fragment, "init_record_pressure").commit()
                } else {
                    // An existing home fragment is reused as is, with no new arguments and no
                    // replace; only a newly created one receives the bundle.
                    val homeFragment = supportFragmentManager.findFragmentByTag("home")
                    val fragment: HomeFragment

                    if (homeFragment != null) {
                        fragment = homeFragment as HomeFragment
                    } else {
                        fragment = HomeFragment()

                        var bundle = Bundle()
                        bundle.putBoolean(
                            ReportPushType.MEASUREMENT_TIME.name,
                            this.intent.getBooleanExtra(ReportPushType.MEASUREMENT_TIME.name, false)
                        )
                        // Only the presence of the string extra matters; its content is not passed
                        // on, just true.
                        val str = intent.getStringExtra("key_intent_push")
                        if (str != null) {
                            bundle.putBoolean("key_intent_push", true)
                        }
                        fragment.arguments = bundle
                        supportFragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .replace(R.id.content, fragment, "home").commit()
                    }

                    // target is used as an index into the limit_low array; for example, with a
                    // five-entry array, targets 0 to 4 start the background update, while -1 or 5
                    // skip it.
                    val target = user.target
                    val targetList = resources.getIntArray(R.array.limit_low)
                    val listSize = targetList.size

                    // 目標が指定されている場合のみ、
                    //  + / - の背景画像を表示します。
                    if (target >= 0 && target < listSize) {
                        // Handler() binds to the looper of the calling thread, so this code must
                        // run on a thread with a looper, such as the main thread.
                        val handler = Handler()
                        val thread = PositiveNegativeBackgroundUpdate(this, handler).apply { start() }
                    }

                    PRAnalytics.getInstance().log(
                        Util.getAppInstallStatus(this),
                        Util.getMyAppInstallStatus(this), ""
                    )
                    // One birthday line and one sex line are logged for every user in
                    // AppDatabase2.
                    val personList = db.selectUser()
                    for (person in personList) {
                        PRAnalytics.getInstance().log("誕生日", "0人目", person.birthday)
                        PRAnalytics.getInstance().log("性別", "0人目", person.sex.toString())
                    }
                }
            }
        }

        // Hides the splash layer once a fragment has been chosen, and colours the two inset strips
        // to match the content.
        binding.splashContent.visibility = View.INVISIBLE
        // windowInsetsのタスクバー分への背景色の適用
        binding.topWindowInset.setBackgroundColor(getColor(R.color.term_label))
        binding.bottomWindowInset.setBackgroundColor(getColor(R.color.black))
    }

    /**
     * Only on API 35 and above; on older versions no listener is set and the inset strips keep
     * their layout sizes. The root gets a bottom margin equal to the keyboard height while the
     * keyboard is shown; the top strip matches the status bar and the bottom strip matches the
     * navigation bar only while the keyboard is hidden, so the two are never added together. For
     * example, with a 48px bar and an 800px keyboard, the margin is 800 and the strip is 0; once
     * the keyboard is hidden, they are 0 and 48.
     */
    private fun applyWindowInsetsPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.isNavigationBarContrastEnforced = false
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
                val insetsSystemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val isKeyboardShown = insets.isVisible(WindowInsetsCompat.Type.ime())
                val keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.bottomMargin = if (isKeyboardShown) keyboardHeight else 0
                view.layoutParams = marginParams
                binding.topWindowInset.updateLayoutParams {
                    height = insetsSystemBars.top
                }
                binding.bottomWindowInset.updateLayoutParams {
                    height = if (!isKeyboardShown) insetsSystemBars.bottom else 0
                }
                // The insets are returned unconsumed so child views still receive them.
                insets
            }
        }
    }

    /**
     * Reads the cached id and, through apply, copies it into cid in the same step; only when
     * nothing is cached is the Firebase instance id fetched and stored, so later launches reuse
     * it. The analytics user property is set on every call.
     */
    private fun getClientId(): String {
        var cid: String?
        if (KNFirebaseUtil.getCid(this).apply { cid = this } == null) {
            cid = FirebaseInstanceId.getInstance().id
            Logger.d("###cid:$cid")
            KNFirebaseUtil.setCid(this, cid!!)
        }
        setAnalyticsUserProperty(cid!!)
        return cid!!
    }

    private fun setAnalyticsUserProperty(cid: String) {
        PRAnalytics.getInstance().setUserProperty(applicationContext, cid)
    }

    /**
     * Order: the first main-thread block, then a 500 ms pause, then a sleep that tops up the
     * elapsed time to 1.5 seconds, then the second main-thread block. For example, if 700 ms have
     * passed since onCreate, it sleeps 800 ms; at 2000 ms it does not sleep. Thread.sleep does not
     * react to coroutine cancellation, so a cancel from onPause takes effect at the next
     * withContext, and the resulting exception is swallowed here along with any other failure.
     */
    private suspend fun BackgroundTask() {
        try {
            withContext(Dispatchers.Main, SplashActivityBackgroundTaskClosure2())

            this@SplashActivity.doInBackgroundLogic()

            val delta = System.currentTimeMillis() - mStartTime

            // スプラッシュを最低1.5秒表示する
            if (delta < 1500) {
                try {
                    Thread.sleep(1500 - delta)
                } catch (e2: InterruptedException) {
                }
            }
            withContext(Dispatchers.Main, SplashActivityBackgroundTaskClosure3(this@SplashActivity))
        } catch (e3: Exception) {
        }
    }

    /**
     * Attaches a drawer whose behind view is shown from the right. On API 35 and above, its insets
     * listener colours the drawer and sizes its bottom strip to the navigation bar height,
     * matching the activity's own strips.
     */
    private fun setSlideView() {
        mSlidingMenu = SimpleSideDrawer(this)
        mSlidingMenu.id = R.id.simple_slide_drawer
        mSlidingMenu.setRightBehindContentView(R.layout.behind_menu)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            mSlidingMenu.setOnApplyWindowInsetsListener { v, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setBackgroundColor(getColor(R.color.term_label))
                v.findViewById<View>(R.id.bottom_window_inset).apply {
                    layoutParams.height = systemBarsInsets.bottom
                    setBackgroundColor(Color.BLACK)
                }
                insets
            }
        }
    }

    private fun debugGetFirebaseToken() {
    }

    companion object {
        /**
         * Copies users before records from the old AppDatabase into AppDatabase2 using one
         * readable connection, then closes the connection and the helper.
         */
        fun ConversionDB(context: Context?) {
            val helper = AppDatabase(context)
            val db = helper.readableDatabase
            ConversionUSER(helper, db, context)
            ConversionRECORD(helper, db, context)
            db.close()
            helper.close()
        }

        fun ConversionRECORD(
            helper: AppDatabase?,
            db: SQLiteDatabase,
            context: Context?
        ) {
            // The query supplies -1 as sleepTime and sleepFeeling for every row, so each copied
            // record gets those values.
            val cursor = db.rawQuery("SELECT *, -1 AS sleepTime, -1 AS sleepFeeling FROM record_tbl;", null)
            val count = cursor.count
            if (count > 0) {
                cursor.moveToFirst()
                val dataAccessObject = AppDatabase2(context)
                // The loop runs once per row and advances with moveToNext. A column missing from
                // the old table makes getColumnIndex return -1, so the read throws and the
                // migration stops before its flag is saved.
                for (i in 0 until count) {
                    dataAccessObject.conversionRecord(
                        context,
                        cursor.getInt(cursor.getColumnIndex("uid")),
                        cursor.getInt(cursor.getColumnIndex("date")),
                        cursor.getInt(cursor.getColumnIndex("morning_high")),
                        cursor.getInt(cursor.getColumnIndex("morning_low")),
                        cursor.getInt(cursor.getColumnIndex("morning_pulse")),
                        cursor.getInt(cursor.getColumnIndex("night_high")),
                        cursor.getInt(cursor.getColumnIndex("night_low")),
                        cursor.getInt(cursor.getColumnIndex("night_pulse")),
                        cursor.getDouble(cursor.getColumnIndex("weight")),
                        cursor.getDouble(cursor.getColumnIndex("body_fat")),
                        cursor.getInt(cursor.getColumnIndex("medicine")),
                        cursor.getString(cursor.getColumnIndex("memo")),
                        cursor.getDouble(cursor.getColumnIndex("sleepTime")),
                        cursor.getInt(cursor.getColumnIndex("sleepFeeling"))
                    )
                    cursor.moveToNext()
                }
                dataAccessObject.close()
                // conversion_case is written as 1 only when at least one row was copied; an empty
                // table leaves it unchanged.
                WrapperShared(context).saveInt("conversion_case", 1)
            }
            cursor.close()
        }

        fun ConversionUSER(
            helper: AppDatabase?,
            db: SQLiteDatabase,
            context: Context?
        ) {
            // Copies each user_tbl row's uid, name, birthday, sex and target into AppDatabase2
            // through conversionUserID.
            val cursor = db.rawQuery("SELECT * FROM user_tbl;", null)
            val count = cursor.count
            if (count > 0) {
                cursor.moveToFirst()
                val dataAccessObject = AppDatabase2(context)
                for (i in 0 until count) {
                    dataAccessObject.conversionUserID(
                        cursor.getInt(cursor.getColumnIndex("uid")),
                        cursor.getString(cursor.getColumnIndex("uname")),
                        cursor.getString(cursor.getColumnIndex("birthday")),
                        cursor.getInt(cursor.getColumnIndex("sex")),
                        cursor.getInt(cursor.getColumnIndex("target"))
                    )
                    cursor.moveToNext()
                }
                dataAccessObject.close()
                // As with records, conversion_case becomes 1 only if there was at least one user
                // to copy.
                WrapperShared(context).saveInt("conversion_case", 1)
            }
            cursor.close()
        }

        /**
         * Inserts the same fixed set of time values through InsertMNTimes for every user already
         * in AppDatabase2; with no users, nothing is inserted, yet the caller still marks the step
         * done.
         */
        fun ConversionUSER2(context: Context?) {
            val helper = AppDatabase2(context)
            val db = helper.readableDatabase
            val cursor = db.rawQuery("SELECT * FROM " + AppDatabase2.user + ";", null)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val n = cursor.count
                for (i in 0 until n) {
                    helper.InsertMNTimes(
                        cursor.getInt(cursor.getColumnIndex("uid")),
                        4,
                        0,
                        12,
                        0,
                        17,
                        0,
                        2,
                        0
                    )
                    cursor.moveToNext()
                }
            }
            cursor.close()
            db.close()
            helper.close()
        }
    }
}
