/*
 * Registers the app's own DataBinderMapperImpl so data binding can resolve its layouts.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.co.fenvelin.android.bpnote.DataBinderMapperImpl());
  }
}
