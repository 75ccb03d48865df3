/*
 * Collects a first-run profile of nickname, birthday, sex and a goal selection through dialogs,
 * stores it as a new user, and then moves on to the next setup screen. Chosen values live in the
 * data binding and in view tags: birthdayText.tag holds a yyyyMMdd string or "", sexText.tag holds
 * an item index or -1, and mokuhyouSettingView.tag holds a goal number. The goal screen opens on
 * top and reports back through the "mokuhyou_update" fragment result, which updates the goal text,
 * the tag and the flag array. Tapping next checks the name, fills default 125/75 blood pressure
 * goals when none are stored, inserts the user and medication times, saves the new id, and
 * replaces this screen with SecondInitFragment.
 */
package jp.co.fenvelin.android.bpnote.fragment.init

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.edit
import androidx.fragment.app.FragmentTransaction
import androidx.preference.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Calendar
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.databinding.FragmentFirstInitBinding
import jp.co.fenvelin.android.bpnote.extensions.hideKeyboard
import jp.co.fenvelin.android.bpnote.extensions.setOnClickPreListener
import jp.co.fenvelin.android.bpnote.fragment.MokuhyouFragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.DBEvent
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.lib.util.Util
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil
import jp.co.fenvelin.android.bpnote.utils.Logger

class FirstInitFragment : GA4Fragment() {

  companion object {
    /**
     * Storage form of the birthday kept in birthdayText.tag, for example 19700101, and parsed back
     * when the date dialog reopens.
     */
    private val SaveDateFormat = SimpleDateFormat("yyyyMMdd")
    /**
     * Display form of the birthday, for example 1970年1月1日.
     */
    private val DisplayDateFormat = SimpleDateFormat("yyyy年M月d日")
  }

  private lateinit var binding : FragmentFirstInitBinding
  /**
   * Kept from onCreateView so that showNickNameSettingDialog can inflate its dialog layout.
   */
  private lateinit var inflater : LayoutInflater
  /**
   * Six goal flags with only the first set by default; they are passed to MokuhyouFragment and
   * later written to insertUser as 1 or 0 in index order.
   */
  private var mokuhyou : BooleanArray = booleanArrayOf(true, false, false, false, false, false)

  override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
    binding = FragmentFirstInitBinding.inflate(inflater, container, false)

    binding.lifecycleOwner = viewLifecycleOwner

    // The nickname starts as the hint string, and the nickname dialog compares against it so that
    // the hint is not prefilled as text.
    binding.nickName = resources.getString(R.string.first_init_name_hint)
    // These tags mark "not chosen yet"; nextProcess casts them to String and Int, so any new value
    // must keep those types.
    binding.birthdayText.tag = ""
    binding.sexText.tag = -1

    this.inflater = inflater
    // Goal number stays 0 until MokuhyouFragment returns a result.
    binding.mokuhyouSettingView.tag = 0

    PRAnalytics.getInstance().log("ユーザー操作", "初期設定_表示", "")

