/*
 * Hilt injector interface through which dependencies are injected into PresentButtonFragment.
 */
package jp.co.fenvelin.android.bpnote.ads;

public interface PresentButtonFragment_GeneratedInjector {
  void injectPresentButtonFragment(PresentButtonFragment fragment);
}
