/*
 * Lets the user pick condition flags and edit a pair of systolic and diastolic goal values that
 * follow from them. Six flags in mMokuhyouCheck come from the arguments array, the stored user row
 * or the defaults. setMokuhyou picks the checked slot with the highest resource weight and, when
 * no nonzero pair is stored in default SharedPreferences under "systolic" and "diastolic", fills
 * both fields from that slot's resource string. Text watchers, focus listeners and the back
 * handler check and save the pair, and isTemplateValue stops saves while code writes the fields. A
 * valid back press sends selectedIndex and the flags as the "mokuhyou_update" fragment result and
 * pops the back stack.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.preference.PreferenceManager

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.databinding.FragmentMokuhyouBinding
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment
import jp.co.fenvelin.android.bpnote.lib.KeyboardVisibility
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.utils.Logger

/**
 * Acts as its own click, checked-change and keyboard-visibility listener, so onClick and
 * onCheckedChanged tell their sources apart by view id.
 */
class MokuhyouFragment : GA4Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    KeyboardVisibility.OnKeyboardVisibilityListener {

    /**
     * Set only inside setMokuhyou's loop, so it keeps its last value when no checked slot has a
     * positive weight; sent as "MokuhyouNo" on a valid back press.
     */
    private var selectedIndex = 0