    return binding.root
  }

  override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setListener()
    // Registered on the activity's fragment manager because MokuhyouFragment is added there;
    // binding it to viewLifecycleOwner removes the listener along with this view.
    requireActivity().supportFragmentManager.setFragmentResultListener("mokuhyou_update", viewLifecycleOwner) { _, result ->

      val goal_s = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("systolic", 0)
      val goal_d = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("diastolic", 0)
      // A stored 0 means the goal is unset, the same default that nextProcess checks, so the text
      // changes only when both values exist, e.g. "130 / 80mmHg".
      if (goal_d != 0 && goal_s != 0) {
        val text = "$goal_s / ${goal_d}mmHg"
        binding.mokuhyou = text
      }

      val mokuhyouNo = result.getInt("MokuhyouNo", 0)
      // The result must carry a BooleanArray under this key; otherwise the cast throws.
      val mokuhyouFlag = result.getSerializable("MokuhyouFlag") as BooleanArray

      Logger.d("### mokuhyouNo:[$mokuhyouNo] mokuhyouFlag:[$mokuhyouFlag] ###")

      binding.mokuhyouSettingView.tag = mokuhyouNo
      mokuhyou = mokuhyouFlag
    }
  }

  private fun setListener() {
    binding.nickNameSettingView.setOnClickPreListener {
      showNickNameSettingDialog()
    }
    binding.nickNameDelete.setOnClickPreListener {
      binding.nickName = ""
    }
    binding.birthdaySettingView.setOnClickPreListener {
      showBirthdaySettingDialog()
    }
    binding.sexSettingView.setOnClickPreListener {
      showSexSettingDialog()
    }
    binding.mokuhyouSettingView.setOnClickPreListener {
      hideKeyboard()
      moveToMokuhyouSetting()
    }
    binding.next.setOnClickPreListener() {
      hideKeyboard()
      nextProcess()
    }
  }

  private fun showNickNameSettingDialog() {
    val nickNameView = inflater.inflate(R.layout.dialog_input, null)
    val nickNameEditText = nickNameView.findViewById<EditText>(R.id.text)
    // Prefills the field only with a real name, never with the hint text.
    if (binding.nickNameText.text.toString() != resources.getString(R.string.first_init_name_hint)) {
      nickNameEditText.setText(binding.nickNameText.text.toString())
    }
    nickNameEditText.setHint(R.string.name_hint)
    // Keeps the dialog layout visible instead of a fullscreen editor, for example in landscape.
    nickNameEditText.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN
    val dialog = AlertDialog.Builder(context)
        .setTitle(R.string.init_name_dialog_title)
        .setView(nickNameView)
        .setPositiveButton(R.string.init_name_dialog_ok, null)
        .setNegativeButton(R.string.init_name_dialog_cancel, null)
        .create()

    // Forces the keyboard open whenever the field gains focus inside the dialog.
    nickNameEditText.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
      }
    }

    dialog.show()

    // The listener is attached after show() because getButton has no button before then, and it
    // replaces the default so the dialog stays open on invalid input.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
      // Names longer than 15 characters show the first error; an empty name or a single space
      // shows the second error; anything else is accepted and closes the dialog.
      if (nickNameEditText.text.toString().length <= 15) {
        if (nickNameEditText.text.toString() != "" && nickNameEditText.text.toString() != " " && nickNameEditText.text != null) {
          binding.nickName = nickNameEditText.text.toString()
          dialog.dismiss()
        } else {
          Toast.makeText(context, R.string.init_name_dialog_error2, Toast.LENGTH_SHORT).show()
        }
      } else {
        Toast.makeText(context, R.string.init_name_dialog_error, Toast.LENGTH_SHORT).show()
      }
    }
  }

  private fun showBirthdaySettingDialog() {
    val datePickerView = layoutInflater.inflate(R.layout.dialog_set_date, null)
    val cal = Calendar.getInstance()

    // With no saved birthday, the picker opens on 1 January 1970.
    if (binding.birthdayText.tag == null || binding.birthdayText.tag.toString() == "") {
      cal.set(Calendar.YEAR, 1970)
      cal.set(Calendar.MONTH, Calendar.JANUARY)
      cal.set(Calendar.DAY_OF_MONTH, 1)
    } else {
      cal.time = SaveDateFormat.parse(binding.birthdayText.tag.toString())
    }
    val datePicker = datePickerView.findViewById<DatePicker>(R.id.datePicker)
    datePicker.init(cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH),
                    null)

    val dialog = AlertDialog.Builder(requireContext(), R.style.MyDialogStyle)
        .setTitle(R.string.regist_birthday_dialog_title)
        .setView(datePickerView)
        .setPositiveButton(R.string.dialog_ok) { _, _ ->
          val c = Calendar.getInstance()
          c.set(Calendar.YEAR, datePicker.year)
          c.set(Calendar.MONTH, datePicker.month)
          c.set(Calendar.DAY_OF_MONTH, datePicker.dayOfMonth)
          binding.birthday = DisplayDateFormat.format(c.time)
          // Both forms are set together so the display text and the stored value never disagree.
          binding.birthdayText.tag = SaveDateFormat.format(c.time)
        }
        .setNegativeButton(R.string.dialog_cancel, null)
        .create()

    // Stops a stray tap outside the dialog from discarding the picked date.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
  }

  private fun showSexSettingDialog() {
    AlertDialog.Builder(context)
        .setTitle(R.string.init_sex_dialog_title)
        .setItems(R.array.init_sex) { _, which ->
          binding.sex = requireContext().resources.getStringArray(R.array.init_sex)[which]
          // Stores the index into R.array.init_sex that was used for the label, replacing the -1
          // sentinel.
          binding.sexText.tag = which

        }
        .setNegativeButton(R.string.init_sex_dialog_cancel, null)
        .show()
  }

  private fun moveToMokuhyouSetting() {
    val mokuhyouFragment = MokuhyouFragment()
    val args = Bundle()
    args.putBooleanArray("MOKUHYO_VALUE_KEY", mokuhyou)
    mokuhyouFragment.arguments = args

    // Using add with addToBackStack keeps this fragment and its entered values underneath, so
    // going back returns here.
    requireActivity().supportFragmentManager.beginTransaction()
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .add(R.id.content, mokuhyouFragment, "initial_setting_mokuhyo")
        .addToBackStack("initial_setting_mokuhyo")
        .commit()
  }

  private fun nextProcess() {
    // Only an empty text is rejected here.
    if (binding.nickNameText.text.toString().isEmpty()) {
      Toast.makeText(context, R.string.init_error_name, Toast.LENGTH_SHORT).show()
      return
    }

    var s = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("systolic", 0)
    var d = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("diastolic", 0)

    // A 0 means unset; the defaults are written to the global keys and kept in s and d for the
    // per-user keys below.
    if (s == 0) {
      PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt("systolic", 125).apply()
      s = 125
    }
    if (d == 0) {
      PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt("diastolic", 75).apply()
      d = 75
    }

    val appDB = AppDatabase2(context)
    // The returned id is used as an Int for the medication times, LAST_UID and the per-user goal
    // keys.
    val uid = appDB.insertUser(
        binding.nickNameText.text.toString(),
        binding.birthdayText.tag as String,
        binding.sexText.tag as Int,
        binding.mokuhyouSettingView.tag as Int,
        if (mokuhyou[0]) 1 else 0,
        if (mokuhyou[1]) 1 else 0,
        if (mokuhyou[2]) 1 else 0,
        if (mokuhyou[3]) 1 else 0,
        if (mokuhyou[4]) 1 else 0,
        if (mokuhyou[5]) 1 else 0)
    //服薬開始時間設定(朝 : 4:00　昼 : 12:00　夕 : 17:00　寝 : 2:00)
    appDB.InsertMNTimes(uid.toInt(), 4, 0, 12, 0, 17, 0, 2, 0)

    // Records the new user as the last one in the app's own preference file.
    val preference = requireActivity().getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
    preference.edit {
      putInt("LAST_UID", uid.toInt())
      putBoolean("isAppUpdateNotify", false)
    }


    PRAnalytics.getInstance()
        .log(Util.getAppInstallStatus(context), Util.getMyAppInstallStatus(context), "")

    val date = CalendarUtil.getStringDate(Calendar.getInstance())

    val args = Bundle()
    args.putInt("DATE", date.toInt())
    args.putBoolean("isCallFromInit", true)

    val secondInitFragment = SecondInitFragment()
    secondInitFragment.arguments = args

    // The popBackStack call below is queued after this commit and removes the most recent back
    // stack entry of the activity's manager.
    requireActivity().supportFragmentManager.beginTransaction()
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .replace(R.id.content, secondInitFragment, "init_record_pressure")
        .commit()
    requireActivity().supportFragmentManager.popBackStack()

    PRAnalytics.getInstance().log("ユーザー操作", "初期設定_次へ_タップ", "")
    //目標値
    PreferenceManager.getDefaultSharedPreferences(requireContext())
        .edit()
        .putInt("${uid}systolic", s)
        .putInt("${uid}diastolic", d)
        .apply()

    // ここで、プロパティ送れる！
    UserProperties().initAllProperties(requireContext())
    // Sent after the user properties are initialised from the new data.
    DBEvent.add_家族情報.sendLog(null)
  }

  override fun onStop() {
    super.onStop()
    // Guards the requireView calls below, which throw when no view exists.
    if (view != null) {
      val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
      requireView().clearFocus()
    }
  }

  /**
   * Screen name that GA4Fragment reports for this screen.
   */
  override fun screenName(): String = "初期設定"
}
