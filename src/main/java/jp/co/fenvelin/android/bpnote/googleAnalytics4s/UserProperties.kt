/*
 * Reports a fixed set of analytics user properties for the user whose id is stored as LAST_UID in
 * the "Kouketsuatsu" preferences. initAllProperties reads that id and loads the user's row from
 * AppDatabase2. It turns each flag, count or field into a constant of one of the nested enums
 * implementing IUserProperty. Each setter then passes that constant, which carries both key and
 * value, to GoogleAnalytics4.getInstance().setUserProperty. NumberOfFamily and Age keep their
 * value in a mutable field on a single enum constant, so that field is process-wide state and is
 * written just before the constant is sent.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import jp.co.fenvelin.android.bpnote.core.AppDatabase2
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil
import jp.co.fenvelin.android.bpnote.utils.GoogleFitAccessResolver

class UserProperties {
    /**
     * 各種ユーザプロパティを設定する
     */
    fun initAllProperties(context: Context) {
        val db = AppDatabase2(context)
        val sharedPreferences = context.getSharedPreferences("Kouketsuatsu", Context.MODE_PRIVATE)
        // -1 is the fallback when LAST_UID has never been written; the lookup below is still made
        // with it.
        val uid = sharedPreferences.getInt("LAST_UID", -1)
        val tbl = db.selectUserById(uid)

        // 通知許可
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // Sent before the null check, so the notification property is reported even when no user
        // row is found.
        setNotification(notificationManagerCompat.areNotificationsEnabled())
        // ユーザが見つからない場合、以降のプロパティは設定しない
        if (tbl == null) return
        // アラーム設定
        setAlarmMeasure(sharedPreferences.getBoolean("IS_MEASUREMENT_TIME_NOTIFY", false))

        // 血圧解釈のユーザ属性
        val userBpAge = tbl.youngFlag == 1
        // Each disease flag counts as selected only when it equals exactly 1; 0 or any other
        // integer maps to Unselected, and the age flag above follows the same rule for Young.
        val userBpDiabetic = tbl.tounyobyoFlag == 1
        val ckd = tbl.ckdFlag == 1
        val postmyocardial = tbl.kandomyakuFlag == 1
        val cerebrovascular = tbl.nokekkanFlag == 1

        // googleFit
        val isFitAccess = GoogleFitAccessResolver.getIsFitAccess(context)

        // 家族数
        val users = db.selectUser()
        // A null list from selectUser is reported as 0 family members rather than skipped.
        val numberOfFamily = users?.size ?: 0

        setNumberOfFamily(numberOfFamily)
        setUserBpAge(userBpAge)
        setUserBpDiabetic(userBpDiabetic)
        setUserBpCkd(ckd)
        setUserBpPostmyocardial(postmyocardial)
        setUserBpCerebrovascular(cerebrovascular)
        setGoogleFit(isFitAccess)

        // 性別設定
        val sex = tbl.sex
        // The raw integer is passed on, and setUserSex decides how unknown codes are labelled.
        setUserSex(sex)

        // 年齢設定
        val age = CalendarUtil.getStringAge(tbl.birthday)
        // When CalendarUtil returns an empty string, Age.Value reports "未設定" instead of an empty
        // value.
        setUserAge(age)
    }

    /**
     * Both constants share the key "notification" through the constructor default, and each
     * overrides only the value text that is sent.
     */
    enum class Notification(override val keyName: String = "notification") : IUserProperty {
        Allow {
            override val valueName = "通知許可"
        },
        Deny {
            override val valueName = "通知非許可"
        }
    }

    /**
     * 通知設定している場合と未設定の場合のユーザ属性を設定
     */
    private fun setNotification(isSet: Boolean) {
        // 通知許可設定
        val value = when (isSet) {
            true -> Notification.Allow
            false -> Notification.Deny
        }
        // The chosen constant supplies both keyName and valueName, so no separate key string is
        // passed.
        GoogleAnalytics4.getInstance().setUserProperty(value)
    }

    enum class AlarmMeasure(override val keyName: String = "alarm_measure") : IUserProperty {
        On {
            override val valueName = "ON"
        },
        Off {
            override val valueName = "OFF"
        }
    }

    /**
     * 血圧測定アラーム設定をしているor未設定の場合のユーザ属性を設定
     */
    private fun setAlarmMeasure(isSet: Boolean) {
        // アラーム設定
        val value = when (isSet) {
            true -> AlarmMeasure.On
            false -> AlarmMeasure.Off
        }
        // Reached only when a user row exists, because initAllProperties returns before calling
        // this otherwise.
        GoogleAnalytics4.getInstance().setUserProperty(value)
    }

    /**
     * Has only one constant, whose valueName is computed from the mutable count each time it is
     * read; for example, count 3 yields "3". Since enum constants are singletons, the count
     * persists between calls and is shared by all callers.
     */
    enum class NumberOfFamily(override val keyName: String = "number_of_family", var count: Int = 0) : IUserProperty {
        Value {
            override val valueName: String
                get() = count.toString()
        }
    }

    /**
     * 家族数をユーザプロパティに設定
     */
    fun setNumberOfFamily(count: Int) {
        // valueName reads count when it is accessed, so the count has to be assigned before the
        // constant is handed on.
        NumberOfFamily.Value.count = count
        GoogleAnalytics4.getInstance().setUserProperty(NumberOfFamily.Value)
    }

    /**
     * Young stands for youngFlag == 1, and Old stands for every other flag value.
     */
    enum class UserBpAge(override val keyName: String = "user_bp_age") : IUserProperty {
        Young {
            override val valueName = "若年、中年、前期高齢者患者"
        },
        Old {
            override val valueName = "後期高齢者患者"
        }
    }

    /**
     * 年齢
     */
    private fun setUserBpAge(type: Boolean) {
        val value = when (type) {
            true -> UserBpAge.Young
            false -> UserBpAge.Old
        }
        GoogleAnalytics4.getInstance().setUserProperty(value)
    }

    enum class UserBpDiabetic(override val keyName: String = "user_bp_diabetic") : IUserProperty {
        Selected {
            override val valueName = "選択"
        },
        Unselected {
            override val valueName = "未選択"
        }
    }

    /**
     * 糖尿病選択・未選択
     */
    private fun setUserBpDiabetic(type: Boolean) {
        val value = when (type) {
            true -> UserBpDiabetic.Selected
            false -> UserBpDiabetic.Unselected
        }
        GoogleAnalytics4.getInstance().setUserProperty(value)
    }

    enum class UserBpCkd(override val keyName: String = "user_bp_ckd") : IUserProperty {
        Selected {
            override val valueName = "選択"
        },
        Unselected {
            override val valueName = "未選択"
        }
    }

    /**
     * 慢性腎臓病選択・未選択
     */
    private fun setUserBpCkd(type: Boolean) {
        val value = when (type) {
            true -> UserBpCkd.Selected
            false -> UserBpCkd.Unselected
        }
        GoogleAnalytics4.getInstance().setUserProperty(value)
    }

    enum class UserBpPostmyocardial(override val keyName: String = "user_bp_postmyocardial") : IUserProperty {
        Selected {
            override val valueName = "選択"
        },
        Unselected {
            override val valueName = "未選択"
        }
    }

    /**
     * 冠動脈選択・未選択
     */
    private fun setUserBpPostmyocardial(type: Boolean) {
        val value = when (type) {
            true -> UserBpPostmyocardial.Selected
            false -> UserBpPostmyocardial.Unselected
        }
        GoogleAnalytics4.getInstance().setUserProperty(value)
    }

    enum class UserBpCerebrovascular(override val keyName: String = "user_bp_cerebrovascular") : IUserProperty {
        Selected {
            override val valueName = "選択"
        },
        Unselected {
            override val valueName = "未選択"
        }
    }

    /**
     * 脳血管選択・未選択
     */
    private fun setUserBpCerebrovascular(type: Boolean) {
        val value = when (type) {
            true -> UserBpCerebrovascular.Selected
            false -> UserBpCerebrovascular.Unselected
        }
        GoogleAnalytics4.getInstance().setUserProperty(value)
    }

    /**
     * Reported under the key "fit_access", based on the boolean from GoogleFitAccessResolver.
     */
    enum class GoogleFit(override val keyName: String = "fit_access") : IUserProperty {
        Linked {
            override val valueName = "連携済み"
        },
        NotLinked {
            override val valueName = "未連携"
        }
    }

    /**
     * GoogleFit連携・未連携
     */
    private fun setGoogleFit(isSinc: Boolean) {
        val value = when (isSinc) {
            true -> GoogleFit.Linked
            false -> GoogleFit.NotLinked
        }
        GoogleAnalytics4.getInstance().setUserProperty(value)
    }

    enum class Sex(override val keyName: String = "sex") : IUserProperty {
        Male {
            override val valueName = "男性"
        },
        Female {
            override val valueName = "女性"
        },
        Unselected {
            override val valueName = "未設定"
        }
    }

    /**
     * 性別
     */
    private fun setUserSex(sex: Int) {
        // Only 0 and 1 are mapped; any other code, for example 2 or -1, is reported as Unselected
        // ("未設定").
        val value = when (sex) {
            0 -> Sex.Male
            1 -> Sex.Female
            else -> Sex.Unselected
        }
        GoogleAnalytics4.getInstance().setUserProperty(value)
    }

    /**
     * Holds the last age string in the mutable age field; valueName substitutes "未設定" whenever
     * that field is empty.
     */
    enum class Age(override val keyName: String = "age", var age: String = "") : IUserProperty {
        Value {
            override val valueName: String
                get() = this.age.ifEmpty { "未設定" }
        }
    }

    /**
     * 年齢(空の場合、"未設定"とvalueに設定する)
     */
    private fun setUserAge(age: String) {
        // The assignment must come before the call because Age.Value reads its age field when
        // valueName is accessed.
        Age.Value.age = age
        GoogleAnalytics4.getInstance().setUserProperty(Age.Value)
    }

    /**
     * GoogleAnalyticsのユーザ属性のインターフェース
     */
    interface IUserProperty {
        /**
         * keyName is the property name and valueName is the value text; each enum in this class
         * supplies keyName as a constructor default.
         */
        val keyName: String
        val valueName: String
    }
}
