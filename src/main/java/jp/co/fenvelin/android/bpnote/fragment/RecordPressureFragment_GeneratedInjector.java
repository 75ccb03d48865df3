/*
 * Declares one method that an implementing component uses to supply a RecordPressureFragment's
 * dependencies.
 */
package jp.co.fenvelin.android.bpnote.fragment;

public interface RecordPressureFragment_GeneratedInjector {
  void injectRecordPressureFragment(RecordPressureFragment recordPressureFragment);
}
