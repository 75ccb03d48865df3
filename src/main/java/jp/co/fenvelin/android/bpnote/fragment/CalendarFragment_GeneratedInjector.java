/*
 * Declares one method that takes a CalendarFragment to inject into.
 */
package jp.co.fenvelin.android.bpnote.fragment;

public interface CalendarFragment_GeneratedInjector {
  void injectCalendarFragment(CalendarFragment calendarFragment);
}
