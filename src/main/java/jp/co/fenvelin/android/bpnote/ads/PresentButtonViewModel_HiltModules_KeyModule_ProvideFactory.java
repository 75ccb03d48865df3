/*
 * A Dagger Factory that supplies the String returned by
 * PresentButtonViewModel_HiltModules.KeyModule.provide(). create() always returns one shared
 * instance, and provide() throws if the module returns null.
 */
package jp.co.fenvelin.android.bpnote.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresentButtonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PresentButtonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PresentButtonViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized only on the first create() call, which lazily creates the
   * single shared instance.
   */
  private static final class InstanceHolder {
    private static final PresentButtonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PresentButtonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
