/*
 * Declares the injection entry point for a NumericalRecordBannerFragment.
 */
package jp.co.fenvelin.android.bpnote.ads;

public interface NumericalRecordBannerFragment_GeneratedInjector {
  void injectNumericalRecordBannerFragment(NumericalRecordBannerFragment fragment);
}
