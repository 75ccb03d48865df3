/*
 * Draws a sleep-time bar chart and a row of per-day sleep-feeling icons for a date range, with
 * sleep advice and an optional in-house banner around them. Range state lives in SleepGraphUtil:
 * the period arrows and the spinner shift or recompute it, initSleepGraph refreshes the range
 * label, and setGraphData then queries records for that range, builds bar entries and draws the
 * icons. Advice and banner content come from SleepGraphViewModel through LiveData observers; a
 * remote-config update for the banner key triggers a re-fetch. Arrow taps also pass the new base
 * date up to the support tab.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.databinding.FragmentSleepGraphBinding
import jp.co.fenvelin.android.bpnote.extensions.nonNullObserve
import jp.co.fenvelin.android.bpnote.extensions.visible
import jp.co.fenvelin.android.bpnote.fragment.SupportTabFragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.ADEvent
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.SupportEvent
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.model.RecordTbl
import jp.co.fenvelin.android.bpnote.utils.Logger
import jp.co.fenvelin.android.bpnote.viewmodel.SleepBannerUiState
import jp.co.fenvelin.android.bpnote.viewmodel.SleepGraphViewModel
import jp.co.fenvelin.android.inhouse.ad.InHouseAdViewModel
import jp.lornelio.WebFragment
import org.threeten.bp.LocalDate

@AndroidEntryPoint
class SleepGraphFragment : Hilt_SleepGraphFragment() {

  private lateinit var binding: FragmentSleepGraphBinding
  private val sleepGraphViewModel: SleepGraphViewModel by viewModels()
  private val inHouseAdViewModel: InHouseAdViewModel by activityViewModels()
  /**
   * The spinner reports a selection once as soon as its adapter is set; this flag swallows that
   * first callback so it is not logged as a user tap and does not redraw a second time.
   */
  private var isSpinnerFirst = true

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflate the layout for this fragment
    binding = FragmentSleepGraphBinding.inflate(inflater, container, false).apply {
      // Lets the data-bound getUp/getReady values refresh the layout under the view lifecycle.
      lifecycleOwner = viewLifecycleOwner
    }
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Order matters: init resets SleepGraphUtil before anything reads it, and the spinner must
    // have its adapter and selection before initSleepGraph reads selectedItemPosition.
    init()
    subscribeUI()
    setListener()
    setRangeSleepSpinnerView()
    initSleepGraph(SleepGraphUtil.RangeType.NOW)
  }

  private fun init() {
    // 表示系のインスタンス変数初期化
    SleepGraphUtil.clear()

    // post runs after layout, when sizeView has a measured height; read earlier it would be 0 and
    // the graph would collapse.
    binding.sizeView.post {
      val height = binding.sizeView.height
      Logger.d("### sizeView height:[$height] ###")
      binding.graphLayout.layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        height
      )
    }
  }

  private fun subscribeUI() {
    with(sleepGraphViewModel) {
      // An error hides both advice blocks; successful advice shows them again.
      errorMessage.nonNullObserve(this@SleepGraphFragment) {
        binding.getUpLayout.visible(false)
        binding.getReadyLayout.visible(false)
      }
      sleepAdvice.nonNullObserve(this@SleepGraphFragment) {
        binding.getUpLayout.visible(true)
        binding.getReadyLayout.visible(true)
        // The advice pair's first value feeds getUp and its second feeds getReady.
        binding.getUp = it.first
        binding.getReady = it.second
      }
      sleepBanner.nonNullObserve(this@SleepGraphFragment) { uiState: SleepBannerUiState ->
        // banner の表示
        binding.appAdView?.visible(false)
        uiState.showBanner?.let {
          binding.appAdView?.let { view ->
            view.visible(true)
            Picasso.get()
              .load(uiState.bannerImageUrl)
              .into(view)
            view.setOnClickListener {
              onBannerClicked()
            }
            // analytics
            ADEvent.ad_サポート_睡眠バナー_view.sendLog(
              listOf(
                EventParamString(
                  EventParamKey.DETAIL,
                  uiState.bannerDestinationUrl
                )
              )
            )
          }
        }
      }

      // RemoteConfig のバナー情報が切り替わったタイミングで再度取得しにいく
      inHouseAdViewModel.remoteConfigUpdated.observe(viewLifecycleOwner) { keys ->
        if (keys != null && keys.contains(SleepGraphViewModel.CONFIG_KEY)) {
          updateBannerInfo()
        }
      }
      getSleepAdvice()
      getSleepBanner()
    }
  }

  private fun onBannerClicked() {
    // Uses the latest banner state; if none has arrived yet, the tap does nothing.
    sleepGraphViewModel.sleepBanner.value?.let { uiState ->
      // analytics
      ADEvent.ad_サポート_睡眠バナー_tap.sendLog(
        listOf(
          EventParamString(
            EventParamKey.DETAIL,
            uiState.bannerDestinationUrl
          )
        )
      )
      // ボタンからの遷移先（inhouse or external or web）
      when {
        // Branches are checked in order: an intent with a target package or flag "1" wins, and the
        // activity is started only when the intent carries a data URI. Flag "0" opens the URL in
        // an in-app WebFragment over R.id.content, on the back stack so Back closes it. Any other
        // value, including null, leaves the tap without effect.
        uiState.intent?.`package` != null ||
          uiState.openExternalBrowser == "1" -> {
          // 外部ブラウザを開く指定の場合は intent の uri を外部で開く
          uiState.intent?.data?.let { requireActivity().startActivity(uiState.intent) }
        }

        uiState.openExternalBrowser == "0" -> {
          requireActivity().supportFragmentManager.beginTransaction()
            .add(
              R.id.content,
              WebFragment.newInstance(uiState.bannerDestinationUrl)
            )
            .addToBackStack(null)
            .commit()
        }

        else -> {
          // 何もしない
        }
      }
    }
  }

  private fun setListener() {
    // Shift the range first, then report the resulting base date to the support tab.
    binding.periodBack.setOnClickListener {
      initSleepGraph(SleepGraphUtil.RangeType.BACK)
      changeSleepGraphPeriod()
    }

    binding.periodNext.setOnClickListener {
      initSleepGraph(SleepGraphUtil.RangeType.NEXT)
      changeSleepGraphPeriod()
    }
  }

  private fun changeSleepGraphPeriod() {
    // activity 経由でサポートタブに期間変更を通知
    val topFragment =
      requireActivity().supportFragmentManager.findFragmentByTag("support") as SupportTabFragment?
    if (topFragment != null) {
      val yyMMdd = SleepGraphUtil.standardAfterLocalDate.format(SleepGraphUtil.formatter)
      topFragment.changeSleepGraphPeriod(yyMMdd)
    }
  }

  // 基準日を変更してグラフを再描画
  fun changeSleepGraphPeriod(date: String) {
    val standardAfterLocalDate = LocalDate.parse(date, SleepGraphUtil.formatter)
    SleepGraphUtil.standardAfterLocalDate = standardAfterLocalDate
    initSleepGraph(SleepGraphUtil.RangeType.NOW)
  }

  private fun setRangeSleepSpinnerView() {
    // 期間のスピナーの初期化
    val periodArrayAdapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
      requireContext(),
      R.array.support_sleep_graph_period_array,
      R.layout.spinner_support
    )

    periodArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
    binding.spinnerView.adapter = periodArrayAdapter
    // Position 0 is the default; 0 is treated as the one-week view and 1 as the one-month view
    // further down.
    binding.spinnerView.setSelection(0)
    binding.spinnerView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
      ) {
        if (isSpinnerFirst) {
          // アプリ起動時こちらが呼ばれる
          isSpinnerFirst = false
        } else {
          // Positions other than 0 and 1 log nothing but still redraw.
          when (binding.spinnerView.selectedItemPosition) {
            0 -> {
              SupportEvent.tap_サポート_睡眠_グラフの期間.sendLog(
                listOf(
                  EventParamString(
                    EventParamKey.DETAIL,
                    "1週間"
                  )
                )
              )

              PRAnalytics.getInstance()
                .log("ユーザー操作", "サポート_睡眠_1週間_タップ", "")
            }

            1 -> {
              SupportEvent.tap_サポート_睡眠_グラフの期間.sendLog(
                listOf(
                  EventParamString(
                    EventParamKey.DETAIL,
                    "1ヶ月"
                  )
                )
              )

              PRAnalytics.getInstance()
                .log("ユーザー操作", "サポート_睡眠_1ヶ月_タップ", "")
            }
          }

          initSleepGraph(SleepGraphUtil.RangeType.NOW)
        }
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
  }

  /**
   * Resets zoom, drops old values and axis formatters so labels from the previous range do not
   * carry over, then empties and repaints the chart.
   */
  private fun clearGraph() {
    binding.barChart.fitScreen()
    val data = binding.barChart.data
    data?.clearValues()
    binding.barChart.xAxis.valueFormatter = null
    binding.barChart.axisLeft.valueFormatter = null
    binding.barChart.notifyDataSetChanged()
    binding.barChart.clear()
    binding.barChart.invalidate()
  }

  /**
   * The label is computed first; setGraphData then reads SleepGraphUtil's axis bounds and dates as
   * they stand after getRangeString.
   */
  private fun initSleepGraph(rangeType: SleepGraphUtil.RangeType) {
    binding.periodDateText.text = SleepGraphUtil.getRangeString(
      requireContext(),
      SleepGraphUtil.SelectType.of(binding.spinnerView.selectedItemPosition),
      rangeType
    )
    setGraphData()
  }

  private fun setGraphData() {
    clearGraph()

    val entryList: ArrayList<BarEntry> = ArrayList()
    val sleepRecords = getSleepData()

    // Each integer x slot i stands for standardBeforeLocalDate plus (i - 1) days, so with a
    // minimum of 1 slot 1 is the base date and slot 7 is six days later. Days without a record get
    // no bar.
    for (i in SleepGraphUtil.xAxisMinimum.toInt()..SleepGraphUtil.xAxisMaximum.toInt()) {
      if (sleepRecords.isNotEmpty()) {
        val yyMMdd: String = SleepGraphUtil.standardBeforeLocalDate
          .plusDays(i - 1L)
          .format(SleepGraphUtil.formatter)
        // The formatted date is converted with toLong, so the formatter must yield digits only;
        // getDate has to match that number exactly.
        val data = sleepRecords.firstOrNull { it.getDate() == yyMMdd.toLong() } ?: continue
        entryList.add(BarEntry(i.toFloat(), data.getSleepTime()))
      }
    }

    if (entryList.isEmpty()) {
      // With no records at all, a zero-height bar at x = 1 keeps the chart from having an empty
      // data set.
      entryList.add(BarEntry(1f, 0f))
    }
    val barDataSets: List<IBarDataSet> =
      SleepGraphUtil.getBarDataSets(requireContext(), entryList)

    val barData = BarData(barDataSets)
    // Bars take 70% of each x unit, leaving gaps between days.
    barData.barWidth = 0.70f

    binding.barChart.data = barData
    SleepGraphUtil.setGraphOptions(
      requireContext(),
      binding.barChart,
      0f,
      10f,
      binding.spinnerView.selectedItemPosition
    )

    // Bars are centred on integer x values, so half a unit of padding keeps the outer bars whole,
    // e.g. slots 1 to 7 give an axis from 0.5 to 7.5.
    binding.barChart.xAxis.axisMinimum = SleepGraphUtil.xAxisMinimum - (1 / 2f)
    binding.barChart.xAxis.axisMaximum = SleepGraphUtil.xAxisMaximum + (1 / 2f)

    binding.barChart.invalidate()

    // 状態グラフのセット
    setSleepFeelingImage(sleepRecords)
  }

  private fun setSleepFeelingImage(sleepRecords: List<RecordTbl>) {
    // Icons appear only in the one-week view; INVISIBLE keeps the row's space in other views.
    if (binding.spinnerView.selectedItemPosition == 0) {
      binding.sleepStatusLayout.visibility = View.VISIBLE

      // The index selects one of seven image views, so slots beyond the seventh are ignored; a
      // missing record or a feeling of -1 shows the transparent icon.
      for ((index, day) in (SleepGraphUtil.xAxisMinimum.toInt()..SleepGraphUtil.xAxisMaximum.toInt()).withIndex()) {
        val yyMMdd = SleepGraphUtil.standardBeforeLocalDate.plusDays(day - 1L)
          .format(SleepGraphUtil.formatter)
        val data = sleepRecords.firstOrNull { it.getDate() == yyMMdd.toLong() }
        when (index) {
          0 -> {
            if (data == null || data.getSleepFeeling() == -1) {
              binding.sleepStatus1.setImageResource(R.drawable.transparent_icon_graph)
            } else {
              setImageIcon(binding.sleepStatus1, data.getSleepFeeling())
            }
          }

          1 -> {
            if (data == null || data.getSleepFeeling() == -1) {
              binding.sleepStatus2.setImageResource(R.drawable.transparent_icon_graph)
            } else {
              setImageIcon(binding.sleepStatus2, data.getSleepFeeling())
            }
          }

          2 -> {
            if (data == null || data.getSleepFeeling() == -1) {
              binding.sleepStatus3.setImageResource(R.drawable.transparent_icon_graph)
            } else {
              setImageIcon(binding.sleepStatus3, data.getSleepFeeling())
            }
          }

          3 -> {
            if (data == null || data.getSleepFeeling() == -1) {
              binding.sleepStatus4.setImageResource(R.drawable.transparent_icon_graph)
            } else {
              setImageIcon(binding.sleepStatus4, data.getSleepFeeling())
            }
          }

          4 -> {
            if (data == null || data.getSleepFeeling() == -1) {
              binding.sleepStatus5.setImageResource(R.drawable.transparent_icon_graph)
            } else {
              setImageIcon(binding.sleepStatus5, data.getSleepFeeling())
            }
          }

          5 -> {
            if (data == null || data.getSleepFeeling() == -1) {
              binding.sleepStatus6.setImageResource(R.drawable.transparent_icon_graph)
            } else {
              setImageIcon(binding.sleepStatus6, data.getSleepFeeling())
            }
          }

          6 -> {
            if (data == null || data.getSleepFeeling() == -1) {
              binding.sleepStatus7.setImageResource(R.drawable.transparent_icon_graph)
            } else {
              setImageIcon(binding.sleepStatus7, data.getSleepFeeling())
            }
          }
        }
      }
    } else {
      binding.sleepStatusLayout.visibility = View.INVISIBLE
    }
  }

  private fun setImageIcon(imageView: ImageView, sleepFeeling: Int) {
    // Values 1 to 4 each have their own drawable; every other value, such as 0 or 5, falls to
    // warui_icon_graph.
    when (sleepFeeling) {
      1 -> imageView.setImageResource(R.drawable.ryoukou_icon_graph)
      2 -> {
        imageView.setImageResource(R.drawable.yoi_icon_graph)
      }

      3 -> {
        imageView.setImageResource(R.drawable.hutsuu_icon_graph)
      }

      4 -> {
        imageView.setImageResource(R.drawable.yuutsu_icon_graph)
      }

      else -> imageView.setImageResource(R.drawable.warui_icon_graph)
    }
  }

  private fun getSleepData(): List<RecordTbl> {
    // Records are queried between SleepGraphUtil's integer bounds for the current range, opening a
    // new AppDatabase2 on each call.
    val beforeDate = SleepGraphUtil.beforeDateToInt
    val afterDate = SleepGraphUtil.afterDateToInt

    val db = AppDatabase2(requireContext())
    return db.findConditions(beforeDate, afterDate)
  }

  companion object {
    fun newInstance(): SleepGraphFragment {
      return SleepGraphFragment()
    }
  }
}
