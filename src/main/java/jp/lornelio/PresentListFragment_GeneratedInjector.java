/*
 * Declares the one method that injects a PresentListFragment's dependencies.
 */
package jp.lornelio;

public interface PresentListFragment_GeneratedInjector {
  void injectPresentListFragment(PresentListFragment fragment);
}
