/*
 * Declares the single method through which SingletonC, which extends this interface, injects
 * members into a MyApplication instance.
 */
package jp.co.fenvelin.android.bpnote.core;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
