/*
 * Declares one method that takes a SecondInitFragment instance for dependency injection.
 */
package jp.co.fenvelin.android.bpnote.fragment.init;

public interface SecondInitFragment_GeneratedInjector {
  void injectSecondInitFragment(SecondInitFragment secondInitFragment);
}
