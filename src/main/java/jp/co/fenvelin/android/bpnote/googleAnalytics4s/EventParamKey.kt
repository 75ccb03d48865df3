/*
 * Names of the analytics parameters; string holds the exact key text that GoogleAnalytics4 sends
 * to Firebase.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s

enum class EventParamKey(val string: String) {
    DETAIL("detail"),
    GOAL_SYSTOLIC("goal_systolic"),
    GOAL_DIASTOLIC("goal_diastolic"),
    RECORD_HOUR("record_hour"),
    AUTOFILL_MAXIMUM_PRESSURE("maximum_pressure"),
    AUTOFILL_MINIMUM_PRESSURE("minimal_pressure"),
    AUTOFILL_PULSE("pulse"),
}
