/*
 * Interface with one method that receives a HomeFragment for dependency injection.
 */
package jp.co.fenvelin.android.bpnote.fragment;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
