/*
 * Declares one void method that an implementing class must provide, taking a SleepGraphFragment
 * instance.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph;

public interface SleepGraphFragment_GeneratedInjector {
  void injectSleepGraphFragment(SleepGraphFragment sleepGraphFragment);
}
