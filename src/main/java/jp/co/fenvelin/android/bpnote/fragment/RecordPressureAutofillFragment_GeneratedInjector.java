/*
 * Interface with one method that receives a RecordPressureAutofillFragment for dependency
 * injection.
 */
package jp.co.fenvelin.android.bpnote.fragment;

public interface RecordPressureAutofillFragment_GeneratedInjector {
  void injectRecordPressureAutofillFragment(RecordPressureAutofillFragment recordPressureAutofillFragment);
}