    /**
     * Registered only when the arguments carry a flag array; it sends the system back gesture
     * through the back view's click handler so the same range checks run.
     */
    private var backButtonCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // A flag array in the arguments replaces the defaults and sets needsMokuhyouCheck, which
        // later keeps the stored user row from overwriting these flags.
        val booleanArray = bundle?.getBooleanArray(MOKUHYO_VALUE_KEY)
        if (booleanArray != null) {
            for (status in booleanArray) {
                Logger.d("### status:[$status] ###")
            }

            needsMokuhyouCheck = true
            mMokuhyouCheck = booleanArray
            // 新しく追加するコールバックを設定していく
            backButtonCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // performClick runs onClick for the back view, so an out-of-range value shows
                    // the error dialog instead of leaving the screen.
                    binding.back.performClick()
                }
            }

            // 追加したコールバックを有効にする
            requireActivity().onBackPressedDispatcher.addCallback(this, backButtonCallback!!)
        }
    }

    /**
     * Declared after onCreate but initialized when the fragment is constructed, so it is false
     * before onCreate can set it.
     */
    private var needsMokuhyouCheck = false

    /**
     * Assigned in onCreateView; every listener and setMokuhyou read it, so none of them may run
     * before the view is inflated.
     */
    private lateinit var binding: FragmentMokuhyouBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        PRAnalytics.getInstance().log(getString(R.string.analytics_mokuhyo))

        binding = FragmentMokuhyouBinding.inflate(layoutInflater)
        // Weights and template strings are indexed by the same positions as mMokuhyouCheck, so
        // each resource array needs at least as many entries as the flag array or setMokuhyou
        // throws.
        mMokuhyouWeight = resources.getIntArray(R.array.mokuhyou_weight)
        mMokuhyou = resources.getStringArray(R.array.mokuhyou_value)

        // Boxes are set before any listener is attached, so these assignments do not call
        // onCheckedChanged.
        binding.checkYoung.isChecked = mMokuhyouCheck[0]
        binding.checkOld.isChecked = mMokuhyouCheck[1]
        binding.checkTounyobyo.isChecked = mMokuhyouCheck[2]
        binding.checkCkd.isChecked = mMokuhyouCheck[3]
        binding.checkKandomyaku.isChecked = mMokuhyouCheck[4]
        binding.checkNokekkan.isChecked = mMokuhyouCheck[5]

        // Young and old are driven through their row layouts in onClick and have no checked-change
        // listener; only the other four boxes report to onCheckedChanged.
        binding.back.setOnClickListener(this)
        binding.layoutYoung.setOnClickListener(this)
        binding.layoutOld.setOnClickListener(this)
        binding.checkTounyobyo.setOnCheckedChangeListener(this)
        binding.checkCkd.setOnCheckedChangeListener(this)
        binding.checkKandomyaku.setOnCheckedChangeListener(this)
        binding.checkNokekkan.setOnCheckedChangeListener(this)

        // チェックボックスのタップ領域拡大
        mapOf(
            binding.layoutTounyobyo to binding.checkTounyobyo,
            binding.layoutNokekkan to binding.checkNokekkan,
            binding.layoutKandomyaku to binding.checkKandomyaku,
            binding.layoutCkd to binding.checkCkd
        ).forEach { (layout, checkBox) ->
            layout.setOnClickListener {
                // Toggling the box fires onCheckedChanged, so a tap on the row updates the flag
                // and the goal fields the same way a tap on the box does.
                checkBox.isChecked = !checkBox.isChecked
            }
        }

        // APP起動時に一番最後に表示していたuid取得
        val uid = if (arguments != null) {
            // getInt gives 0 when the UID key is absent; without arguments the last UID saved in
            // the Kouketsuatsu preferences is used, or -1 when none is saved.
            requireArguments().getInt("UID")
        } else {
            val pref = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
            pref.getInt("LAST_UID", -1)
        }
        val userTbl =
            AppDatabase2(activity)
                .selectUserById(uid)
        if (userTbl != null) {
            // Stored user flags apply only when no flag array was passed. Young and old need their
            // array slots set by hand, while the four later assignments reach mMokuhyouCheck
            // through onCheckedChanged whenever the box state actually changes.
            if (!needsMokuhyouCheck) {
                if (userTbl.youngFlag == 1) {
                    binding.checkYoung.isChecked = true
                    mMokuhyouCheck[0] = true
                } else {
                    binding.checkYoung.isChecked = false
                    mMokuhyouCheck[0] = false
                }
                if (userTbl.oldFlag == 1) {
                    binding.checkOld.isChecked = true
                    mMokuhyouCheck[1] = true
                } else {
                    binding.checkOld.isChecked = false
                    mMokuhyouCheck[1] = false
                }
                binding.checkTounyobyo.isChecked = userTbl.tounyobyoFlag == 1
                binding.checkCkd.isChecked = userTbl.ckdFlag == 1
                binding.checkKandomyaku.isChecked = userTbl.kandomyakuFlag == 1
                binding.checkNokekkan.isChecked = userTbl.nokekkanFlag == 1
            }
        }

        // キーボードの表示のハンドリング.
        val provider = KeyboardVisibility(requireActivity())
        // onVisibilityChanged then receives keyboard show and hide events.
        provider.setKeyboardVisibilityListener(this)

        // First fill of the goal fields; when both stored values are zero this writes the template
        // pair and leaves isTemplateValue false.
        setMokuhyou()

        // 血圧フォーカスアウト
        binding.goalHighPressure.setOnFocusChangeListener { _, _ ->
            val highPressure = binding.goalHighPressure.text.toString().toIntOrNull()
            // The listener ignores hasFocus, so this runs on gaining focus as well as on losing
            // it; clearing isTemplateValue here is what lets the text watchers start saving when a
            // stored pair was shown.
            isTemplateValue = false

            // Empty or non-numeric text gives null and is skipped. A value such as 25 or 300 shows
            // the error, zeroes both stored values and calls setMokuhyou, which refills both
            // fields from the current template when it holds a number pair.
            if (highPressure != null && (highPressure < 30 || highPressure > 280)) {
                isTemplateValue = true
                // 上の値->初期化
                AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.mokuhyou_input_error)
                    .setMessage(R.string.mokuhyou_high_error_message)
                    .setPositiveButton(R.string.init_name_dialog_ok, null)
                    .show()
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                    .putInt("systolic", 0)
                    .putInt("diastolic", 0)
                    .apply()
                setMokuhyou()
            }
        }
        binding.goalHighPressure.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Skipped while setMokuhyou writes template text, so a template pair is not saved
                // as the user's own values.
                if (isTemplateValue) return

                val highPressure = binding.goalHighPressure.text.toString().toIntOrNull()
                val lowPressure = binding.goalLowPressure.text.toString().toIntOrNull()

                if (highPressure != null && lowPressure != null) {
                    // Saves only when both fields parse and systolic is 31 to 279; this watcher
                    // checks only the systolic range, so 130 with 20 is stored as typed.
                    if (highPressure in 31..279) {
                        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                            .putInt("systolic", highPressure)
                            .putInt("diastolic", lowPressure)
                            .apply()
                    }
                }
            }
        })

        // 血圧フォーカスアウト
        binding.goalLowPressure.setOnFocusChangeListener { _, _ ->
            val lowPressure = binding.goalLowPressure.text.toString().toIntOrNull()
            isTemplateValue = false

            // Diastolic bounds here are 30 to 255; on failure both stored values are zeroed and
            // the fields are refilled from the template, as in the systolic listener.
            if (lowPressure != null && (lowPressure < 30 || lowPressure > 255)) {
                isTemplateValue = true
                // 下の値->初期化
                AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.mokuhyou_input_error)
                    .setMessage(R.string.mokuhyou_low_error_message)
                    .setPositiveButton(R.string.init_name_dialog_ok, null)
                    .show()
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                    .putInt("systolic", 0)
                    .putInt("diastolic", 0)
                    .apply()
                setMokuhyou()
            }
        }
        binding.goalLowPressure.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (isTemplateValue) return

                val highPressure = binding.goalHighPressure.text.toString().toIntOrNull()
                val lowPressure = binding.goalLowPressure.text.toString().toIntOrNull()

                if (highPressure != null && lowPressure != null) {
                    // Mirror of the systolic watcher: it saves when diastolic is 31 to 254 and
                    // writes the systolic value as typed.
                    if (lowPressure in 31..254) {
                        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                            .putInt("systolic", highPressure)
                            .putInt("diastolic", lowPressure)
                            .apply()
                    }
                }
            }
        })
        binding.goalLowPressure.setOnKeyListener { _, keyCode, event ->
            val lowPressure = binding.goalLowPressure.text.toString().toIntOrNull()

            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                // Consuming the Enter key-down stops its default action while diastolic is out of
                // range, and setting isTemplateValue stops both watchers from saving until the
                // next focus change.
                if (lowPressure != null && (lowPressure < 30 || lowPressure > 255)) {
                    isTemplateValue = true
                    return@setOnKeyListener true // イベント処理済みの場合
                }
            }
            false // イベントが処理されなかった場合
        }

        return binding.root
    }

    companion object {
        /**
         * Argument key for the flag Boolean array read in onCreate.
         */
        const val MOKUHYO_VALUE_KEY = "MOKUHYO_VALUE_KEY"
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                // Empty or non-numeric text becomes 0, which fails both range checks, so leaving
                // with a blank field always shows an error.
                val diaValue = binding.goalLowPressure.text.toString().toIntOrNull() ?: 0
                val sysValue = binding.goalHighPressure.text.toString().toIntOrNull() ?: 0

                // Diastolic is checked first, so with both out of range only the diastolic dialog
                // appears; each failure zeroes the stored pair, refills from the template and
                // keeps the screen open.
                if (!(diaValue in 30..255)) {
                    isTemplateValue = true
                    // 下の値->初期化
                    AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.mokuhyou_input_error)
                        .setMessage(R.string.mokuhyou_low_error_message)
                        .setPositiveButton(R.string.init_name_dialog_ok, null)
                        .show()
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                        .putInt("systolic", 0)
                        .putInt("diastolic", 0)
                        .apply()
                    setMokuhyou()
                } else if (!(sysValue in 30..280)) {
                    isTemplateValue = true
                    AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.mokuhyou_input_error)
                        .setMessage(R.string.mokuhyou_high_error_message)
                        .setPositiveButton(R.string.init_name_dialog_ok, null)
                        .show()
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                        .putInt("systolic", 0)
                        .putInt("diastolic", 0)
                        .apply()
                    setMokuhyou()
                } else {
                    // 数値を保存
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                        .putInt("systolic", sysValue)
                        .putInt("diastolic", diaValue)
                        .apply()
                    // The receiver of "mokuhyou_update" gets the winning slot and the current flag
                    // array; popBackStack then leaves this screen.
                    val result = Bundle().apply {
                        putInt("MokuhyouNo", selectedIndex)
                        putSerializable("MokuhyouFlag", mMokuhyouCheck)
                    }
                    setFragmentResult("mokuhyou_update", result)

                    val fManager = requireActivity().supportFragmentManager
                    fManager.popBackStack()
                }
            }
            // Young and old act as an exclusive pair: tapping the checked one does nothing, while
            // switching flips both boxes and slots 0 and 1 and zeroes the stored pair so
            // setMokuhyou shows the new template.
            R.id.layout_young -> {
                if (binding.checkYoung.isChecked) {
                    // nop
                } else {
                    // 若年齢ON
                    binding.checkYoung.isChecked = true
                    binding.checkOld.isChecked = false
                    mMokuhyouCheck[0] = true
                    mMokuhyouCheck[1] = false
                    // 保存値を初期化
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                        .putInt("systolic", 0)
                        .putInt("diastolic", 0)
                        .apply()
                }
            }
            R.id.layout_old -> {
                // 高齢者ON
                if (binding.checkOld.isChecked) {
                    // nop
                } else {
                    binding.checkOld.isChecked = true
                    binding.checkYoung.isChecked = false
                    mMokuhyouCheck[0] = false
                    mMokuhyouCheck[1] = true
                    // 保存値を初期化
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                        .putInt("systolic", 0)
                        .putInt("diastolic", 0)
                        .apply()
                }
            }
        }
        // Runs after every branch, including the error and pop paths, to recompute selectedIndex
        // and refresh the fields.
        setMokuhyou()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only the four condition boxes register this listener, giving slots 2 to 5. Unlike young
        // and old, toggling them keeps any stored pair, so the fields change only when no nonzero
        // pair is saved.
        val check = when (buttonView.id) {
            R.id.check_tounyobyo -> 2
            R.id.check_ckd -> 3
            R.id.check_kandomyaku -> 4
            R.id.check_nokekkan -> 5
            else -> 0
        }
        mMokuhyouCheck[check] = isChecked
        setMokuhyou()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        val diastolic = binding.goalLowPressure.text.toString().toIntOrNull()
        // When the keyboard hides while diastolic holds an out-of-range number, the keyboard is
        // requested again for that field and the home tab stays hidden; otherwise the tab is
        // hidden while the keyboard shows and restored when it hides.
        if (diastolic != null && (diastolic < 30 || diastolic > 255) && !visible) {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as? InputMethodManager
            imm?.showSoftInput(binding.goalLowPressure, 0)
            // ボトムナビ非表示
            val homeFragment =
                activity?.supportFragmentManager?.findFragmentByTag("home")
            // The tab is looked up inside the view of the fragment tagged "home"; if that fragment
            // or its view is absent, nothing changes.
            val homeTab =
                homeFragment?.view?.findViewById<LinearLayout>(R.id.home_tab)
            homeTab?.visibility = View.GONE
            return
        }

        val homeFragment =
            activity?.supportFragmentManager?.findFragmentByTag("home")
        val homeTab =
            homeFragment?.view?.findViewById<LinearLayout>(R.id.home_tab)

        homeTab?.visibility = if (visible) {
            View.GONE
        } else {
            View.VISIBLE
        }

    }

    /**
     * Template string per slot from resources; setMokuhyou takes the first number pair from the
     * winning slot's string.
     */
    private var mMokuhyou: Array<String?> = arrayOfNulls(6)
    /**
     * Weight per slot from resources; among checked slots the highest weight wins.
     */
    private var mMokuhyouWeight = IntArray(6)
    /**
     * Slots 0 and 1 are the exclusive pair handled in onClick and 2 to 5 the condition boxes; slot
     * 0 starts checked.
     */
    private var mMokuhyouCheck = booleanArrayOf(true, false, false, false, false, false)

    /**
     * Starts true and is cleared by any focus change of either goal field or after a template
     * fill; while true, both watchers skip saving.
     */
    private var isTemplateValue = true

    /**
     * Strict comparison means ties keep the lower index and a slot weighted 0 or less never wins.
     * For example, flags true,false,true,true,false,false with weights 1,2,3,3,4,5 select index 2
     * over 3.
     */
    private fun setMokuhyou() {
        var maxWeight = 0
        var weightedValue: String? = null
        mMokuhyouCheck.forEachIndexed { index, b ->
            val mMokuhyouWeight = mMokuhyouWeight[index]
            if (maxWeight < mMokuhyouWeight && b) {
                maxWeight = mMokuhyouWeight
                weightedValue = mMokuhyou[index]
                selectedIndex = index
            }
        }
        // SharedPreferencesから値を読み込む
        val systolic =
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getInt("systolic", 0)
        val diastolic =
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getInt("diastolic", 0)
        // With either stored value 0, the winner's string is searched for digits, optional spaces,
        // a slash and digits, so "130 / 80" fills 130 and 80. With no match or no winner the
        // fields stay as they are.
        if (diastolic == 0 || systolic == 0) {
            val regex = Regex("""(\d+)\s*/\s*(\d+)""")
            val matchResult: MatchResult? = weightedValue?.let { regex.find(it) }
            if (matchResult != null) {
                val (sys, dia) = matchResult.destructured
                // Set around setText so the watchers fired by these writes do not save the
                // template, then cleared even if it was true before the call.
                isTemplateValue = true
                binding.goalHighPressure.setText(sys)
                binding.goalLowPressure.setText(dia)
                isTemplateValue = false

            }
        } else {
            // These writes are not guarded, so when isTemplateValue is false the watchers save the
            // pair again once both fields hold it.
            binding.goalHighPressure.setText(systolic.toString())
            binding.goalLowPressure.setText(diastolic.toString())
        }
    }

    override fun onDestroy() {
        // フラグメント破棄時にコールバックを削除
        backButtonCallback?.remove()
        super.onDestroy()
    }

    override fun screenName(): String {
        // Fixed label returned as this screen's name.
        return "降圧目標値"
    }
}
